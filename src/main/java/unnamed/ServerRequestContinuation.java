/*
 * Carries the saved state of a suspended ServerApi.execute call and re-enters that call on resume.
 */
package unnamed;

public final class ServerRequestContinuation
    extends ContinuationImpl {
  public final ServerApi server;

  public int label;

  public Object result;

  public RequestState state;

  public ServerRequestContinuation(ServerApi server,
                                   Continuation3 completion) {
    super(completion);
    this.server = server;
  }

  /**
   * Stores the resumed value and sets label's top bit, then calls execute with this continuation.
   */
  @Override public final Object invokeSuspend(Object obj) {
    result = obj;
    label |= 0x80000000;
    return server.execute(null, this);
  }
}
