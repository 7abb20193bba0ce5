/*
 * A final AdapterBase that declares no members of its own.
 */
package unnamed;

public final class DefaultAdapter extends AdapterBase {
}
