/*
 * Extends Executor without adding any methods.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface TaskExecutor2 extends Executor {
}
