/*
 * Runnable that calls one of two static MonsterMainActivity actions on a stored activity. Action 0
 * runs scanAdCleaner; every other value, negative ones included, runs showAuthErrorAndExit.
 */
package unnamed;

import jp.velberia.kmsplus.security_monster.main.MonsterMainActivity;

public final class MonsterMainRunnable implements Runnable {
    public final int action;
    public final MonsterMainActivity activity;

    public MonsterMainRunnable(final MonsterMainActivity monsterMainActivity, final int action) {
        this.action = action;
        this.activity = monsterMainActivity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                MonsterMainActivity.scanAdCleaner(this.activity);
                break;
            }
            default: {
                MonsterMainActivity.showAuthErrorAndExit(this.activity);
                break;
            }
        }
    }
}
