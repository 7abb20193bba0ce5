/*
 * A feature flag whose isEnabled check always reports disabled.
 */
package unnamed;

public final class AlwaysFalseFlag implements FeatureFlag {
  @Override
  public final boolean isEnabled() {
    return false;
  }
}
