/*
 * When run, calls one static MonsterSerialActivity routine on the stored activity, chosen by kind.
 * It calls runResetSerial for 0, onResetSerialSuccess for 1 and writeScreenshotToStorage for any
 * other value, so one class can be posted as different Runnables.
 */
package unnamed;

import jp.velberia.kmsplus.security_monster.auth.MonsterSerialActivity;

public final class MonsterSerialTask implements Runnable {
    @Override
    public final void run() {
        MonsterSerialActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                MonsterSerialActivity.runResetSerial(activity);
                return;
            case 1:
                MonsterSerialActivity.onResetSerialSuccess(activity);
                return;
            default:
                MonsterSerialActivity.writeScreenshotToStorage(activity);
                return;
        }
    }

    public final int kind;
    public final MonsterSerialActivity activity;


    public MonsterSerialTask(MonsterSerialActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
