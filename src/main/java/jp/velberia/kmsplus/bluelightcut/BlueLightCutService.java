/*
 * Draws a full-screen tint over other apps by showing a system-overlay dialog. onCreate registers
 * resetReceiver for the serial_reset action, and onDestroy dismisses the dialog and unregisters
 * the receiver. Each onStartCommand re-reads the colour mode and alpha, tints the view, and shows
 * the dialog. The view, the dialog and the context all come from slots of the holder returned by
 * MultiRoleHolder.getBlueLightView, and onDestroy reads that same holder to find the dialog to
 * dismiss.
 */
package jp.velberia.kmsplus.bluelightcut;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import unnamed.AppUtils2;
import unnamed.BlueLightCutSettings;
import unnamed.DispatchingReceiver;
import unnamed.MultiRoleHolder;
import unnamed.ReceiverRegistrar;

public class BlueLightCutService extends Service {

    /**
     * Listens for "jp.velberia.kmsplus.serial_reset". It is registered in onCreate and
     * unregistered in onDestroy, so the two must stay paired.
     */
    public final DispatchingReceiver resetReceiver = new DispatchingReceiver(BlueLightCutService.this, 2);

    // サービス作成時
    @Override
    public final void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= 33) {
            // From API 33, registration goes through ReceiverRegistrar; older releases use the
            // plain two-argument registerReceiver.
            ReceiverRegistrar.registerServiceReceiver(this, resetReceiver, new IntentFilter("jp.velberia.kmsplus.serial_reset"));
        } else {
            registerReceiver(resetReceiver, new IntentFilter("jp.velberia.kmsplus.serial_reset"));
        }
    }

    // サービス終了時
    @Override
    public final void onDestroy() {
        // ダイアログ削除
        MultiRoleHolder viewController = MultiRoleHolder.getBlueLightView(this);
        // slotC may hold no dialog, so dismiss runs only when one is present.
        Dialog dialog = (Dialog) viewController.slotC;
        if (dialog != null) {
            dialog.dismiss();
        }
        // receiver停止
        unregisterReceiver(resetReceiver);
    }

    // ブルーライトカットダイアログを表示
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {

        // Activity間調整パラメータ取得
        MultiRoleHolder viewController = MultiRoleHolder.getBlueLightView(this);
        // The mode string picks the tint below; a mode that matches none of the six names leaves
        // the view's current background as it is.
        String timelist = BlueLightCutSettings.getMode(getBaseContext());
        // Falls back to -1.0 when the key has never been written; the value is handed to setAlpha
        // unchanged.
        float alpha = getBaseContext().getSharedPreferences("bluelightcut_info", Context.MODE_PRIVATE).getFloat("bluelightcut_alpha", -1.0F);

        View view = (View) viewController.slotD;
        Dialog dialog = (Dialog) viewController.slotC;
        // slotB is cast to this service type and used as the Context for the permission check and
        // the window-service lookup below.
        Context context = (BlueLightCutService) viewController.slotB;

        // Without overlay permission nothing is shown, yet the method still returns START_STICKY.
        if (AppUtils2.hasOverlayPermission(context)) {
            Log.d("BlueLightCutView", "show dialog");
            // 色、透明度調整
            if (timelist.equals("NightTimeMode")) {
                view.setBackgroundColor(Color.rgb(255, 187, 120));
            } else if (timelist.equals("DayTimeMode")) {
                view.setBackgroundColor(Color.rgb(255, 240, 233));
            } else if (timelist.equals("TwilightMode")) {
                view.setBackgroundColor(Color.rgb(255, 137, 18));
            } else if (timelist.equals("TungstenMode")) {
                view.setBackgroundColor(Color.rgb(255, 193, 132));
            } else if (timelist.equals("FluorescentMode")) {
                view.setBackgroundColor(Color.rgb(255, 221, 190));
            } else if (timelist.equals("CandleLightMode")) {
                view.setBackgroundColor(Color.rgb(255, 126, 0));
            }
            // Alpha is applied after the colour and sets the opacity of the whole tint view, not
            // only its background.
            view.setAlpha(alpha);

            // ダイアログの表示（サイズ調整&ダイアログの種類調整&外部タッチを反映させない設定による）
            dialog.setContentView(view);
            // From API 26 app overlays must use TYPE_APPLICATION_OVERLAY; older releases use
            // TYPE_SYSTEM_OVERLAY.
            if (Build.VERSION.SDK_INT >= 26) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY);
            }
            // Mask and value are the same six flags, so each is switched on. NOT_FOCUSABLE,
            // NOT_TOUCH_MODAL and NOT_TOUCHABLE let keys and touches pass through to the apps
            // beneath. LAYOUT_NO_LIMITS, LAYOUT_IN_SCREEN and FULLSCREEN let the window span the
            // whole screen.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_FULLSCREEN,

                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_FULLSCREEN);

            dialog.getWindow().setGravity(Gravity.TOP);
            Window win = dialog.getWindow();
            WindowManager sm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display d = sm.getDefaultDisplay();
            Point point = new Point();
            // getRealSize reports the full physical size, including system bar areas. For example,
            // a 1080x2400 panel gives point.y = 2400, so the height set below covers the whole
            // display while the width stays MATCH_PARENT.
            d.getRealSize(point);
            win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, point.y);

            // Outside taps and back presses cannot close the overlay; here it is dismissed in
            // onDestroy.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        } else {
            Log.d("BlueLightCutView", "no overlay permission");
        }

        // START_STICKY asks the system to restart the service after it is killed; the restart may
        // pass a null intent, which this method never reads.
        return START_STICKY;
    }

    // バインダ返却
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
