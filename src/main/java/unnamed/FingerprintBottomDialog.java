/*
 * A base dialog fragment that inflates a fixed bottom-dialog layout and calls initContent once the
 * activity is created. It sets up the dialog in onViewCreated and styles its window in onStart.
 * Subclasses may override gravity and width, while the height stays wrap-content. The lifecycle
 * callbacks are final, so subclasses hook in only through initContent and the two getters.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.ikingsoftjp.mguard.R;

public abstract class FingerprintBottomDialog extends DialogFragment {
    public int getDialogGravity() {
        // 17 is Gravity.CENTER.
        return 17;
    }

    public int getDialogWidth() {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT.
        return -2;
    }

    public abstract void initContent();

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        initContent();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fingerprint_bottom_dialog, viewGroup, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent background lets only the inflated layout show. A dim of 0.6
                // darkens the screen behind the dialog.
                window.setBackgroundDrawable(new ColorDrawable(0));
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = getDialogWidth();
                attributes.height = -2;
                attributes.dimAmount = 0.6f;
                attributes.gravity = getDialogGravity();
                // The edited attributes must be passed back through setAttributes before they take
                // effect.
                window.setAttributes(attributes);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // 1 is Window.FEATURE_NO_TITLE.
            dialog.requestWindowFeature(1);
            // Cancel by back key follows the fragment's cancelable setting, while touches outside
            // always dismiss.
            dialog.setCancelable(isCancelable());
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnKeyListener(new DialogKeyListener(this, 0));
        }
    }
}
