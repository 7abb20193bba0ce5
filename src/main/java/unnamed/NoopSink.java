/*
 * Declares nothing of its own, so it behaves exactly like BytesListValue and cannot be subclassed.
 */
package unnamed;

public final class NoopSink extends BytesListValue {
}
