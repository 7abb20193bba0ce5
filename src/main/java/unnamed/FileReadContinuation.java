/*
 * Holds the suspended state of a SuspendHelper operation, including a FileInputStream kept between
 * suspensions, so the operation can be resumed with a result.
 */
package unnamed;

import java.io.FileInputStream;

public final class FileReadContinuation extends ContinuationImpl {
    public int labelState;
    public final SuspendHelper owner;
    public Object result;
    public Object resumeResult;
    public FileInputStream fileStream;

    public FileReadContinuation(final SuspendHelper owner, final ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(final Object result) {
        this.resumeResult = result;
        // Sets the sign bit of labelState and leaves the lower bits unchanged, then re-enters
        // SuspendHelper.resume with this object.
        this.labelState |= Integer.MIN_VALUE;
        return SuspendHelper.resume(this.owner, this);
    }
}
