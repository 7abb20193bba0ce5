/*
 * A final TaskBase that declares nothing beyond what TaskBase gives.
 */
package unnamed;

public final class FallbackTask extends TaskBase {
}
