/*
 * Two-argument callback that forwards a composer handle and an int flags value to one of five
 * static helpers on the settings activity. The helper is picked by the kind fixed at construction.
 */
package unnamed;

import jp.velberia.kmsplus.security_monster.setting.FishingSettingActivity;

import kotlin.jvm.functions.Function2;

public final class FishingDispatcher implements Function2 {

    public final int kind;

    public final FishingSettingActivity activity;

    public FishingDispatcher(FishingSettingActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        ComposerHandle handle = (ComposerHandle) composer;
        // Unboxing throws NullPointerException when flags is null, and the cast fails if it isn't
        // an Integer.
        int value = (Integer) flags;

        // Kinds 0 to 3 each map to one helper; 4 and any other value go to onPauseHelper.
        switch (kind) {
            case 0:
                return FishingSettingActivity.main(activity, handle, value);
            case 1:
                return FishingSettingActivity.log(activity, handle, value);
            case 2:
                return FishingSettingActivity.setupUI(activity, handle, value);
            case 3:
                return FishingSettingActivity.onResumeHelper(activity, handle, value);
            default:
                return FishingSettingActivity.onPauseHelper(activity, handle, value);
        }
    }
}
