/*
 * Text span that paints with a shader taken from a Brush at a given alpha. The shader is read from
 * a derived state on each draw.
 */
package unnamed;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public final class GradientTextStyle extends CharacterStyle implements UpdateAppearance {
    public final Brush brush;
    public final float alpha;
    public final MutableState lazyTextSize;
    public final DerivedSnapshotState lazyShader;

    public GradientTextStyle(Brush brush, float alpha) {
        this.brush = brush;
        this.alpha = alpha;
        // The text size starts as a PackedSize built from a fixed constant and is held in mutable
        // state.
        this.lazyTextSize = SnapshotStateKt.mutableStateOf(new PackedSize(9205357640488583168L));
        this.lazyShader = SharedPools.create(new LambdaRef(this, 29));
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // Alpha is applied to the paint before the shader is set.
        BlueLightCutSettings.applyAlpha(textPaint, this.alpha);
        textPaint.setShader((Shader) this.lazyShader.getValue());
    }
}
