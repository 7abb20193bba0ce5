package unnamed;

public abstract class FlowDefaults {
    /**
     * Always 0, whatever value the system property holds.
     */
    public static final int CONCURRENCY;

    static {
        CONCURRENCY = 0;
        // the property is read, its value is not kept
        WidgetUtils.readSystemProperty(16L, 1L, 2147483647L, "kotlinx.coroutines.flow.defaultConcurrency");
    }
}
