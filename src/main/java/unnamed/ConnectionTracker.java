/*
 * Keeps a Context, three flags that start false, and a TaskHandler created with this tracker and
 * the value 11; nothing shown here changes them.
 */
package unnamed;

import android.content.Context;

public final class ConnectionTracker {
    public final Context context;
    public boolean pending;
    public final TaskHandler callback = new TaskHandler(this, 11);
    public boolean enabled = false;
    public boolean active;

    public ConnectionTracker(Context context) {
        this.context = context;
        this.active = false;
    }
}
