package unnamed;

public final class ScanState {
    public int progress;
    public boolean paused;
    public boolean finished;
    public boolean active;
}
