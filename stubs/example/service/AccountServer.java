// Stand-in for the anti-theft account server https://service.example/v1/, which cannot be had: accounts, mailed codes and positions in memory; only tests start it.
package example.service;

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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Answers the anti-theft account requests on this machine. It keeps accounts, mailed verification
 * codes and saved positions in memory and answers as the app's reply handlers read: {"status":"1",...} or {"status":"0","msg":...}. It serves
 * HTTPS with the test certificate src/test/resources/burglar/service.p12, which the app's
 * connections trust while it runs; that resource is on the test class path only, so only tests
 * start this server. The name service.example resolves to this machine through
 * src/test/resources/hosts; since the server cannot take port 443 on every machine, the app's
 * HTTPS requests go through a CONNECT proxy on this machine (https.proxyHost/Port), which opens
 * the tunnel to service.example at the server's own port.
 */
public final class AccountServer implements AutoCloseable {
    /** Verification codes mailed to each address and not used yet. */
    public final Map<String, String> mailedCodes = new ConcurrentHashMap<>();
    /** Positions saved through geo/save_user_geo, as posted. */
    public final List<Map<String, String>> positions = new CopyOnWriteArrayList<>();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> userIds = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpsServer server;
    private final ServerSocket proxy;
    private final SSLSocketFactory previousFactory = HttpsURLConnection.getDefaultSSLSocketFactory();

    public AccountServer() throws Exception {
        char[] secret = "standin".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = AccountServer.class.getResourceAsStream("/burglar/service.p12")) {
            keys.load(in, secret);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, secret);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/v1/", this::answer);
        server.start();
        proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(this::acceptTunnels);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        System.setProperty("https.proxyHost", proxy.getInetAddress().getHostAddress());
        System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
    }

    /** An account that was registered before the test. */
    public void addAccount(String email, String password) {
        passwords.put(email, password);
        userIds.put(email, "user" + (userIds.size() + 1));
    }

    @Override
    public void close() throws IOException {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        HttpsURLConnection.setDefaultSSLSocketFactory(previousFactory);
        proxy.close();
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String email = form.getOrDefault("email", "");
        String code = form.get("confirm_number");
        boolean codeMatches = code != null && code.equals(mailedCodes.get(email));
        String reply;
        switch (exchange.getRequestURI().getPath()) {
            case "/v1/user/send_verify_code":
                if (email.isEmpty()) {
                    reply = refused("メールアドレスがありません");
                } else {
                    mailedCodes.put(email, String.format("%06d", random.nextInt(1000000)));
                    reply = "{\"status\":\"1\"}";
                }
                break;
            case "/v1/user/confirm_number_check":
                reply = codeMatches ? "{\"status\":\"1\"}" : refused("確認コードが正しくありません");
                break;
            case "/v1/user/regist":
                if (!codeMatches) {
                    reply = refused("確認コードが正しくありません");
                } else if (!form.getOrDefault("password", "").equals(form.get("confirm_password"))) {
                    reply = refused("パスワードが一致しません");
                } else {
                    mailedCodes.remove(email);
                    addAccount(email, form.get("password"));
                    reply = account(email);
                }
                break;
            case "/v1/user/login":
                reply = !email.isEmpty() && form.getOrDefault("password", "").equals(passwords.get(email))
                        ? account(email) : refused("メールアドレスまたはパスワードが正しくありません");
                break;
            case "/v1/geo/save_user_geo":
                positions.add(form);
                reply = "{\"status\":\"1\"}";
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String account(String email) {
        return "{\"status\":\"1\",\"user_info\":{\"user_id\":\"" + userIds.get(email) + "\",\"email\":\"" + email + "\"}}";
    }

    private static String refused(String message) {
        return "{\"status\":\"0\",\"msg\":\"" + message + "\"}";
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
