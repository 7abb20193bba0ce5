/*
 * Produces a value for a variable descriptor, given an Android context.
 */
package unnamed;

import android.content.Context;

public interface ContextProvider {
    Object provide(Context context, VariableDescriptor descriptor);
}
