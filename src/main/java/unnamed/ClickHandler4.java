/*
 * Handles clicks in four ways, chosen by kind. The meaning and type of data and owner depend on
 * kind, and onClick casts them to match. Kind 0 logs the row and changes the color through the
 * adapter's activity. Kind 1 closes a dialog and opens the usage-access settings screen. Kind 2
 * opens a menu for a list item. Any other kind maps a destination string to an intent, starts it
 * if there is one, and always closes the holder's dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import jp.velberia.kmsplus.NewMainActivity;
import jp.velberia.kmsplus.PhoneSafeSetActivity;
import jp.velberia.kmsplus.bluelightcut.BlueLightCutMainActivity;
import jp.velberia.kmsplus.safeBrowser.WebBlackListActivity;

public final class ClickHandler4 implements View.OnClickListener {
    public final int kind;
    public final Object data;
    public final Object owner;
    public final int index;

    /**
     * Fixes kind to 1, so data must be the dialog and owner the Activity used to open the settings
     * screen.
     */
    public ClickHandler4(int position, AlertDialogBuilder item, Activity activity) {
        this.kind = 1;
        this.data = item;
        this.owner = activity;
        this.index = position;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        int position = this.index;
        Object owner = this.owner;
        Object data = this.data;
        switch (kind) {
            case 0:
                Log.d("BlueLightCut", "position:" + position);
                BlueLightModeAdapter adapter = (BlueLightModeAdapter) owner;
                BlueLightModeHolder holder = (BlueLightModeHolder) data;
                BlueLightCutMainActivity.runChangeColor(adapter.activity, position, holder);
                return;
            case 1:
                AlertDialogBuilder dialog = (AlertDialogBuilder) data;
                dialog.dismiss();
                Activity activity = (Activity) owner;
                Intent usageIntent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
                // The row index is passed as the request code, so the result that comes back to
                // the activity carries the same number.
                activity.startActivityForResult(usageIntent, position);
                return;
            case 2:
                Log.d("WebBlackListActivity", "clicked image: " + position);
                WebBlacklistAdapter webBlacklistAdapter = (WebBlacklistAdapter) owner;
                StringPairRecord webBlacklistItem = (StringPairRecord) data;
                WebBlackListActivity.openItemMenu(webBlacklistAdapter.activity, view, webBlacklistItem);
                return;
            default:
                String destination = (String) data;
                ServiceDialogHolder dialogHolder = (ServiceDialogHolder) owner;
                Context ctx = dialogHolder.service;
                Intent intent;
                // With position 1, destination must be one of three fixed "dest:" strings, and any
                // other string gives no intent. With position 2, destination is parsed as a URI
                // and opened with ACTION_VIEW. With any other position, no intent is built.
                if (position != 1) {
                    if (position == 2) {
                        Uri uri = Uri.parse(destination);
                        intent = new Intent("android.intent.action.VIEW", uri);
                    } else {
                        intent = null;
                    }
                } else if (destination.equals("dest:set")) {
                    intent = new Intent(ctx, PhoneSafeSetActivity.class);
                } else if (destination.equals("dest:update")) {
                    intent = new Intent(ctx, PhoneSafeSetActivity.class);
                    intent.putExtra("update", true);
                } else if (destination.equals("dest:main")) {
                    intent = new Intent(ctx, NewMainActivity.class);
                } else {
                    intent = null;
                }
                if (intent != null) {
                    // ctx is read from the holder and may not be an Activity, and starting an
                    // activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP
                    // reuses an instance of the target that is already in the task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Exceptions are swallowed, so the dialog below is still closed. Other
                    // Throwables are rethrown and skip the dismiss.
                    try {
                        ctx.startActivity(intent);
                    } catch (Exception e) {
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                dialogHolder.dialog.dismiss();
                return;
        }
    }

    /**
     * General form of the constructor. The types of owner and data must match what onClick casts
     * to for the given kind, or a click throws ClassCastException.
     */
    public ClickHandler4(Object owner, int index, int kind, Object data) {
        this.kind = kind;
        this.owner = owner;
        this.index = index;
        this.data = data;
    }
}
