/*
 * A mutable holder for two long values, both 0 until assigned.
 */
package unnamed;

public final class LongPair {
	public long first;
	public long second;
}
