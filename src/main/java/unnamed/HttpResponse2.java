/*
 * Immutable HTTP response holding the request, protocol, status, headers, body, timing and the
 * linked network, cache and prior responses. The constructor checks its required arguments and
 * derives isSuccessful. newBuilder turns the response back into a Builder for modified copies, and
 * close releases the body, which is never null here.
 */
package unnamed;

import java.io.Closeable;

public final class HttpResponse2 implements Closeable {
    public final int code;
    public final Handshake handshake;
    public final Headers headers;
    public final ResponseBody body;
    public final TrackSource exchange;

    public final HttpResponse2 cacheResponse;
    public final HttpResponse2 priorResponse;
    public final long sentRequestAtMillis;
    public final long receivedResponseAtMillis;
    public final Http2Connection trailers;
    public final CacheControl cacheControl;
    public final boolean isSuccessful;
    public final HttpResponse2 networkResponse;
    public final String message;
    public final Protocol protocol;
    public final Request request;

    public HttpResponse2(Request request, Protocol protocol, String message, int code, Handshake handshake, Headers headers, ResponseBody body, TrackSource exchange, HttpResponse2 networkResponse, HttpResponse2 cacheResponse, HttpResponse2 priorResponse, long sentRequestAtMillis, long receivedResponseAtMillis, Http2Connection trailers, CacheControl cacheControl) {
        // getClass throws NullPointerException for a null request, protocol, message, body or
        // cacheControl; handshake, headers, exchange, trailers and the linked responses may be
        // null.
        request.getClass();
        protocol.getClass();
        message.getClass();
        body.getClass();
        cacheControl.getClass();
        this.request = request;
        this.protocol = protocol;
        this.message = message;
        this.code = code;
        this.handshake = handshake;
        this.headers = headers;
        this.body = body;
        this.exchange = exchange;
        this.networkResponse = networkResponse;
        this.cacheResponse = cacheResponse;
        this.priorResponse = priorResponse;
        this.sentRequestAtMillis = sentRequestAtMillis;
        this.receivedResponseAtMillis = receivedResponseAtMillis;
        this.trailers = trailers;
        this.cacheControl = cacheControl;
        // Only 2xx counts: code 204 gives true, while 199 and 304 give false.
        this.isSuccessful = 200 <= code && code < 300;
    }

    public final Builder newBuilder() {
        Builder builder = new Builder(0);
        // These defaults are overwritten below, as every field is then taken from this response.
        builder.code = -1;
        builder.body = ResponseBody.EMPTY;
        builder.cacheControl = CacheControl.EMPTY;
        builder.request = this.request;
        builder.protocol = this.protocol;
        builder.code = this.code;
        builder.message = this.message;
        builder.handshake = this.handshake;
        // Headers pass through HeaderUtils.copyOf; every other field hands over the same
        // reference.
        builder.headers = HeaderUtils.copyOf(this.headers);
        builder.body = this.body;
        builder.exchange = this.exchange;
        builder.networkResponse = this.networkResponse;
        builder.cacheResponse = this.cacheResponse;
        builder.priorResponse = this.priorResponse;
        builder.sentRequestAtMillis = this.sentRequestAtMillis;
        builder.receivedResponseAtMillis = this.receivedResponseAtMillis;
        builder.trailers = this.trailers;
        builder.cacheControl = this.cacheControl;
        return builder;
    }

    @Override // java.io.Closeable
    public final void close() {
        this.body.close();
    }

    @Override
    public final String toString() {
        // Shows the protocol, code, message and request url; headers and body are left out.
        return "Response{protocol=" + this.protocol + ", code=" + this.code + ", message=" + this.message + ", url=" + ((HttpUrl) this.request.url) + "}";
    }
}
