/*
 * Enumerates three constants in the order ALLOW, PREVENT_WHEN_EMPTY and PREVENT, with ordinals 0
 * to 2.
 */
package unnamed;

public enum ScrollPolicy {
   ALLOW,
   PREVENT_WHEN_EMPTY,
   PREVENT;
}
