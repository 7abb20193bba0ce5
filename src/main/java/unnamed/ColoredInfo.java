package unnamed;

/**
 * A list cell value drawn as text in its own colour: the binder sets text and color on the
 * TextView. toString gives the text, so a plain binding still shows it.
 */
public final class ColoredInfo {
    public final String text;
    public final int color;

    public ColoredInfo(String text, int color) {
        this.text = text;
        this.color = color;
    }

    @Override
    public final String toString() {
        return this.text;
    }
}
