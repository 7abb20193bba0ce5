/*
 * Logs each received broadcast, then calls execute on a new BooleanHolder built from the context,
 * a fixed text and the flags true and false.
 */
package jp.velberia.kmsplus.burglar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import unnamed.BooleanHolder;

public class BurglarScheduleReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		Log.d("BurglarSchedule", "onReceive BurglarSchedule broadcast");
		new BooleanHolder(context, "test address", true, false).execute();
	}
	
}
