/*
 * Switches the filter on or off from broadcasts, but only while the schedule is enabled. The
 * schedule action keeps any stored mode, falling back to NightTimeMode, sets alpha 0.25 and starts
 * BlueLightCutService. The plain action clears the mode, resets alpha to -1 and stops the service.
 * Other actions are ignored. No on flag is written here, and the main screen derives it from the
 * stored mode on its next init.
 */
package jp.velberia.kmsplus.bluelightcut;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import unnamed.BlueLightCutSettings;

public class BlueLightCutScheduleReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.d("BlueLightCutReceiver", "received bluelight broadcast");
        if (BlueLightCutSettings.isScheduleEnabled(context)) {
            if (intent.getAction().equals("jp.velberia.kmsplus.bluelightcut.schedule")) {
                Log.d("BlueLightCutReceiver", "turn on bluelight");
                BlueLightCutSettings.setMode(context, BlueLightCutSettings.getMode(context).equals("") ? "NightTimeMode" : BlueLightCutSettings.getMode(context));
                // 0.25 matches seek bar progress 50 at the main screen's rate of 200.
                BlueLightCutSettings.setAlpha(context, 0.25f);
                Intent blueLightCutIntent = new Intent(context, BlueLightCutService.class);
                context.startService(blueLightCutIntent);
            } else if (intent.getAction().equals("jp.velberia.kmsplus.bluelightcut")) {
                Log.d("BlueLightCutReceiver", "turn off bluelight");
                // close blue light and reset preference
                BlueLightCutSettings.setMode(context, "");
                BlueLightCutSettings.setAlpha(context, -1f);
                Intent blueLightCutIntent = new Intent(context, BlueLightCutService.class);
                context.stopService(blueLightCutIntent);
            }
        }
    }
}
