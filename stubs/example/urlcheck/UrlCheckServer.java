// Stand-in for the browsers' URL-check service (urlcheck.example), which cannot be had: it answers signed checks from its own phishing list.
package example.urlcheck;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

import unnamed.AppUtils2;
import unnamed.HexUtils;

/**
 * Answers the browsers' URL checks (AppUtils2.URL_CHECK_API) on port 80 of the address that the
 * tests' hosts file gives urlcheck.example. It answers a correctly signed check as the browsers'
 * reply parser reads it: status 2 and the host for a host on its phishing list, status 0 for any
 * other.
 * A request whose sign does not match its query is refused (403).
 */
public final class UrlCheckServer implements AutoCloseable {
    private final HttpServer server;

    public UrlCheckServer(String... phishingHosts) throws IOException {
        List<String> phishing = Arrays.asList(phishingHosts);
        URI api = URI.create(AppUtils2.URL_CHECK_API);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(api.getHost()), 80), 0);
        server.createContext(api.getPath(), exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            int sign = query.lastIndexOf("&sign=");
            String host = "";
            for (String field : query.split("&")) {
                if (field.startsWith("host=")) {
                    host = field.substring(5);
                }
            }
            byte[] reply = ("{\"status\":" + (phishing.contains(host) ? 2 : 0) + ",\"host\":\"" + host + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
            try {
                String expected = HexUtils.toHex(MessageDigest.getInstance("MD5")
                        .digest(query.substring(0, sign).getBytes(StandardCharsets.UTF_8)));
                exchange.sendResponseHeaders(expected.equals(query.substring(sign + 6)) ? 200 : 403, reply.length);
                exchange.getResponseBody().write(reply);
            } catch (Exception e) {
                exchange.sendResponseHeaders(500, -1);
            }
            exchange.close();
        });
        server.start();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
