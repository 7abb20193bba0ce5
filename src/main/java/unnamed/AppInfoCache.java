package unnamed;

import android.content.pm.ApplicationInfo;

import java.util.HashMap;

/**
 * Installed apps by process name, so running processes can be matched to their app.
 */
public final class AppInfoCache {
    public HashMap<String, ApplicationInfo> appInfoMap;
}
