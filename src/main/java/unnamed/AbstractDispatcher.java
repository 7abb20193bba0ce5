/*
 * Abstract subclass of AbstractCoroutineBase that adds no members of its own.
 */
package unnamed;

public abstract class AbstractDispatcher extends AbstractCoroutineBase {
}
