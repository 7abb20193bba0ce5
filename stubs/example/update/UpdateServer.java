// Stand-in for the app's update server (update.example), which cannot be had: it offers the newest version it is given and serves its package.
package example.update;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Answers UpdateCheckTask's check (/update/u_<flavor>_<market>?...) on port 80 of the address that
 * the tests' hosts file gives update.example, in the XML that the task parses: the newest version
 * code and the address of its package, which this server serves at /kms.apk.
 */
public final class UpdateServer implements AutoCloseable {
    private static final String HOST = "update.example";
    private final HttpServer server;

    public UpdateServer(int newestVersion, byte[] apk) throws IOException {
        byte[] check = ("<update><v>" + newestVersion + "</v><url>http://" + HOST + "/kms.apk</url></update>")
                .getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), 80), 0);
        server.createContext("/update/", exchange -> send(exchange, check));
        server.createContext("/kms.apk", exchange -> send(exchange, apk));
        server.start();
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
