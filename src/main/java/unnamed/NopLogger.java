/*
 * A logger that discards everything: every logging method has an empty body, both enabled checks
 * return false, and getName returns NOP. One shared INSTANCE is exposed, and the serialVersionUID
 * fixes the serialization version id.
 */
package unnamed;

import org.pcap4j.packet.IllegalRawDataException;

public final class NopLogger extends BaseLogger {
    private static final long serialVersionUID = -517220405410904473L;
    /**
     * Holds no state, so this single instance can serve wherever a BaseLogger is expected.
     */
    public static final NopLogger INSTANCE = new NopLogger();

    @Override
    public final boolean isInfoEnabled() {
        return false;
    }

    @Override
    public final boolean isTraceEnabled() {
        return false;
    }

    @Override
    public final void info(Object msg, Object e) {
    }

    @Override
    public final void info(String msg, Object... e) {
    }

    @Override
    public final void info(Object... param) {
    }

    @Override
    public final void info(Object param) {
    }

    @Override
    public final void warn(String body, Object... e) {
    }

    @Override
    public final void warn(String body) {
    }

    @Override
    public final void error(String ex) {
    }

    /**
     * Returns the fixed name NOP, the only value besides false that this logger ever reports.
     */
    @Override
    public final String getName() {
        return "NOP";
    }

    @Override
    public final void debug(Object format, String msg, Object e) {
    }

    @Override
    public final void debug(Object format, String msg) {
    }

    @Override
    public final void debug(String message, Throwable params) {
    }

    @Override
    public final void trace(Object message, String body, Object params) {
    }

    @Override
    public final void trace(Object message, String cause) {
    }

    @Override
    public final void trace(String message) {
    }

    @Override
    public final void trace() {
    }

    @Override
    public final void debug(String message) {
    }

    @Override
    public final void warn(String message, Object param, Integer body) {
    }

    @Override
    public final void warn(IllegalRawDataException message) {
    }
}
