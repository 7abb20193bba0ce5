package unnamed;

import android.util.Log;

/**
 * Background change of the VPN's ad blocking that the ad cleaner app asked for. Kind 2 switches
 * ad blocking on in the running VPN: the saved ad dictionary and the ad cleaner's URL lists are
 * loaded, with its white list applied. When the dictionary cannot be read, blocking stays off.
 */
public final class AdSettingTask implements Runnable {
    public final int kind;

    public AdSettingTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                if (!BlockState.instance.loadAdDictionary(false)) {
                    Log.w("AdSettingTask", "ad dictionary not available, ad blocking stays off");
                }
                return;
        }
    }
}
