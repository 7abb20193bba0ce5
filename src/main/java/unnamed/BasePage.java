package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

/**
 * A page of a tabbed screen: the page view inflated from its layout and the adapter of its list.
 */
public abstract class BasePage {
    public final Context context;
    public final View view;
    public BaseAdapter adapter;

    public BasePage(Context context, int layoutRes) {
        this.context = context;
        this.view = LayoutInflater.from(context).inflate(layoutRes, null);
    }
}
