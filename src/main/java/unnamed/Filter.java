/*
 * Abstract filter that tests an input and expands it into an array of continuations.
 */
package unnamed;

public abstract class Filter
{
	public abstract boolean accepts(FilterInput item);
	public abstract Continuation3[] filterItems(FilterInput current);
}
