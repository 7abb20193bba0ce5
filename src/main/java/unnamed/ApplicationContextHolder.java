/*
 * Contract for an object that stores and returns an Android Context.
 */
package unnamed;

import android.content.Context;

public interface ApplicationContextHolder {
    Context getApplicationContext();

    void setApplicationContext(Context context);
}
