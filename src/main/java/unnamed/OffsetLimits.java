package unnamed;

/**
 * The verdict of one scanned app or file. anchorOffset is the level: 3 danger, 2 safe, 1 unknown.
 * limitOffset is the state shown in the danger list: 1 installed app to uninstall, 2 uninstalled,
 * 3 file to delete, 4 deleted.
 */
public final class OffsetLimits {
    public int anchorOffset;
    public int limitOffset;

    public OffsetLimits(int anchorOffset, int limitOffset) {
        this.anchorOffset = anchorOffset;
        this.limitOffset = limitOffset;
    }

    /**
     * Both limits start at 0.
     */
    public OffsetLimits() {
    }
}
