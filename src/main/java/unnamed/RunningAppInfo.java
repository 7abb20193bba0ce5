package unnamed;

/**
 * One running app process: its process id and process name, by which it is matched to the
 * installed app.
 */
public final class RunningAppInfo {
    public final int pid;
    public final String processName;

    public RunningAppInfo(int pid, String processName) {
        this.pid = pid;
        this.processName = processName;
    }
}
