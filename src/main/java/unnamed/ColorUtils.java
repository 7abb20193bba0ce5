package unnamed;

import android.graphics.Color;

/**
 * A set of color-related utility methods, building upon those available in
 * {@code Color}.
 */
public abstract class ColorUtils {
    /**
     * Per-thread scratch array for the XYZ components computed by
     * {@link #colorToLuminance(int)}.
     */
    public static final ThreadLocal<double[]> TEMP_XYZ = new ThreadLocal<>();

    /**
     * Threshold for applying linear or exponential conversion, used by
     * {@link #xyzToRgb(double, double, double)}.
     */
    private static final double LINEAR_THRESHOLD = 0.003_130_8;

    /**
     * Converts XYZ values to an RGB color, using the sRGB color space.
     *
     * @param x the X component value
     * @param y the Y component value
     * @param z the Z component value
     * @return an RGB color resulting from the given X, Y, and Z component
     * values
     */
    public static int xyzToRgb(final double x, final double y, final double z) {
        // This is the standard XYZ-to-linear-sRGB matrix. Inputs are on a 0 to 100 scale, matching
        // colorToLuminance, hence the division by 100.
        double r = (x * 3.2406 + y * -1.5372 + z * -0.4986) / 100.0;
        double g = (x * -0.9689 + y * 1.8758 + z * 0.0415) / 100.0;
        double b = (x * 0.0557 + y * -0.2040 + z * 1.0570) / 100.0;

        // Gamma.
        r = r > LINEAR_THRESHOLD
                ? 1.055 * Math.pow(r, 0.4166666666666667) - 0.055 : r * 12.92;
        g = g > LINEAR_THRESHOLD
                ? 1.055 * Math.pow(g, 0.4166666666666667) - 0.055 : g * 12.92;
        b = b > LINEAR_THRESHOLD
                ? 1.055 * Math.pow(b, 0.4166666666666667) - 0.055 : b * 12.92;

        // Round.
        int ri = (int) Math.round(r * 255.0);
        // Out-of-gamut XYZ gives channels below 0 or above 1, so each channel is clamped. For
        // example, round(1.02 × 255) = 260 becomes 255.
        ri = ri < 0 ? 0 : Math.min(ri, 255);
        int gi = (int) Math.round(g * 255.0);
        gi = gi < 0 ? 0 : Math.min(gi, 255);
        int bi = (int) Math.round(b * 255.0);
        bi = bi < 0 ? 0 : Math.min(bi, 255);

        return Color.rgb(ri, gi, bi);
    }

