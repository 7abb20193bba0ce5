// Shared piece of the HTTPS server stand-ins (service.example, notice.vendor.example, support.example, accounts.example): their HTTPS server and the CONNECT proxy that reaches it; only tests start it.
package example;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * An HTTPS server for one host, on the address that src/test/resources/hosts gives it. It serves the
 * test certificate src/test/resources/tls/standin.p12 (which names every HTTPS stand-in host), and the
 * app's connections trust it while it runs; that resource is on the test class path only, so only
 * tests start it. Since the server cannot take port 443 on every machine, the app's HTTPS requests go
 * through a CONNECT proxy on this machine (https.proxyHost/Port), which opens the tunnel to the
 * requested host at the server's own port.
 */
public final class HttpsStandIn implements AutoCloseable {
    public final HttpsServer server;
    private final ServerSocket proxy;
    private final SSLSocketFactory previousFactory = HttpsURLConnection.getDefaultSSLSocketFactory();

    public HttpsStandIn(String host) throws Exception {
        char[] secret = "standin".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = HttpsStandIn.class.getResourceAsStream("/tls/standin.p12")) {
            keys.load(in, secret);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, secret);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(host), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.start();
        proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(this::acceptTunnels);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        System.setProperty("https.proxyHost", proxy.getInetAddress().getHostAddress());
        System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
    }

    /** Answers with the given JSON text. */
    public static void send(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() throws IOException {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        HttpsURLConnection.setDefaultSSLSocketFactory(previousFactory);
        proxy.close();
        server.stop(0);
    }

    private void acceptTunnels() {
        while (true) {
            try {
                Socket client = proxy.accept();
                daemon(() -> tunnel(client));
            } catch (IOException closed) {
                return;
            }
        }
    }

    /** Reads "CONNECT host:443 ...", connects to host at the server's port and relays both ways. */
    private void tunnel(Socket client) {
        try (Socket local = client) {
            InputStream in = local.getInputStream();
            StringBuilder head = new StringBuilder();
            while (head.indexOf("\r\n\r\n") < 0) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.append((char) b);
            }
            String target = head.toString().split(" ")[1];
            try (Socket upstream = new Socket(target.substring(0, target.lastIndexOf(':')), server.getAddress().getPort())) {
                local.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                Thread back = daemon(() -> {
                    try {
                        upstream.getInputStream().transferTo(local.getOutputStream());
                        local.shutdownOutput();
                    } catch (IOException ignored) {
                        // the other side closed
                    }
                });
                in.transferTo(upstream.getOutputStream());
                back.join(5000);
            }
        } catch (IOException | InterruptedException ignored) {
            // the connection ended
        }
    }

    private static Thread daemon(Runnable work) {
        Thread thread = new Thread(work);
        thread.setDaemon(true);
        thread.start();
        return thread;
    }
}
