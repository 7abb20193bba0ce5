/*
 * Notification listener service that removes a phone-call notification on request and applies Do
 * Not Disturb interruption filters sent to it. The ranking-map onNotificationPosted cancels a
 * telecom notification while the "delete_phone_notify" preference is true, then clears that
 * preference. onStartCommand takes an action asking for a filter, records the current filter in
 * oldInterruptionFilter and requests the new one. The other callbacks only log or do nothing.
 */
package jp.velberia.kmsplus;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;

import unnamed.NotificationHelper;
import unnamed.ServerApi;

public class NotificationListener extends NotificationListenerService {
	private static final String ACTION_REQUEST_INTERRUPTION_FILTER = "ACTION_REQUEST_INTERRUPTION_FILTER";
	/**
	 * Public and static, so it can be read without a service instance. It is set just before each
	 * accepted filter request.
	 */
	public static int oldInterruptionFilter;

	public NotificationListener() {
		new NotificationHelper();
	}

	@Override
	public final void onCreate() {
		super.onCreate();
		Log.d("NotificationListener", "#onCreate");
	}

	@Override
	public final IBinder onBind(Intent intent) {
		Log.d("NotificationListener", "#onBind");
		return super.onBind(intent);
	}

	@Override
	public final boolean onUnbind(Intent intent) {
		Log.d("NotificationListener", "#onUnbind");
		return super.onUnbind(intent);
	}

	@Override
	public final void onNotificationPosted(StatusBarNotification sbn, RankingMap ranking) {
		Log.d("NotificationListener", "#onNotificationPosted with ranking map");
		Log.d("NotificationListener", "key: "+ sbn.getPackageName());
		// Only the telecom package is checked. The preference is reset after one cancel, so each
		// time it is set, one notification is removed.
		if (sbn.getPackageName().equals("com.android.server.telecom")) {
			ServerApi api = new ServerApi(this.getBaseContext());
			if (api.getBooleanPref("delete_phone_notify")) {
				this.cancelNotification(sbn.getKey());
				api.setBooleanPref("delete_phone_notify", false);
			}
		}
	}

	@Override
	public final void onNotificationPosted(StatusBarNotification sbn) {
		Log.d("NotificationListener", "#onNotificationPosted");
	}

	@Override
	public final void onNotificationRemoved(StatusBarNotification sbn) {
		Log.d("NotificationListener", "#onNotificationRemoved");
	}

	@Override
	public final void onNotificationRemoved(StatusBarNotification sbn, RankingMap ranking) {
		Log.d("NotificationListener", "#onNotificationRemoved with ranking map");
	}

	@Override
	public final void onNotificationRankingUpdate(RankingMap ranking) {
		
	}

	@Override
	public final void onListenerConnected() {
		super.onListenerConnected();
		Log.d("NotificationListener", "#onListenerConnected");
	}

	@Override
	public final void onInterruptionFilterChanged(int interruptionFilter) {
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null)
			Log.d("NotificationListener", "onStartCommand(" + intent.getAction()
					+ ", " + flags + ", " + startId + ")");
		if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
			if (ACTION_REQUEST_INTERRUPTION_FILTER.equals(intent.getAction())) {
				if (intent.hasExtra("filter")) {
					// The default is never used here, because hasExtra was checked above.
					int interruptionFilter = intent.getIntExtra("filter", NotificationManager.INTERRUPTION_FILTER_NONE);
					// Only NONE, ALL and PRIORITY are accepted. Any other value, such as ALARMS,
					// is ignored without a log.
					if (interruptionFilter == NotificationManager.INTERRUPTION_FILTER_NONE
							|| interruptionFilter == NotificationManager.INTERRUPTION_FILTER_ALL
							|| interruptionFilter == NotificationManager.INTERRUPTION_FILTER_PRIORITY) {
						Log.d("NotificationListener", "requestInterruptionFilter(" + interruptionFilter + ")");
						try {
							// Read before the change, so it holds the mode being replaced. If the
							// request then throws, oldInterruptionFilter has already been updated.
							oldInterruptionFilter = getCurrentInterruptionFilter();
							Log.d("NotificationListener", "old mode:" + oldInterruptionFilter);
							// Applies the requested filter through this listener.
							requestInterruptionFilter(interruptionFilter);
						} catch (Exception e) {
							Log.i("NotificationListener", "#requestInterruptionFilter");
							e.printStackTrace();
						}
					}
				}
			}
		}
		// The superclass decides the restart behaviour for every intent, including a null one.
		return super.onStartCommand(intent, flags, startId);
	}

}
