package unnamed;

import android.os.Handler;

import java.util.ArrayList;

import jp.velberia.kmsplus.clear.MemoryClearActivity;

/**
 * State shared by a memory scan and its screen: the screen, the handler the rows are posted to,
 * and the rows found so far.
 */
public final class ScanState {
    public MemoryClearActivity activity;
    public Handler handler;
    public final ArrayList items = new ArrayList();
    public int progress;
    public boolean paused;
    public boolean finished;
    public boolean active;

    public ScanState(MemoryClearActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }
}
