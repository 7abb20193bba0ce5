package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * A screen part that offers to send the forgotten unlock password to the safe phone: container
 * holds the confirmation view (id dialog) that DialogClickListener2 opens and hides, and
 * showMessage tells the user the outcome.
 */
public final class BurglarPasswordPanel {
    public final Context context;
    public final View container;

    public BurglarPasswordPanel(Context context, View container) {
        this.context = context;
        this.container = container;
    }

    public final void showMessage(String message) {
        Toast.makeText(this.context, message, Toast.LENGTH_LONG).show();
    }
}
