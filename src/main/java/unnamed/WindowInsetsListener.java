/*
 * Single-method callback that receives a View and an ie4 and returns an ie4.
 */
package unnamed;

import android.view.View;

public interface WindowInsetsListener {
    ie4 onApplyWindowInsets(View view, ie4 insets);
}
