/*
 * Forwards emoji-compat initialization results to a SwitchCompat held only weakly, so a pending
 * callback does not keep the widget alive; once the widget is collected, both callbacks do
 * nothing.
 */
package unnamed;

import androidx.appcompat.widget.SwitchCompat;

import java.lang.ref.WeakReference;

public final class EmojiInitCallback
extends InitListener {
    public final WeakReference compatRef;

    public EmojiInitCallback(SwitchCompat switchCompat) {
        this.compatRef = new WeakReference<SwitchCompat>(switchCompat);
    }

    @Override
    public final void onFailed() {
        SwitchCompat switchCompat = (SwitchCompat)this.compatRef.get();
        if (switchCompat != null) {
            switchCompat.onEmojiCompatInitializedForSwitchText();
        }
    }

    @Override
    public final void onInitialized() {
        SwitchCompat switchCompat = (SwitchCompat)this.compatRef.get();
        if (switchCompat != null) {
            switchCompat.onEmojiCompatInitializedForSwitchText();
        }
    }
}
