/*
 * Converts colors both ways between a three-component space and this Lab-style space. Going in,
 * convertToColorSpace multiplies by forwardMatrix, takes cube roots, then multiplies by
 * inverseMatrix. Going out, computeY and encodeXyzPacked clamp their inputs, multiply by
 * inverseMatrixCube, cube each result and multiply by forwardMatrixCube. Every matrix is read
 * column-major, as element [row + 3 * column].
 */
package unnamed;

/**
 * Lab-style color space: L in [0, 1], a and b in [-0.5, 0.5].
 */
public final class LabColorSpace extends ColorSpaceBase {
    // Includes the chromatic adaptation between the two given white points
    public static final float[] forwardMatrix = AuthStateStore.multiplyMatrices(new float[]{
            0.818933F, 0.032984544F, 0.0482003F,
            0.36186674F, 0.9293119F, 0.26436627F,
            -0.12885971F, 0.03614564F, 0.6338517F
    }, AuthStateStore.chromaticAdaptation(ChromaticAdaptation.presets.standard, new float[]{0.964212F, 1.0F, 0.8251883F}, new float[]{0.95042855F, 1.0F, 1.0889004F}));

    /**
     * Applied after the cube roots to produce L, a and b.
     */
    public static final float[] inverseMatrix = {
            0.21045426F, 1.9779985F, 0.025904037F,
            0.7936178F, -2.4285922F, 0.78277177F,
            -0.004072047F, 0.4505937F, -0.80867577F
    };

    /**
     * The two Cube matrices are the inverses of the matrices above, so the outgoing path undoes
     * the incoming one step by step; they are computed once, when the class loads.
     */
    public static final float[] forwardMatrixCube = AuthStateStore.invertMatrix(forwardMatrix);
    public static final float[] inverseMatrixCube = AuthStateStore.invertMatrix(inverseMatrix);

    public LabColorSpace(String str, long j, int i) {
        super(str, j, i);
    }

    @Override
    public final float computeY(float lightness, float a, float b) {
        // clamp L to [0, 1] and a, b to [-0.5, 0.5]
        if (lightness < 0.0f) {
            lightness = 0.0f;
        }
        if (lightness > 1.0f) {
            lightness = 1.0f;
        }
        if (a < -0.5f) {
            a = -0.5f;
        }
        if (a > 0.5f) {
            a = 0.5f;
        }
        if (b < -0.5f) {
            b = -0.5f;
        }
        if (b > 0.5f) {
            b = 0.5f;
        }
        // After clamping, an input of (1.3, -0.8, 0.2) is treated as (1, -0.5, 0.2); the
        // out-of-range parts are cut off, not scaled.
        float l = inverseMatrixCube[0] * lightness + inverseMatrixCube[3] * a + inverseMatrixCube[6] * b;
        float m = inverseMatrixCube[1] * lightness + inverseMatrixCube[4] * a + inverseMatrixCube[7] * b;
        float s = inverseMatrixCube[2] * lightness + inverseMatrixCube[5] * a + inverseMatrixCube[8] * b;
        // Returns only the third output row, from indices 2, 5 and 8, of the cubed values.
        return forwardMatrixCube[2] * (l * l * l) + forwardMatrixCube[5] * (m * m * m) + forwardMatrixCube[8] * (s * s * s);
    }

    @Override
    public final float getMinValue(int i) {
        // Component 0 is L, with range 0 to 1; every other index gets -0.5 to 0.5, matching the
        // clamps.
        if (i == 0) {
            return 0.0f;
        }
        return -0.5f;
    }

    @Override
    public final float getMaxValue(int i) {
        // The upper bounds mirror getMinValue.
        if (i == 0) {
            return 1.0f;
        }
        return 0.5f;
    }

    @Override
    public final long encodeXyzPacked(float lightness, float a, float b) {
        // clamp L to [0, 1] and a, b to [-0.5, 0.5]
        if (lightness < 0.0f) {
            lightness = 0.0f;
        }
        if (lightness > 1.0f) {
            lightness = 1.0f;
        }
        if (a < -0.5f) {
            a = -0.5f;
        }
        if (a > 0.5f) {
            a = 0.5f;
        }
        if (b < -0.5f) {
            b = -0.5f;
        }
        if (b > 0.5f) {
            b = 0.5f;
        }
        float l = inverseMatrixCube[0] * lightness + inverseMatrixCube[3] * a + inverseMatrixCube[6] * b;
        float m = inverseMatrixCube[1] * lightness + inverseMatrixCube[4] * a + inverseMatrixCube[7] * b;
        float s = inverseMatrixCube[2] * lightness + inverseMatrixCube[5] * a + inverseMatrixCube[8] * b;
        // Cubing undoes the cube roots taken in convertToColorSpace.
        float l3 = l * l * l;
        float m3 = m * m * m;
        float s3 = s * s * s;
        // Only the first two rows are computed here; computeY returns the third. When packing, y's
        // bits are masked with 0xffffffffL so a negative y's sign extension cannot overwrite x in
        // the high half.
        float x = forwardMatrixCube[0] * l3 + forwardMatrixCube[3] * m3 + forwardMatrixCube[6] * s3;
        float y = forwardMatrixCube[1] * l3 + forwardMatrixCube[4] * m3 + forwardMatrixCube[7] * s3;
        // x in the high 32 bits, y in the low 32 bits
        return (long) Float.floatToRawIntBits(x) << 32 | 0xffffffffL & Float.floatToRawIntBits(y);
    }

    @Override
    public final long convertToColorSpace(float x, float y, float z, float alpha, ColorSpaceBase colorSpaceBase) {
        float l = WidgetUtils.cbrt(forwardMatrix[0] * x + forwardMatrix[3] * y + forwardMatrix[6] * z);
        float m = WidgetUtils.cbrt(forwardMatrix[1] * x + forwardMatrix[4] * y + forwardMatrix[7] * z);
        float s = WidgetUtils.cbrt(forwardMatrix[2] * x + forwardMatrix[5] * y + forwardMatrix[8] * z);
        float lightness = inverseMatrix[0] * l + inverseMatrix[3] * m + inverseMatrix[6] * s;
        float a = inverseMatrix[1] * l + inverseMatrix[4] * m + inverseMatrix[7] * s;
        float b = inverseMatrix[2] * l + inverseMatrix[5] * m + inverseMatrix[8] * s;
        // Alpha is not transformed; it and the destination space are passed straight to
        // DangerCounter.makeColor.
        return DangerCounter.makeColor(lightness, a, b, alpha, colorSpaceBase);
    }
}
