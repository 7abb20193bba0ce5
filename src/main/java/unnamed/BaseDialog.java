package unnamed;

import android.content.Context;

/**
 * A settings row whose tap opens a dialog to edit the setting.
 */
public abstract class BaseDialog extends SettingEntry {
    public BaseDialog(Context context, String title, String summary, String value) {
        super(context, title, summary, value);
    }

    public abstract void showDialog();

    @Override
    public void onClick() {
        showDialog();
    }
}
