/*
 * Holds one constant, ln(0.78)/ln(0.9), about 2.358. Raising 0.9 to that power gives 0.78.
 */
package unnamed;

public abstract class FlingDecay {
  public static final float decayExponent =
      (float) (Math.log(0.78D) / Math.log(0.9D));
}
