/*
 * Declares three callbacks that an implementer receives: init, bind and finish.
 */
package unnamed;

public interface LifecycleCallbacks {
	void onBind();
	void onFinish();
	void onInit();
}
