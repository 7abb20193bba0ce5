// Stand-in for the serial activation server (auth.example), which cannot be had: it knows no serial, so it refuses every one.
package example.auth;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Answers OnlineAuth's activation form on this machine (port 80, as the code's address has no port;
 * the tests' hosts file names auth.example as this machine). Every serial is unknown: the reply
 * is a refusal (a result code ending in 0) with the detail 3, "no such serial".
 */
public final class ActivationServer {
    private final HttpServer server;

    private ActivationServer(HttpServer server) {
        this.server = server;
    }

    public static ActivationServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        server.createContext("/Activation/requestActivation", ActivationServer::refuse);
        server.start();
        return new ActivationServer(server);
    }

    private static void refuse(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            in.readAllBytes();
        }
        byte[] reply = "<response><resultCode>0</resultCode><detail>3</detail></response>".getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
