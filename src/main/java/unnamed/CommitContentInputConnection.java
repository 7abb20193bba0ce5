/*
 * Input connection that hands each commitContent call to the delegate held in field b and returns
 * the delegate's answer, or false when that delegate is null.
 */
package unnamed;

import android.os.Bundle;
import android.view.inputmethod.InputContentInfo;

public class CommitContentInputConnection extends InputConnectionBase {
    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        InputConnectionDelegate fc = b;
        if (fc != null) {
            boolean didSubmit = fc.commitContent(
                inputContentInfo, flags, opts
            );

            return didSubmit;
        }
        // With no delegate, the content is refused here instead of being handled.
        return false;
    }

    public CommitContentInputConnection(InputConnectionDelegate fc,
                                        InvalidateCallback callback) {
        super(fc, callback);
    }
}
