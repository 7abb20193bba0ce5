package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

/**
 * The app's confirmation dialog: a title, a message and two buttons (OK on the right, Cancel on
 * the left). Callers fill it, hang listeners on the buttons and call show(); a button does
 * nothing but close the dialog until a listener is set, and a listener that wants the dialog
 * closed calls dismiss() itself. messageView, positiveButton and negativeButton are open for
 * callers that put in styled text, other labels or a different background.
 */
public final class AlertDialogBuilder {
    public final Context context;
    public final Dialog dialog;
    public final TextView titleView;
    public final TextView messageView;
    public final Button positiveButton;
    public final Button negativeButton;

    public AlertDialogBuilder(Context context) {
        this.context = context;
        this.dialog = new Dialog(context);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_builder, null);
        this.dialog.setContentView(view);
        this.titleView = (TextView) view.findViewById(R.id.alert_builder_title);
        this.messageView = (TextView) view.findViewById(R.id.alert_builder_message);
        this.positiveButton = (Button) view.findViewById(R.id.alert_builder_positive);
        this.negativeButton = (Button) view.findViewById(R.id.alert_builder_negative);
        View.OnClickListener close = v -> dismiss();
        this.positiveButton.setOnClickListener(close);
        this.negativeButton.setOnClickListener(close);
    }

    /** An empty title is hidden. */
    public void setTitle(String title) {
        this.titleView.setText(title);
        this.titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String message) {
        this.messageView.setText(message);
    }

    public void setCancelable(boolean cancelable) {
        this.dialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        this.dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setNegativeText(String text) {
        this.negativeButton.setText(text);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        this.positiveButton.setOnClickListener(listener);
    }

    public void setPositiveButton(View.OnClickListener listener) {
        setPositiveListener(listener);
    }

    public void setPositiveAction(View.OnClickListener listener) {
        setPositiveListener(listener);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        setPositiveListener(listener);
    }

    /**
     * OK reports to a DialogInterface listener as DialogInterface.BUTTON_POSITIVE.
     */
    public void setButtonListener(DialogInterface.OnClickListener listener) {
        this.positiveButton.setOnClickListener(v -> listener.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE));
    }

    public void setNegativeListener(View.OnClickListener listener) {
        this.negativeButton.setOnClickListener(listener);
    }

    public void setNegativeButton(View.OnClickListener listener) {
        setNegativeListener(listener);
    }

    /** Leaves only the OK button, for notices that need no choice. */
    public void setSingleButton() {
        this.negativeButton.setVisibility(View.GONE);
    }

    public void applyLayout() {
        setSingleButton();
    }

    public void show() {
        this.dialog.show();
    }

    public void dismiss() {
        this.dialog.dismiss();
    }
}
