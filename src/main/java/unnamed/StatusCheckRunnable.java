package unnamed;

import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import jp.velberia.kmsplus.vpn.BlockService;

/**
 * Checks posted by BlockService after a network change. Case 0 runs on the main looper 600 ms
 * after the last scheduleStatusCheck, so a burst of changes gives one rebuild, and only while the
 * VPN is running (state 3); it starts case 1 on its own thread, since building the tunnel may
 * fetch the app white list from the server. Case 1 builds a new tunnel for the current DNS
 * servers and swaps it in for the packet loop.
 */
public final class StatusCheckRunnable implements Runnable {
    public final BlockService service;
    public final int kind;

    public StatusCheckRunnable(BlockService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void run() {
        BlockService service = this.service;
        switch (kind) {
            case 0:
                if (System.currentTimeMillis() - service.lastStartTime < 600) {
                    return;
                }
                if (BlockState.instance.getState() != 3 || service.blockThread == null) {
                    return;
                }
                new Thread(new StatusCheckRunnable(service, 1), "BlockServiceReconfigure").start();
                return;
            case 1: {
                Log.i("BlockService", "Rebuilding the tunnel for the new network");
                // The packet loop reads the interface fields on every turn. A read still under way
                // on the old interface fails when it is closed; the flag makes the loop go on
                // with the new one instead of stopping.
                service.reconfiguring = true;
                ParcelFileDescriptor old = service.tunInterface;
                ParcelFileDescriptor fresh = service.establishTunnel();
                if (fresh != null) {
                    FileDescriptor fd = fresh.getFileDescriptor();
                    service.tunInterface = fresh;
                    service.tunInput = new FileInputStream(fd);
                    service.tunOutput = new FileOutputStream(fd);
                    AppUtils2.closeQuietly(old);
                    SystemClock.sleep(200);
                }
                service.reconfiguring = false;
                return;
            }
            default:
                return;
        }
    }
}
