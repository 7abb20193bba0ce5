package unnamed;

public abstract class FlowDefaults {
    /**
     * Read from the system property, 16 by default, kept between 1 and 2147483647.
     */
    public static final int CONCURRENCY;

    static {
        // the property is read and its value is kept
        CONCURRENCY = (int) WidgetUtils.readSystemProperty(16L, 1L, 2147483647L, "kotlinx.coroutines.flow.defaultConcurrency");
    }
}
