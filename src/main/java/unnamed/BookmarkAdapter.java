package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ikingsoftjp.mguard.R;

import java.util.List;

import jp.velberia.kmsplus.safeBrowser.TabSwitcherWebActivity;
import jp.velberia.kmsplus.safeBrowser.WebBookmarkListActivity;

/**
 * Rows of WebBookmarkListActivity: name and address of a bookmark, a check box that marks it for
 * the "delete selected" button (BookmarkEntity.checked) and a button that opens its edit and
 * delete menu. A tap on the row opens the bookmark in the safe browser.
 */
public final class BookmarkAdapter extends RecyclerView.Adapter<WebBlacklistAdapter.Holder> {
    public final WebBookmarkListActivity activity;
    public final Context context;
    public final List<BookmarkEntity> items;

    public BookmarkAdapter(WebBookmarkListActivity activity, Context context, List<BookmarkEntity> items) {
        this.activity = activity;
        this.context = context;
        this.items = items;
    }

    @Override
    public WebBlacklistAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WebBlacklistAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.layout_web_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(WebBlacklistAdapter.Holder holder, int position) {
        final BookmarkEntity item = items.get(position);
        holder.name.setText(item.name);
        holder.url.setText(item.url);
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(item.checked);
        holder.check.setOnCheckedChangeListener((button, checked) -> item.checked = checked);
        holder.more.setOnClickListener(v -> WebBookmarkListActivity.openItemMenu(activity, v, item));
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, TabSwitcherWebActivity.class);
            String url = item.url;
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            intent.putExtra("bookmark_page", url);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
