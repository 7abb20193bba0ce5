/*
 * Saves and restores per-thread state around code run in a coroutine context, with trace sections
 * as the visible effect. getThreadState folds the context from 0 with THREAD_STATE_KEY and yields
 * either an Integer or a single element. updateThreadContext turns that into a token, and
 * restoreThreadContext must later get the same context and token to undo it. A count of zero gives
 * the NO_THREAD_ELEMENTS marker, which restore skips.
 */
package unnamed;

import android.os.Trace;

import java.util.Objects;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

public abstract class ThreadContextHelper {
    public static final ThreadMarker NO_THREAD_ELEMENTS = new ThreadMarker("NO_THREAD_ELEMENTS", 3);
    public static final ContextKey THREAD_STATE_KEY = new ContextKey(12);
    public static final ContextKey UPDATE_STATE_KEY = new ContextKey(13);
    public static final ContextKey ACCUMULATE_KEY = new ContextKey(14);

    public static final void restoreThreadContext(CoroutineContext context, Object oldState) {
        if (oldState != NO_THREAD_ELEMENTS) {
            if (oldState instanceof SlotBuffer) {
                SlotBuffer buffer = (SlotBuffer) oldState;
                // An empty handles array gives last -1, so nothing is ended.
                int last = buffer.handles.length - 1;
                if (last >= 0) {
                    // Restore in reverse order of the update
                    int index = last;
                    while (true) {
                        ScopedContextElement handle = buffer.handles[index];
                        // A null handle throws NullPointerException before its section is ended.
                        Objects.requireNonNull(handle);
                        Unit value = (Unit) buffer.slots[index];
                        // Ends one trace section per slot, from the last index down to 0.
                        Trace.endSection();
                        if (index == 0) {
                            break;
                        }
                        --index;
                    }
                }
            } else {
                // A non-buffer token comes from the single-element case, so exactly one section is
                // ended to match its one beginSection.
                Object found = context.fold((Object) null, UPDATE_STATE_KEY);
                ScopedContextElement element = (ScopedContextElement) found;
                Unit value = (Unit) oldState;
                Trace.endSection();
            }
        }
    }

    public static final Object updateThreadContext(CoroutineContext context, Object countOrElement) {
        if (countOrElement == null) {
            // With no count or element given, it is read from the context first.
            countOrElement = getThreadState(context);
        }

        Object newState;
        if (countOrElement == Integer.valueOf(0)) {
            newState = NO_THREAD_ELEMENTS;
        } else if (countOrElement instanceof Integer) {
            // Any nonzero Integer builds a SlotBuffer of that size and folds the context into it
            // with ACCUMULATE_KEY; the filled buffer is the token.
            newState = context.fold(new SlotBuffer(((Number) countOrElement).intValue(), context), ACCUMULATE_KEY);
        } else {
            ScopedContextElement element = (ScopedContextElement) countOrElement;
            // A single element begins one trace section, and the token is Unit.INSTANCE.
            Trace.beginSection((String) null);
            newState = Unit.INSTANCE;
        }

        return newState;
    }

    public static final Object getThreadState(CoroutineContext context) {
        Object state = context.fold(0, THREAD_STATE_KEY);
        return state;
    }
}
