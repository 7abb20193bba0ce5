// Stand-in for the paid-user lookup (accounts.example), which cannot be had: it knows no paid user, so it refuses every account.
package example.accounts;

import example.HttpsStandIn;

import java.io.IOException;

/**
 * Answers CommonUtils2.requestPaidUserStatus (https://accounts.example/api/v1/paiduser, through
 * example.HttpsStandIn): no account is a paid user, so the reply is status 0.
 */
public final class PaidUserServer implements AutoCloseable {
    private final HttpsStandIn https;

    public PaidUserServer() throws Exception {
        https = new HttpsStandIn("accounts.example");
        https.server.createContext("/api/v1/paiduser", exchange -> {
            exchange.getRequestBody().readAllBytes();
            HttpsStandIn.send(exchange, "{\"status\":0}");
        });
    }

    @Override
    public void close() throws IOException {
        https.close();
    }
}
