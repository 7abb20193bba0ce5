/*
 * Final subclass of BaseFlagHandler that adds no members of its own.
 */
package unnamed;

public final class DefaultConfig extends BaseFlagHandler {
}
