/*
 * Routes the app's traffic broadcasts. Shutdown runs a TrafficShutdownTask, and connectivity
 * changes and the day and hour timer actions run an AsyncWorkTask to update traffic. The two warn
 * actions open TrafficWarningDialog or TrafficWarningMonthDialog and pass on the broadcast's
 * extras. Two feature flags checked first can suppress all of this, and any other action is
 * ignored.
 */
package jp.velberia.kmsplus.traffic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import java.util.Objects;

import unnamed.AsyncWorkTask;
import unnamed.FeatureFlags;
import unnamed.TrafficShutdownTask;

public class TrafficReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // If either flag is set, the broadcast is dropped before its action is read.
        if (FeatureFlags.isSet(110)
            || FeatureFlags.isSet(120))
            return;

        String action = intent.getAction();
        // A broadcast without an action fails here with NullPointerException.
        Objects.requireNonNull(action);
        switch (action) {
            case "android.intent.action.ACTION_SHUTDOWN":
                // The task receives the context as its execute argument.
                TrafficShutdownTask shutdownTask = new TrafficShutdownTask();
                shutdownTask.execute(context);
                return;

            case "android.net.conn.CONNECTIVITY_CHANGE": {
                Log.d("TrafficReceiver", "connection changed");
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfoMobile = null;
                NetworkInfo networkInfoWifi = null;
                Network[] allNetworks = connectivityManager.getAllNetworks();
                // Only the last mobile and the last Wi-Fi NetworkInfo found are kept, and each is
                // fetched a second time. Networks of other types, or with null info, are skipped.
                for (Network network : allNetworks) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    if (networkInfo != null) {
                        switch (networkInfo.getType()) {
                            case ConnectivityManager.TYPE_MOBILE:
                                networkInfoMobile = connectivityManager.getNetworkInfo(network);
                                break;
                            case ConnectivityManager.TYPE_WIFI:
                                networkInfoWifi = connectivityManager.getNetworkInfo(network);
                                break;
                            default:
                                break;
                        }
                    }
                }
                Log.d("TrafficReceiver", "the number of connection is " + allNetworks.length);
                // Both infos exist only when both network types are present. They are used only
                // for this log, and the update below runs either way.
                if (networkInfoMobile != null && networkInfoWifi != null) {
                    Log.d("TrafficReceiver", "connection changed, mobile:" + networkInfoMobile.isConnected() + ",wifi:" + networkInfoWifi.isConnected());
                }
                AsyncWorkTask asyncWorkTask = new AsyncWorkTask("connecttion change update traffic");
                asyncWorkTask.execute(context);
                return;
            }
            // Both timer actions share one body; the two checks only log which action fired.
            case "jp.velberia.kmsplus.traffic.update_traffic_day":
            case "jp.velberia.kmsplus.traffic.update_traffic_hour":

                if (intent.getAction().equals("jp.velberia.kmsplus.traffic.update_traffic_day")) {
                    Log.d("TrafficReceiver", "day update");
                }
                if (intent.getAction().equals("jp.velberia.kmsplus.traffic.update_traffic_hour")) {
                    Log.d("TrafficReceiver", " 15 update");
                }
                Log.d("TrafficReceiver", "start update today traffic " + intent.getAction());
                AsyncWorkTask asyncWorkTask = new AsyncWorkTask("timer update traffic");
                asyncWorkTask.execute(context);
                Log.d("TrafficReceiver", "finish update today traffic");
                return;
            case "jp.velberia.kmsplus.traffic.warn": {
                Log.i("TrafficReceiver", "traffic warn");
                Intent trafficWarn = new Intent(context, TrafficWarningDialog.class);
                // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
                // Activity.
                trafficWarn.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Extras are passed on unchanged, and the dialog reads its figures from them.
                // Without extras the dialog text keeps the layout's default.
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    trafficWarn.putExtras(extras);
                }

                context.startActivity(trafficWarn);
                return;
            }
            case "jp.velberia.kmsplus.traffic.warn.month": {
                Log.i("TrafficReceiver", "traffic warn xxxx month");
                // Same launch as the warn action, but it targets the month dialog class.
                Intent trafficWarn = new Intent(context, TrafficWarningMonthDialog.class);
                trafficWarn.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                Bundle extras = intent.getExtras();
                if (extras != null) {
                    trafficWarn.putExtras(extras);
                }

                context.startActivity(trafficWarn);
                return;
            }
            default:
                return;
        }
    }
}
