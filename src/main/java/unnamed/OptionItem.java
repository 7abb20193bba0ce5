package unnamed;

import android.content.Context;
import android.view.View;

import jp.velberia.kmsplus.burglar.BurglarSettingActivity;

/**
 * One row of the anti-theft settings list (OptionListAdapter). The row builds its view from the
 * current settings each time; a click on it reaches onClick (ItemClickHandler kind 5).
 */
public abstract class OptionItem {
    public final BurglarSettingActivity activity;
    public final Context context;

    public OptionItem(BurglarSettingActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public abstract View getView();

    public abstract void onClick();
}
