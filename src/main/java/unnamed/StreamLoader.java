package unnamed;

/**
 * Builder of an HTTP GET request: holds the url that a StreamRequest is then made from.
 */
public final class StreamLoader {
    public String url;

    public StreamLoader url(String url) {
        this.url = url;
        return this;
    }
}
