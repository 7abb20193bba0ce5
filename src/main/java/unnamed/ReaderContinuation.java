/*
 * Holds the state of a suspended acquireImage call on AlignmentSpec: the resumed result, an
 * ImageReader and a label. invokeSuspend re-enters acquireImage with this object.
 */
package unnamed;

import android.media.ImageReader;

public final class ReaderContinuation extends ContinuationImpl {
    public Object result;
    public ImageReader reader;
    public final AlignmentSpec this$0;
    public int label;

    public ReaderContinuation(AlignmentSpec owner, ContinuationImpl completion)
    {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object result)
        throws Exception
    {
        this.result = result;
        // OR-ing in Integer.MIN_VALUE sets only the top bit of label and keeps its lower bits.
        this.label = (this.label | -2147483648);
        return this.this$0.acquireImage(null, this);
    }
}
