package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import jp.velberia.kmsplus.exam.PhoneExamMainActivity;

public final class ScanResultHandler extends AppScanner
{
    public final ExamScanItem listener;
    public Handler handler;

    public ScanResultHandler(ExamScanItem listener, PhoneExamMainActivity context)
    {
        super(context);
        this.listener = listener;
    }

    @Override
    public final void onAppScanned(AppInfo appInfo, int totalApps, int scannedApps)
    {
        // Counts are updated on every callback, even ones without a name.
        listener.scannedCount = scannedApps;
        listener.totalCount = totalApps;
        // A message with what 11, carrying the item and the app name, is sent only when there is
        // a name and a handler has been set.
        if(appInfo.name != null && handler != null) {
            HashMap payload = new HashMap<>();
            payload.put("item", listener);
            payload.put("arg1", appInfo.name);
            handler.sendMessage(Message.obtain(handler, 11, payload));
        }
    }
}
