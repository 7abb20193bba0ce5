/*
 * Callback whose behavior is fixed by the constructor that built it. The activity-first
 * constructor sets mode 0: it shows the auth-failed toast, runs the callback and finishes the
 * activity. The callback-first constructor sets mode 1: it runs the callback, then opens the
 * all-files-access settings screen for this package and waits for a result with request code
 * 10002.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import jp.velberia.kmsplus.security_monster.main.MonsterMainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MonsterAuthCallback implements Function0 {
    public final int mode;
    public final MonsterMainActivity activity;
    public final Function0 callback;

    public MonsterAuthCallback(MonsterMainActivity monsterMainActivity, Function0 function0) {
        this.mode = 0;
        this.activity = monsterMainActivity;
        this.callback = function0;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        MonsterMainActivity monsterMainActivity = this.activity;
        Function0 function0 = this.callback;
        switch (i) {
            case 0: {
                ToastUtils.show(monsterMainActivity, com.ikingsoftjp.mguard.R.string.splash_auth_failed);
                function0.invoke();
                monsterMainActivity.finish();
                return Unit.INSTANCE;
            }
            default: {
                function0.invoke();
                Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                // The package URI limits the settings screen to this app.
                intent.setData(Uri.fromParts("package", monsterMainActivity.getPackageName(), null));
                monsterMainActivity.startActivityForResult(intent, 10002);
                return Unit.INSTANCE;
            }
        }
    }

    public MonsterAuthCallback(Function0 function0, MonsterMainActivity monsterMainActivity) {
        this.mode = 1;
        this.callback = function0;
        this.activity = monsterMainActivity;
    }
}
