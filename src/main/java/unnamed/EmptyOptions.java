/*
 * Holds no state; both constructors do nothing, and the int argument is ignored.
 */
package unnamed;

/**
 * 空选项
 */

public class EmptyOptions {

    /**
     * 默认空的构造器
     */
    public EmptyOptions() {
    }

    public EmptyOptions(final int ignored) {
    }

}
