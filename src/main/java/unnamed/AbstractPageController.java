/*
 * Abstract controller base that holds one task executor shared by every subclass.
 */
package unnamed;

public abstract class AbstractPageController extends BaseController implements ObjectProvider {

    public static final TaskExecutor SHARED_POOL = new TaskExecutor(5);
}
