/*
 * Event object that delivers itself to a listener passed to dispatch.
 */
package unnamed;

import java.util.EventObject;

public abstract class ListenerEvent extends EventObject
{

	private static final long serialVersionUID = 1846275636325456631L;

	public ListenerEvent(Object source)
	{
		super(source);
	}

	public abstract void dispatch(Object listener);
}
