/*
 * Holds one shared ComposableLambda, built once at class load from a fixed key and the
 * ComposeSetter singleton.
 */
package unnamed;

public abstract class OptionsHolder {

	public static final ComposableLambda defaultOptions = new ComposableLambda(-1131826196, ComposeSetter.INSTANCE, false);

}
