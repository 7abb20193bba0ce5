package unnamed;

import android.app.Activity;
import android.view.View;

import jp.velberia.kmsplus.PhoneSafeSetActivity;

/**
 * "Feedback" button of the phishing-server error dialog that a DispatchingReceiver shows: closes
 * the dialog and starts the feedback mail from the receiver's screen (index 3: main screen,
 * index 5: safe-browser settings).
 */
public final class IndexedClickHandler implements View.OnClickListener {
    public final int index;
    public final DispatchingReceiver receiver;
    public final AlertDialogBuilder builder;

    public IndexedClickHandler(int index, DispatchingReceiver receiver, AlertDialogBuilder builder) {
        this.index = index;
        this.receiver = receiver;
        this.builder = builder;
    }

    @Override
    public void onClick(View view) {
        builder.dismiss();
        PhoneSafeSetActivity.feedback((Activity) receiver.target);
    }
}
