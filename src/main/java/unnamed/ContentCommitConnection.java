/*
 * Wraps an InputConnection so that committed rich content goes to a callback first. The wrapped
 * connection handles the commit only when the callback returns false.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentCommitConnection extends InputConnectionWrapper {
    
    public final ItemClickListener2 callback;
    
    public ContentCommitConnection( InputConnection ic, ItemClickListener2 callback) {
        // Passing false makes the wrapper non-mutable, so its target connection stays the one
        // given here.
        super(ic, false);
        this.callback = callback;
    }
    
    @Override
    public final boolean commitContent( InputContentInfo inputContentInfo, int flags, Bundle opts) {
        
        ServerApi record = null;
        // Below API 25, or when the content info is null, the callback receives a null record
        // instead of a wrapper.
        if(inputContentInfo != null && Build.VERSION.SDK_INT >= 25){
            ContentInfoWrapper adapter = new ContentInfoWrapper(inputContentInfo);
            record = new ServerApi(adapter);
        }
        
        if (callback.onCommitContent(record, flags, opts)) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, opts);
    }
}
