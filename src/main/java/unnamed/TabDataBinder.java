package unnamed;

import android.content.Context;
import android.widget.TextView;

import de.mrapp.android.tabswitcher.Tab;
import de.mrapp.android.util.multithreading.AbstractDataBinder;

/**
 * Binds the title of a browser tab to a text view, loading it off the main thread and caching it
 * per tab.
 */
public final class TabDataBinder extends AbstractDataBinder<String, Tab, TextView, Void> {
    public TabDataBinder(Context context) {
        super(context.getApplicationContext());
    }

    @Override
    protected String doInBackground(Tab key, Void... params) {
        CharSequence title = key.getTitle();
        return title == null ? "" : title.toString();
    }

    @Override
    protected void onPostExecute(TextView view, String data, long duration, Void... params) {
        if (data != null) {
            view.setText(data);
        }
    }
}
