// Stand-in for the serial reset service of the licence server (support.example), which cannot be had: it knows no serial, so it refuses every reset.
package example.support;

import example.HttpsStandIn;

import java.io.IOException;

/**
 * Answers ServerApi.resetSerialCode (https://support.example/index.php?act=resetSerial, through
 * example.HttpsStandIn): every serial is unknown, so the reply is a refusal, status 0 with the
 * message "no such serial".
 */
public final class SerialResetServer implements AutoCloseable {
    private final HttpsStandIn https;

    public SerialResetServer() throws Exception {
        https = new HttpsStandIn("support.example");
        https.server.createContext("/index.php", exchange -> {
            exchange.getRequestBody().readAllBytes();
            HttpsStandIn.send(exchange, "{\"status\":0,\"data\":{\"errmsg\":\"no such serial\"}}");
        });
    }

    @Override
    public void close() throws IOException {
        https.close();
    }
}
