/*
 * Runnable that performs one focus or keyboard action on a view, chosen by a mode fixed at
 * construction. Mode 0 calls BottomAppBar.p, mode 1 requests focus and shows the keyboard through
 * ViewUtils, and mode 2 asks the input method manager to show the soft keyboard.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.internal.ViewUtils;

public final class ViewAction implements Runnable {
    public final int mode;
    public final View anchorView;

    public ViewAction(int mode, View anchorView) {
        this.mode = mode;
        this.anchorView = anchorView;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                BottomAppBar.p(anchorView);
                break;
            case 1:
                ViewUtils.requestFocusAndShowKeyboard(anchorView, false);
                break;
            // default sits just before case 2, so any unlisted mode falls through to the
            // soft-keyboard request.
            default:
            case 2:
                InputMethodManager imm =
                        (InputMethodManager)anchorView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Flags 0 requests the keyboard with neither the implicit nor the forced option.
                imm.showSoftInput(anchorView, 0);
        }
    }
}
