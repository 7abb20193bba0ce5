/*
 * Inflates compressed bytes from a buffered source into the sink's writable segment, feeding the
 * Inflater directly from the source's head segment. Each read loops until it inflates at least one
 * byte, which it returns, or until the inflater finishes or needs a dictionary, which returns -1.
 * pendingInput counts the bytes handed to the inflater, so only the bytes it consumed are skipped
 * from the source.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class InflaterSource implements SourceChannel {
    public boolean closed;
    public final Inflater inflater;
    public int pendingInput;
    public final ZoneInfo source;

    public InflaterSource(ZoneInfo source, Inflater inflater) {
        this.source = source;
        this.inflater = inflater;
    }

    @Override
    public final long read(long byteCount, Buffer2 sink) {
        try {
            // A zero request returns 0 without touching the inflater or the source, even after
            // close.
            if (byteCount == 0L) return 0L;
            long resultBytesRead = 0;
            Inflater inflater = this.inflater;
            while (!this.closed) {
                try {
                    BufferSegment segment = sink.writableSegment(1);
                    // This is the room left in the segment, capped at byteCount. For example, a
                    // limit of 8000 leaves 192 bytes.
                    int freeBytesToWrite = (int) Math.min(byteCount, 8192 - segment.limit);
                    boolean needsInput = inflater.needsInput();
                    ZoneInfo source = this.source;
                    // New input is given only when the inflater has used up its previous input, so
                    // the same head bytes are never offered twice. The whole head segment is
                    // offered at once.
                    if (needsInput && !source.exhausted()) {
                        final BufferSegment head = source.buffer.head;
                        this.pendingInput = head.limit - head.pos;
                        inflater.setInput(head.data, head.pos, this.pendingInput);
                    }
                    int bytesInflated = inflater.inflate(segment.data, segment.limit, freeBytesToWrite);
                    // Example: 100 bytes offered and 40 remaining after inflate means 60 are
                    // skipped from the source and pendingInput becomes 40.
                    if (this.pendingInput != 0) {
                        int bytesConsumed = this.pendingInput - inflater.getRemaining();
                        this.pendingInput -= bytesConsumed;
                        source.skip(bytesConsumed);
                    }
                    if (bytesInflated > 0) {
                        segment.limit += bytesInflated;
                        sink.size += bytesInflated;
                        resultBytesRead = bytesInflated;
                    } else if (segment.pos == segment.limit) {
                        sink.head = segment.unlink();
                        SegmentPool.recycle(segment);
                    }
                    if (resultBytesRead > 0) {
                        return resultBytesRead;
                    }
                    if (inflater.finished() || inflater.needsDictionary()) {
                        return -1;
                    }
                    // With no output but more source data, the loop tries again. If the source
                    // ends before the inflater finishes, the input is truncated and EOFException
                    // follows.
                    if (!source.exhausted()) {
                        continue;
                    }
                    throw new EOFException("source exhausted prematurely");
                } catch (DataFormatException e) {
                    // Malformed compressed data surfaces as an IOException wrapping the
                    // DataFormatException.
                    throw new IOException(e);
                }
            }
            // This point is reached only when read is called on a closed source.
            DispatchHelper.throwIllegalState("closed");
            return 0;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Timeout timeout() {
        return this.source.upstream.timeout();
    }

    @Override
    public final void close() throws IOException {
        // A second close returns at once. Otherwise the inflater is ended, releasing its native
        // memory, before the source is closed.
        if (this.closed) {
            return;
        }
        this.inflater.end();
        this.closed = true;
        this.source.close();
    }

    // rethrows checked exceptions that the interface does not declare
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
