/*
 * Represents a corner size fixed in dp. toPx converts it through the given Density and ignores the
 * shape's size; equality and hashing follow the float value.
 */
package unnamed;

public final class FixedCornerSize implements CornerSize {
    public final float size;

    public FixedCornerSize(float size)
    {
        this.size = size;
    }

    @Override
    public final float toPx(long shapeSize, Density density)
    {
        // shapeSize is unused, so every shape gets the same corner.
        return density.toPx(this.size);
    }

    @Override
    public final boolean equals(Object other)
    {
        if (this != other) {
            if (!(other instanceof FixedCornerSize)) {
                return false;
            } else {
                if (!FloatEquality.areEqual(this.size, ((FixedCornerSize) other).size)) {
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode()
    {
        // The hash comes from the float's bit pattern.
        return Float.floatToIntBits(this.size);
    }

    @Override
    public final String toString()
    {
        return ("CornerSize(size = " + this.size + ".dp)");
    }
}
