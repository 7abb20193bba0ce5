/*
 * An event that does not call its listener when dispatched; it throws the exception that
 * LogUtils.createException builds from that listener.
 */
package unnamed;

public final class ObjectException extends AbstractEvent
{
  private static final long serialVersionUID = 1938704919992515330L;

  @Override public final void dispatch(final Object listener){
    throw LogUtils.createException(listener);
  }
  
  public ObjectException(final Object exception){
    super(exception);
  }
}
