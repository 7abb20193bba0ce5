// Stand-in for the anti-theft account server https://service.example/v1/, which cannot be had: accounts, mailed codes and positions in memory; only tests start it.
package example.service;

import com.sun.net.httpserver.HttpExchange;

import example.HttpsStandIn;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers the anti-theft account requests on this machine. It keeps accounts, mailed verification
 * codes and saved positions in memory and answers as the app's reply handlers read: {"status":"1",...} or {"status":"0","msg":...}.
 * It serves HTTPS through example.HttpsStandIn (the test certificate and the CONNECT proxy); the name
 * service.example resolves to this machine through src/test/resources/hosts.
 */
public final class AccountServer implements AutoCloseable {
    /** Verification codes mailed to each address and not used yet. */
    public final Map<String, String> mailedCodes = new ConcurrentHashMap<>();
    /** Positions saved through geo/save_user_geo, as posted. */
    public final List<Map<String, String>> positions = new CopyOnWriteArrayList<>();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> userIds = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpsStandIn https;

    public AccountServer() throws Exception {
        https = new HttpsStandIn("service.example");
        https.server.createContext("/v1/", this::answer);
    }

    /** An account that was registered before the test. */
    public void addAccount(String email, String password) {
        passwords.put(email, password);
        userIds.put(email, "user" + (userIds.size() + 1));
    }

    @Override
    public void close() throws IOException {
        https.close();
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
        HttpsStandIn.send(exchange, reply);
    }

    private String account(String email) {
        return "{\"status\":\"1\",\"user_info\":{\"user_id\":\"" + userIds.get(email) + "\",\"email\":\"" + email + "\"}}";
    }

    private static String refused(String message) {
        return "{\"status\":\"0\",\"msg\":\"" + message + "\"}";
    }
}
