package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Views of the manual contact form of ChooseContactActivity: a phone number field with the hint
 * shown when it is left empty, a name field, and Cancel and OK buttons.
 */
public final class ViewHolder {
    public final Activity activity;
    public final Context context;
    public TextView hintView;
    public EditText inputField;
    public EditText name;
    public Button cancelButton;
    public Button okButton;

    public ViewHolder(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }
}
