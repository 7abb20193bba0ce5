package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * One call of a StreamRequest on a NetworkClient. execute() performs the request and fills code,
 * isSuccessful (2xx) and body, the response text read as UTF-8 (the error text for other codes).
 * close() releases the connection.
 */
public final class StreamHolder implements Closeable {
    public final NetworkClient client;
    public final StreamRequest request;
    public int code;
    public boolean isSuccessful;
    public String body = "";
    private HttpURLConnection connection;

    public StreamHolder(NetworkClient client, StreamRequest request) {
        this.client = client;
        this.request = request;
    }

    /**
     * Network failures are thrown as IOException. Returns this call with the response filled in.
     */
    public final StreamHolder execute() throws IOException {
        HttpURLConnection connection = this.client.open(this.request);
        this.connection = connection;
        this.code = connection.getResponseCode();
        this.isSuccessful = 200 <= this.code && this.code < 300;
        InputStream in = this.isSuccessful ? connection.getInputStream() : connection.getErrorStream();
        if (in != null) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                this.body = out.toString("UTF-8");
            } finally {
                in.close();
            }
        }
        return this;
    }

    @Override
    public final void close() {
        if (this.connection != null) {
            this.connection.disconnect();
            this.connection = null;
        }
    }
}
