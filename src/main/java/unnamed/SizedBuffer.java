/*
 * Passes its maximum size straight to SizedBase and adds nothing else.
 */
package unnamed;

public final class SizedBuffer extends SizedBase {
    public SizedBuffer(int maxSize) {
        super(maxSize);
    }
}
