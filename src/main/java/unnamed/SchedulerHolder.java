package unnamed;

public abstract class SchedulerHolder {
    public static final ia1 defaultScheduler;

    static {
        // Read only so that Defaults5 is initialized first.
        LogTag defaultDispatcher = Defaults5.DEFAULT_STYLE;
        ia1 mainCoroutineDispatcher;

        // The default scheduler is set once at class load and never reassigned.
        mainCoroutineDispatcher = ry1.a;
        defaultScheduler = mainCoroutineDispatcher;
    }
}
