/*
 * Holds a handle colour and a selection background colour as packed longs, compared and hashed
 * through colour helpers.
 */
package unnamed;

public final class SelectionColors {
    public final long selectionBackgroundColor;
    public final long selectionHandleColor;

    /**
     * The first argument is the handle colour and the second the background colour.
     */
    public SelectionColors(long j, long j2) {
        this.selectionHandleColor = j;
        this.selectionBackgroundColor = j2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelectionColors)) {
            return false;
        }
        SelectionColors selectionColors = (SelectionColors) obj;
        // Both colours must match under ColorUtils.equalColors.
        return ColorUtils.equalColors(this.selectionHandleColor, selectionColors.selectionHandleColor) && ColorUtils.equalColors(this.selectionBackgroundColor, selectionColors.selectionBackgroundColor);
    }

    public final int hashCode() {
        ColorFactory colorUtils = ColorUtils.INSTANCE;
        // Combines the hashes as 31 times the handle hash plus the background hash.
        return AuthLogger.hashLong(this.selectionBackgroundColor) + (AuthLogger.hashLong(this.selectionHandleColor) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("SelectionColors(selectionHandleColor=");
        // Appends the handle colour and the next label; the background colour is then formatted
        // separately.
        AuthLogger.appendField(this.selectionHandleColor, ", selectionBackgroundColor=", sb);
        sb.append((Object) ColorValue.format(this.selectionBackgroundColor));
        sb.append(')');
        return sb.toString();
    }
}
