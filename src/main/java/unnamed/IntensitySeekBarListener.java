package unnamed;

import android.content.Intent;
import android.widget.SeekBar;

import jp.velberia.kmsplus.bluelightcut.BlueLightCutMainActivity;
import jp.velberia.kmsplus.bluelightcut.BlueLightCutService;

/**
 * The intensity slider of BlueLightCutMainActivity: the percentage follows the slider, and when
 * the slider is let go while the filter is on, the new alpha is stored and the tint redrawn.
 */
public final class IntensitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final BlueLightCutMainActivity activity;

    public IntensitySeekBarListener(BlueLightCutMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        BlueLightCutMainActivity.getColorIntensity(activity).setText(progress + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (!BlueLightCutSettings.isBlueLightOn(activity.getBaseContext())) {
            return;
        }
        float alpha = (float) seekBar.getProgress() / BlueLightCutMainActivity.getRate(activity);
        BlueLightCutSettings.setAlpha(activity.getBaseContext(), alpha);
        activity.startService(new Intent(activity, BlueLightCutService.class));
    }
}
