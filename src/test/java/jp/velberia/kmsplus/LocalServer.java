package jp.velberia.kmsplus;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * A stand-in for a server that the app names: listens on port 80 of the address that
 * src/test/resources/hosts gives the host, so the app's own HTTP code reaches it by its name.
 */
public final class LocalServer implements AutoCloseable {
    private final HttpServer server;

    public LocalServer(String host) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(host), 80), 0);
        server.start();
    }

    /** Answers every request under path with 200 and body. */
    public LocalServer answer(String path, byte[] body) {
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        return this;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
