/*
 * RecyclerView row holding the new-password form. It listens for clicks on its register and cancel
 * controls and passes either the entered passwords or a cancel request to the login activity.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.burglar.BurglarNewLoginActivity;

public final class LoginFormHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final EditText passwordInput;
    public final EditText passwordConfirmInput;
    public final BurglarNewLoginActivity activity;

    public LoginFormHolder(View itemView, BurglarNewLoginActivity activity) {
        super(itemView);

        this.activity = activity;
        itemView.findViewById(R.id.register).setOnClickListener(this);
        TextView cancel = (TextView)itemView.findViewById(R.id.cancel);
        // Paint flag 8 underlines the cancel text; setFlags replaces the paint's existing flags
        // rather than adding to them.
        cancel.getPaint().setFlags(8);
        cancel.setOnClickListener(this);
        passwordInput = (EditText)itemView.findViewById(R.id.password_input);
        passwordConfirmInput = (EditText)itemView.findViewById(R.id.password_confirm_input);
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.register) {
            // Both values reach the activity trimmed, so leading or trailing spaces never become
            // part of a password.
            activity.onRegister(Utils.getTrimmedText(passwordInput), passwordConfirmInput.getText().toString().trim());
        } else if (v.getId() == R.id.cancel) {
            activity.onCancel();
        }
    }
}
