/*
 * Holds plain mutable list, policy, callback and enabled fields, and offers a factory for a
 * MenuAnimator built with an ArrangementPolicy of 7.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzca;

import java.util.ArrayList;

public final class ConfigHolder {
    public ArrayList items;
    public ArrangementPolicy handler;
    public zzca callback;
    public boolean enabled;

    public ConfigHolder() {
    }

    public static MenuAnimator createDefault() {
        MenuAnimator animator = new MenuAnimator(3, false);
        animator.policy = new ArrangementPolicy(7);
        return animator;
    }
}
