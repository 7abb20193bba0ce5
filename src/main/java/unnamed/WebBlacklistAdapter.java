package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ikingsoftjp.mguard.R;

import java.util.List;

import jp.velberia.kmsplus.safeBrowser.WebBlackListActivity;

/**
 * Rows of WebBlackListActivity: the blocked address, a check box that marks the entry for the
 * "delete selected" button (StringPairRecord.dirty), and a button that opens the entry's edit and
 * delete menu.
 */
public final class WebBlacklistAdapter extends RecyclerView.Adapter<WebBlacklistAdapter.Holder> {
    public final WebBlackListActivity activity;
    public final Context context;
    public final List<StringPairRecord> items;

    public WebBlacklistAdapter(WebBlackListActivity activity, Context context, List<StringPairRecord> items) {
        this.activity = activity;
        this.context = context;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.layout_web_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final StringPairRecord item = items.get(position);
        holder.name.setText(item.first);
        holder.name.setVisibility(item.first == null || item.first.isEmpty() ? View.GONE : View.VISIBLE);
        holder.url.setText(item.second);
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(item.dirty);
        holder.check.setOnCheckedChangeListener((button, checked) -> item.dirty = checked);
        holder.more.setOnClickListener(v -> WebBlackListActivity.openItemMenu(activity, v, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final CheckBox check;
        public final TextView name;
        public final TextView url;
        public final ImageView more;

        public Holder(View view) {
            super(view);
            check = (CheckBox) view.findViewById(R.id.web_item_check);
            name = (TextView) view.findViewById(R.id.web_item_name);
            url = (TextView) view.findViewById(R.id.web_item_url);
            more = (ImageView) view.findViewById(R.id.web_item_more);
        }
    }
}
