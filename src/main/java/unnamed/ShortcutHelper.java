package unnamed;

import android.content.IntentSender;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

/**
 * API 26 home-screen shortcut pinning.
 */
public abstract class ShortcutHelper {
    public static boolean requestPinShortcut(ShortcutManager manager, ShortcutInfo info, IntentSender callback) {
        return manager.requestPinShortcut(info, callback);
    }
}