    /**
     * Blends two ARGB colors channel by channel.
     *
     * @param color1 the first color
     * @param color2 the second color
     * @param ratio  the share of {@code color2}, from {@code 0.0} to
     *               {@code 1.0}
     * @return the blended color
     */
    public static int blendArgb(final int color1, final int color2,
                                final float ratio) {
        // The ratio is not clamped. Outside 0 to 1, channels can leave 0 to 255, and Color.argb
        // does not clamp them. The casts truncate: blending 0 and 255 at 0.5 gives 127.
        final float inverseRatio = 1.0F - ratio;
        final float a = Color.alpha(color1) * inverseRatio + Color.alpha(color2) * ratio;
        final float r = Color.red(color1) * inverseRatio + Color.red(color2) * ratio;
        final float g = Color.green(color1) * inverseRatio + Color.green(color2) * ratio;
        final float b = Color.blue(color1) * inverseRatio + Color.blue(color2) * ratio;
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

    /**
     * Returns a color representing a translucent color overlayed on another
     * color.
     *
     * @param foreground the foreground color
     * @param background the background color to overlay the {@code foreground}
     *                   color upon
     * @return a color resulting from the composition of the {@code foreground}
     * color over the {@code background} color
     */
    public static int compositeColors(final int foreground,
                                      final int background) {
        final int bgAlpha = Color.alpha(background);
        final int fgAlpha = Color.alpha(foreground);
        // The result alpha is fg + bg × (1 − fg). For fgAlpha = bgAlpha = 128 it is 255 − 127 ×
        // 127 / 255 = 255 − 63 = 192.
        final int a = 0xFF - (((0xFF - fgAlpha)
                * (0xFF - bgAlpha)) / 0xFF);
        final int r = blendChannel(Color.red(foreground), fgAlpha,
                Color.red(background), bgAlpha, a);
        final int g = blendChannel(Color.green(foreground), fgAlpha,
                Color.green(background), bgAlpha, a);
        final int b = blendChannel(Color.blue(foreground), fgAlpha,
                Color.blue(background), bgAlpha, a);

        return Color.argb(a, r, g, b);
    }

    /**
     * Blends two color channels using the specified alpha and computed alpha.
     *
     * @param fg   the foreground channel
     * @param fgA  the foreground alpha
     * @param bg   the background channel
     * @param bgA  the background alpha
     * @param outA the composite alpha
     * @return the blend of the specified foreground and background alpha and
     * color channels, and computed alpha
     */
    public static int blendChannel(final int fg, final int fgA,
                                   final int bg, final int bgA,
                                   final int outA) {
        // Both colors fully transparent gives outA 0. Returning here avoids dividing by zero.
        if (outA == 0) {
            return 0;
        }
        // Integer division truncates. For an opaque white channel over anything opaque: 255 × 255
        // × 255 / (255 × 255) = 255.
        return ((0xFF * fg * fgA) + (bg * bgA * (0xFF - fgA))) / (outA * 0xFF);
    }

    /**
     * Calculates the relative luminance of a {@code color}, the Y component of
     * its CIE XYZ value scaled down by 100.
     *
     * @param color a color
     * @return the luminance of the specified color in the range {@code 0.0}
     * through {@code 1.0}
     */
    public static double colorToLuminance(final int color) {
        // A per-thread array lets concurrent callers avoid sharing scratch space, while each
        // thread allocates only once.
        final ThreadLocal<double[]> lResult = TEMP_XYZ;

        double[] xyz = lResult.get();
        if (xyz == null) {
            xyz = new double[3];
            lResult.set(xyz);
        }
        final int r = Color.red(color);
        final int g = Color.green(color);
        final int b = Color.blue(color);
        // TEMP_XYZ is public, so another caller could have stored an array of a different length.
        if (xyz.length != 3) {
            Errors.report("outXyz must have a length of 3.");
            return 0.0;
        }
        double sr = r / 255.0;
        // This is sRGB linearization. For example, 128 / 255 = 0.502 becomes ((0.502 + 0.055) /
        // 1.055)^2.4 ≈ 0.216.
        sr = sr < 0.04045 ? sr / 12.92 : Math.pow((sr + 0.055) / 1.055, 2.4);
        double sg = g / 255.0;
        sg = sg < 0.04045 ? sg / 12.92 : Math.pow((sg + 0.055) / 1.055, 2.4);
        double sb = b / 255.0;
        sb = sb < 0.04045 ? sb / 12.92 : Math.pow((sb + 0.055) / 1.055, 2.4);

        xyz[0] =
                100 * (sr * 0.4124 + sg * 0.3576 + sb * 0.1805);
        xyz[1] =
                100 * (sr * 0.2126 + sg * 0.7152 + sb * 0.0722);
        xyz[2] =
                100 * (sr * 0.0193 + sg * 0.1192 + sb * 0.9505);
        // Only Y is returned. X and Z stay in the per-thread array. Opaque white gives 1.0, since
        // 0.2126 + 0.7152 + 0.0722 = 1.
        return xyz[1] / 100.0;
    }

    /**
     * Returns a color with the specified {@code alpha} value.
     *
     * @param color the base color
     * @param alpha the alpha value (between 0 and 255).
     * @return the {@code color}'s RGB values with the specified {@code alpha}
     * value
     */
    public static int withAlpha(final int color, final int alpha) {
        // An out-of-range alpha is reported and yields 0, not a clamped value.
        if (alpha < 0 || alpha > 255) {
            Errors.report("alpha must be between 0 and 255.");
            return 0;
        }
        // For example, color 0xFF336699 with alpha 0x80 gives 0x80336699.
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}
