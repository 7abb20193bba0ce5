/*
 * A list item whose fillItem sets the ItemText entry of a row map to the privacy space name saved
 * under privacy_space_show_name. The name is read from the preferences wrapped by ServerApi, with
 * the title_secret_protect string as the fallback. The type chosen at construction picks a switch
 * branch, but every branch reads the same key and puts the same text.
 */
package unnamed;

import android.content.SharedPreferences;

import com.ikingsoftjp.mguard.R;

import java.util.HashMap;

import jp.velberia.kmsplus.NewMainActivity;

public final class PrivacySpaceItem extends BaseListItem {
    public final int type;
    public final NewMainActivity activity;

    public PrivacySpaceItem(NewMainActivity activity, int type) {
        super();
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void fillItem(HashMap map) {
        String key;
        String name;
        switch(this.type) {
            case 0: {
                ServerApi prefs = new ServerApi(this.activity.getBaseContext());
                key = "privacy_space_show_name";
                // getString returns null only when the key is absent, and in that case the
                // resource title is put instead.
                name = ((SharedPreferences)prefs.target).getString(key, null);
                if(name == null) {
                    map.put("ItemText", this.activity.getString(R.string.title_secret_protect));
                    return;
                }

                map.put("ItemText", name);
                return;
            }
            case 1: {
                ServerApi prefs = new ServerApi(this.activity.getBaseContext());
                key = "privacy_space_show_name";
                name = ((SharedPreferences)prefs.target).getString(key, null);
                if(name == null) {
                    // Case 1 reaches the same result by replacing a null name before a single put.
                    name = this.activity.getString(R.string.title_secret_protect);
                }

                map.put("ItemText", name);
                return;
            }
            default: {
                ServerApi prefs = new ServerApi(this.activity.getBaseContext());
                key = "privacy_space_show_name";
                name = ((SharedPreferences)prefs.target).getString(key, null);
                if(name == null) {
                    map.put("ItemText", this.activity.getString(R.string.title_secret_protect));
                    return;
                }

                map.put("ItemText", name);
            }
        }
    }
}
