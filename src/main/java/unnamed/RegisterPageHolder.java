package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ikingsoftjp.mguard.R;

/**
 * Mail page (0) or code page (1) of the anti-theft registration. The mail page sends the typed
 * address (onSendMail) and links to the login and to the code page; the code page sends the typed
 * code (onSendCode).
 */
public final class RegisterPageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final RegisterPagerAdapter adapter;
    public final int page;

    public RegisterPageHolder(View itemView, RegisterPagerAdapter adapter, int page) {
        super(itemView);
        this.adapter = adapter;
        this.page = page;
        if (page == 0) {
            itemView.findViewById(R.id.register_send_mail).setOnClickListener(this);
            TextView toLogin = (TextView) itemView.findViewById(R.id.register_to_login);
            // Paint flag 8 is UNDERLINE_TEXT_FLAG.
            toLogin.getPaint().setFlags(8);
            toLogin.setOnClickListener(this);
            TextView toCode = (TextView) itemView.findViewById(R.id.register_to_code);
            toCode.getPaint().setFlags(8);
            toCode.setOnClickListener(this);
        } else {
            itemView.findViewById(R.id.register_send_code).setOnClickListener(this);
        }
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.register_send_mail) {
            this.adapter.activity.onSendMail(Utils.getTrimmedText((EditText) this.itemView.findViewById(R.id.register_mail_input)));
        } else if (id == R.id.register_to_login) {
            this.adapter.activity.onJumpToLogin();
        } else if (id == R.id.register_to_code) {
            this.adapter.activity.onJumpToInputCode();
        } else if (id == R.id.register_send_code) {
            this.adapter.activity.onSendCode(Utils.getTrimmedText((EditText) this.itemView.findViewById(R.id.register_code_input)));
        }
    }
}
