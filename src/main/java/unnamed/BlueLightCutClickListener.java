package unnamed;

import android.content.Intent;
import android.view.View;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.bluelightcut.BlueLightCutMainActivity;
import jp.velberia.kmsplus.bluelightcut.BlueLightCutService;

/**
 * Taps on BlueLightCutMainActivity. Kind 0, a mode tile: switches that mode on, or the filter off
 * when it is the current mode. Kind 1, the on/off switch: turns the filter off, or on with the
 * night mode and the slider's intensity.
 */
public final class BlueLightCutClickListener implements View.OnClickListener {
    public final BlueLightCutMainActivity activity;
    public final int kind;
    public final int position;
    public final BlueLightModeHolder holder;

    public BlueLightCutClickListener(BlueLightCutMainActivity activity, int kind) {
        this(activity, kind, -1, null);
    }

    public BlueLightCutClickListener(BlueLightCutMainActivity activity, int kind, int position, BlueLightModeHolder holder) {
        this.activity = activity;
        this.kind = kind;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        BlueLightCutMainActivity activity = this.activity;
        switch (kind) {
            case 0:
                BlueLightCutMainActivity.runChangeColor(activity, position, holder);
                return;
            default: {
                if (BlueLightCutSettings.isBlueLightOn(activity.getBaseContext())) {
                    BlueLightCutMainActivity.runRemoveBlueLightCut(activity);
                    BlueLightCutSettings.setMode(activity.getBaseContext(), "");
                    BlueLightCutSettings.setBlueLightOn(activity.getBaseContext(), false);
                    BlueLightCutMainActivity.getBlueLightCutSwitcher(activity).setBackgroundResource(R.drawable.switch_off_normal);
                    BlueLightCutMainActivity.runResetRecyclerView(activity);
                } else {
                    float alpha = (float) BlueLightCutMainActivity.getColorIntensitySeekbar(activity).getProgress()
                            / BlueLightCutMainActivity.getRate(activity);
                    BlueLightCutSettings.setAlpha(activity.getBaseContext(), alpha);
                    BlueLightCutSettings.setMode(activity.getBaseContext(), "NightTimeMode");
                    BlueLightCutSettings.setBlueLightOn(activity.getBaseContext(), true);
                    BlueLightCutMainActivity.getBlueLightCutSwitcher(activity).setBackgroundResource(R.drawable.switch_on_normal);
                    activity.startService(new Intent(activity, BlueLightCutService.class));
                    BlueLightCutMainActivity.runRecoveryRecyclerView(activity);
                }
                BlueLightCutMainActivity.runShowNotification(activity);
                return;
            }
        }
    }
}
