package unnamed;

/**
 * A request for NetworkClient: the address and the HTTP method (GET unless given).
 */
public final class StreamRequest {
    public final String url;
    public final String method;

    public StreamRequest(String url) {
        this(url, "GET");
    }

    public StreamRequest(String url, String method) {
        this.url = url;
        this.method = method;
    }
}
