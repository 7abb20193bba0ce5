package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import java.util.HashMap;

/**
 * Rows of a LockPage: icon, label, package name and a button. On the unlocked page (mode 0) the
 * button locks the app, on the locked page (mode 1) it unlocks it (LockToggleListener).
 */
public final class LockListAdapter extends BaseAdapter {
    public final LockPage page;

    public LockListAdapter(LockPage page) {
        this.page = page;
    }

    @Override
    public final int getCount() {
        return page.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return page.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(page.context).inflate(R.layout.layout_li_mtt_mbt_rbutton, parent, false);
        }
        HashMap item = (HashMap) page.items.get(position);
        ((ImageView) view.findViewById(R.id.layout_li_mtt_mbt_rbutton_limage)).setImageDrawable((Drawable) item.get(LockPage.KEY_ICON));
        ((TextView) view.findViewById(R.id.layout_li_mtt_mbt_rbutton_mttext)).setText((String) item.get(LockPage.KEY_LABEL));
        ((TextView) view.findViewById(R.id.layout_li_mtt_mbt_rbutton_mbtext)).setText((String) item.get(LockPage.KEY_PACKAGE));
        Button button = (Button) view.findViewById(R.id.layout_li_mtt_mbt_rbutton_button);
        if (page.mode == 1) {
            button.setText(R.string.app_lock_unlock);
            button.setOnClickListener(new LockToggleListener(this, item, 0));
        } else {
            button.setText(R.string.app_lock_lock);
            button.setOnClickListener(new LockToggleListener(this, item, 1));
        }
        return view;
    }
}
