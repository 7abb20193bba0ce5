package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shared HTTP client of the home screen's server requests: opens connections for a StreamRequest
 * with fixed connect and read timeouts.
 */
public final class NetworkClient {
    public static final NetworkClient instance = new NetworkClient(10000, 10000);

    public final int connectTimeoutMillis;
    public final int readTimeoutMillis;

    public NetworkClient(int connectTimeoutMillis, int readTimeoutMillis) {
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
    }

    public final HttpURLConnection open(StreamRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        connection.setConnectTimeout(this.connectTimeoutMillis);
        connection.setReadTimeout(this.readTimeoutMillis);
        connection.setRequestMethod(request.method);
        return connection;
    }
}
