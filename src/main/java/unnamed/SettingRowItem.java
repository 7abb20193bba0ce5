package unnamed;

import android.content.Context;
import android.view.View;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.safeBrowser.SafeBrowserSettingActivity;

/**
 * The "home screen shortcut" row of the safe browser settings: a tap puts a shortcut to the
 * browser on the home screen (ClickDispatcher kind 8).
 */
public final class SettingRowItem extends SettingEntry {
    public final SafeBrowserSettingActivity activity;

    public SettingRowItem(SafeBrowserSettingActivity activity, Context context) {
        super(context, context.getString(R.string.browser_shortcut_title), context.getString(R.string.browser_shortcut_summary), null);
        this.activity = activity;
    }

    @Override
    public final View getView() {
        View view = super.getView();
        // The list has no item listener, so the row handles its own taps.
        view.setOnClickListener(new ClickDispatcher(this, 8));
        return view;
    }

    @Override
    public final void onClick() {
        new ClickDispatcher(this, 8).onClick(this.view);
    }
}
