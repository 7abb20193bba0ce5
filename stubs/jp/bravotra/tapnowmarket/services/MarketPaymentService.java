// Stand-in for the Tapnow market app's payment service (an outside app that cannot be had here): no market account is signed in on this device, so the user has no plan.
package jp.bravotra.tapnowmarket.services;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import jp.bravotra.tapnowmarket.mobilepayment.TMMPService.InternalConst;
import jp.bravotra.tapnowmarket.mobilepayment.TMMPService.InternalResponseCode;

/**
 * The service the market binds for TMMPService. Every request is answered "user not signed in",
 * so no plan is found and nothing can be bought; the sign-in request opens no screen and hands the
 * caller's finish intent straight back, as when the user leaves the market without signing in.
 */
public class MarketPaymentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new ITMmps.Stub() {
            @Override
            public Bundle request(Bundle data) {
                Bundle reply = new Bundle();
                if (!"TapnowMarketLogin".equals(data.getString("requestType"))) {
                    reply.putInt(InternalConst.INTERNAL_RESPONSE_CODE_FROM_TM, InternalResponseCode.USER_IS_NOT_LOGIN);
                    return reply;
                }
                reply.putInt(InternalConst.INTERNAL_RESPONSE_CODE_FROM_TM, InternalResponseCode.PROCESS_REQUEST_OK);
                PendingIntent onFinished = data.getParcelable(InternalConst.CALLBACK_ON_FINISHED);
                if (onFinished != null) {
                    try {
                        onFinished.send();
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }
                }
                return reply;
            }
        };
    }
}
