/*
 * Declares five shared result codes, numbered 23 to 27, and one dispatch method over view state,
 * request metadata and a flag.
 */
package unnamed;

public interface CallbackDispatcher {

    ResultCode codeRetry = new ResultCode(23);

    ResultCode codeSkip = new ResultCode(24);

    ResultCode codeTimeout = new ResultCode(25);

    ResultCode codeUnavailable = new ResultCode(26);

    ResultCode codeZero = new ResultCode(27);

    void dispatch(ViewState dispatcherInfo, RequestMetadata state, boolean enabled);
}
