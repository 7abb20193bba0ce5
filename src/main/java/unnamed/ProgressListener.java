/*
 * Reports progress as a start value, an end value and a fraction.
 */
package unnamed;

public interface ProgressListener {
    void onProgress(long start, long end, float fraction);
}
