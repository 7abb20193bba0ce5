package unnamed;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import jp.velberia.kmsplus.ChooseContactActivity;

/**
 * Buttons of the manual contact form: kind 0 Cancel closes the form; kind 1 OK returns the typed
 * contact. The result is the same as the contact picker's: code
 * ChooseContactActivity.ACTIVITY_RESULT_OK (1000) and under "data" a list of rows with "name" and
 * "phone_num", here with one row. Without a number the hint is shown again and the form stays.
 */
public final class ManualContactClickListener implements View.OnClickListener {
    public final ViewHolder holder;
    public final int kind;

    public ManualContactClickListener(ViewHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.holder.activity.finish();
                return;
            default: {
                String number = this.holder.inputField.getText().toString().trim();
                if (number.length() == 0) {
                    this.holder.hintView.setVisibility(View.VISIBLE);
                    return;
                }
                HashMap<String, Object> contact = new HashMap<>();
                contact.put("name", this.holder.name.getText().toString().trim());
                contact.put("phone_num", number);
                ArrayList<HashMap<String, Object>> data = new ArrayList<>();
                data.add(contact);
                Intent intent = new Intent();
                intent.putExtra("data", data);
                this.holder.activity.setResult(ChooseContactActivity.ACTIVITY_RESULT_OK, intent);
                this.holder.activity.finish();
                return;
            }
        }
    }
}
