/*
 * Packs a deferred callback into a Runnable. The type code picks what run does with the target and
 * the int value: call an index callback (0), report a font retrieval failure (1), notify a list of
 * init callbacks of success or failure (2), or smooth-scroll a RecyclerView to a position (any
 * other type).
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class CallbackRunner implements Runnable {
    public final int type;
    public final Object target;
    public final int value;

    public CallbackRunner(List initCallbacks, int loadState, Throwable throwable)
    {
        this.type = 2;
        PreconditionUtils.checkNotNull(initCallbacks, "initCallbacks cannot be null");
        // Copies the list, so later changes to the caller's list do not change who gets notified.
        this.target = new ArrayList(initCallbacks);
        this.value = loadState;
    }

    public CallbackRunner(int position, ResultHolder3 target)
    {
        // Type 3 has no case of its own and runs through the default branch.
        this.type = 3;
        this.value = position;
        this.target = target;
    }

    public CallbackRunner(int value, int type, Object target)
    {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run()
    {
        switch (this.type) {
            case 0:
                ((IndexCallback) this.target).onIndex(this.value);
                return;
            case 1:
                // When the font callback is null, the failure is dropped.
                FontRetrievalCallback callback = ((FontRetrievalCallback) ((ControllerCallback) this.target).fontCallback);
                if (callback != null) {
                    callback.onFontRetrievalFailed(this.value);
                }
                return;
            case 2:
                ArrayList callbacks = (ArrayList) this.target;
                int size = callbacks.size();
                int index = 0;
                // A value of 1 means loading succeeded
                if (this.value != 1) {
                    // Any value other than 1, such as 0 or 2, calls onFailed on every callback in
                    // list order.
                    while (index < size) {
                        ((InitCallback) callbacks.get(index)).onFailed();
                        index++;
                    }
                } else {
                    while (index < size) {
                        ((InitCallback) callbacks.get(index)).onInitialized();
                        index++;
                    }
                }
                return;
            default:
                ((RecyclerView) this.target).smoothScrollToPosition(this.value);
                return;
        }
    }
}
