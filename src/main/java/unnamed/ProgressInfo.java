package unnamed;

/**
 * Progress of one clear-tool row: the bar's maximum and its current value.
 */
public final class ProgressInfo {
    public final int max;
    public final int progress;

    public ProgressInfo(int max, int progress) {
        this.max = max;
        this.progress = progress;
    }
}
