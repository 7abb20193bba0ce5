package unnamed;

import android.content.Intent;

import java.util.ArrayList;

/**
 * One permission group of the permission manager: its title, intro and icon, the permissions it
 * covers, the installed apps requesting one of them, and the intent that lists those apps.
 */
public final class PermissionGroup {
    public String title;
    public String intro;
    public int iconRes;
    public ArrayList<String> permissions;
    public ArrayList<String> packages;
    public Intent intent;
}
