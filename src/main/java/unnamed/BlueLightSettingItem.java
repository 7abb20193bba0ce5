package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * The single row of BlueLightCutSettingActivity's list. SafeBrowserAdapter inflates its view on
 * first use and keeps it here.
 */
public final class BlueLightSettingItem {
    public Context context;
    public View view;
    public TextView valueText;
}
