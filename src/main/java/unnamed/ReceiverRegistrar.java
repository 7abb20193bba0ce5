/*
 * Static helpers around newer platform calls. They register broadcast receivers with an explicit
 * export flag, query a package's storage stats while rethrowing checked failures unchanged, and
 * build a one-shot vibration waveform.
 */
package unnamed;

import android.app.RemoteAction;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.UserHandle;
import android.os.VibrationEffect;
import android.os.storage.StorageManager;

import jp.velberia.kmsplus.BaseActivity;
import jp.velberia.kmsplus.NewMainActivity;
import jp.velberia.kmsplus.PhoneSafeService;
import jp.velberia.kmsplus.block.PhoneBlockMainActivity;
import jp.velberia.kmsplus.burglar.BurglarLockScreenActivity;
import jp.velberia.kmsplus.privacy.PrivacyMainActivity;
import jp.velberia.kmsplus.safeBrowser.SafeBrowserSettingActivity;
import jp.velberia.kmsplus.security_monster.browser.MonsterWebActivity;
import jp.velberia.kmsplus.security_monster.main.MonsterMainActivity;

public abstract class ReceiverRegistrar {
    /**
     * Flag 2 is Context.RECEIVER_EXPORTED, so this receiver, like the others passed 2 below,
     * accepts broadcasts from other apps.
     */
    public static void registerServiceReceiver(PhoneSafeService service, DispatchingReceiver receiver, IntentFilter filter) { service.registerReceiver(receiver, filter, 2); }
    public static void registerSafeServiceReceiver(PhoneSafeService service, DispatchingReceiver receiver, IntentFilter filter) { service.registerReceiver(receiver, filter, 2); }
    /**
     * Flag 4 is Context.RECEIVER_NOT_EXPORTED, so other apps cannot send to this receiver; the
     * block and MonsterWeb helpers use the same flag.
     */
    public static void registerServiceReceiver(jp.velberia.kmsplus.bluelightcut.BlueLightCutService service, DispatchingReceiver receiver, IntentFilter filter) { service.registerReceiver(receiver, filter, 4); }
    public static void registerBaseReceiver(BaseActivity activity, BroadcastReceiver receiver, IntentFilter filter) { activity.registerReceiver(receiver, filter, 2); }
    public static void registerMainReceiver(NewMainActivity activity, BroadcastReceiver receiver, IntentFilter filter) { activity.registerReceiver(receiver, filter, 2); }
    public static void registerActivityReceiver(BurglarLockScreenActivity activity, BroadcastReceiver receiver, IntentFilter filter) { activity.registerReceiver(receiver, filter, 2); }
    public static void registerBlockReceiver(PhoneBlockMainActivity activity, BroadcastReceiver receiver, IntentFilter filter) { activity.registerReceiver(receiver, filter, 4); }
    public static void registerPrivacyReceiver(PrivacyMainActivity activity, BroadcastReceiver receiver, IntentFilter filter) { activity.registerReceiver(receiver, filter, 2); }
    public static void registerSafeBrowserReceiver(SafeBrowserSettingActivity activity, BroadcastReceiver receiver, IntentFilter filter) { activity.registerReceiver(receiver, filter, 2); }
    public static void registerMonsterWebReceiver(MonsterWebActivity activity, BroadcastReceiver receiver, IntentFilter filter) { activity.registerReceiver(receiver, filter, 4); }
    public static void registerMonsterMainReceiver(MonsterMainActivity activity, BroadcastReceiver receiver, IntentFilter filter) { activity.registerReceiver(receiver, filter, 2); }


    public static void discardAction(Object action) {
        RemoteAction remoteAction = (RemoteAction) action;
    }

    public static StorageStats queryStorageStats(StorageStatsManager manager, String packageName, UserHandle user) {
        // UUID_DEFAULT names the primary storage volume; checked exceptions from the query, such
        // as IOException or NameNotFoundException, leave unchanged and unwrapped.
        try { return manager.queryStatsForPackage(StorageManager.UUID_DEFAULT, packageName, user); } catch (Throwable caught) { throw rethrowUnchecked(caught); }
    }

    public static VibrationEffect createWaveform(long[] timings) {
        // Repeat index -1 plays the timings once without looping; the timings alternate off and on
        // durations, starting with off.
        return VibrationEffect.createWaveform(timings, -1);
    }

    /**
     * The cast to T is unchecked, so the original throwable is thrown as is; the declared
     * RuntimeException is only there so callers can write throw, and it is never returned.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable caught) throws T { throw (T) caught; }
}
