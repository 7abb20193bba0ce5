/*
 * Interface that gives access to a view and receives destroy, pause and resume callbacks.
 */
package unnamed;

import android.view.View;

public interface ViewLifecycle {
    View getView();

    View onDestroy();

    void onPause();

    void onResume();
}
