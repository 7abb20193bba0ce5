/*
 * Subclasses fm1 publicly and adds no fields or methods of its own.
 */
package unnamed;

public class FallbackBaseWrapper extends fm1 {}
