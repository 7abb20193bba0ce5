package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.burglar.BurglarNewLoginActivity;

/**
 * The three registration pages of BurglarNewLoginActivity: 0 asks for the mail address and sends
 * the verification mail, 1 takes the code from that mail (filled in from a deep link when one
 * arrived), 2 asks for the password and registers (LoginFormHolder). mail and confirmCode carry
 * what the earlier pages produced.
 */
public final class RegisterPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final BurglarNewLoginActivity activity;
    public String mail;
    public String confirmCode;
    public String linkCode;

    public RegisterPagerAdapter(BurglarNewLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return 3;
    }

    @Override
    public final int getItemViewType(int position) {
        return position;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                return new RegisterPageHolder(inflater.inflate(R.layout.layout_burglar_register_mail, parent, false), this, 0);
            case 1:
                return new RegisterPageHolder(inflater.inflate(R.layout.layout_burglar_register_code, parent, false), this, 1);
            default:
                return new LoginFormHolder(inflater.inflate(R.layout.layout_burglar_register_password, parent, false), this.activity);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        switch (position) {
            case 0:
                if (!TextUtils.isEmpty(this.mail)) {
                    ((EditText) itemView.findViewById(R.id.register_mail_input)).setText(this.mail);
                }
                return;
            case 1:
                if (!TextUtils.isEmpty(this.linkCode)) {
                    ((EditText) itemView.findViewById(R.id.register_code_input)).setText(this.linkCode);
                }
                return;
            default:
        }
    }
}
