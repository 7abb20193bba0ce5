/*
 * Extends ValueSource without adding members, so it serves only as a distinct type.
 */
package unnamed;

public interface ValueSource2 extends ValueSource {
}
