package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ikingsoftjp.mguard.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jp.velberia.kmsplus.push.NotificationListActivity;

/**
 * Rows of the notice list: date, text and a "new" mark for unread notices. Tapping a row opens it
 * through the activity. items holds ServerNotification objects and is refilled in place.
 */
public final class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.Holder> {
    public final NotificationListActivity activity;
    public final ArrayList items = new ArrayList();

    public NotificationListAdapter(NotificationListActivity activity) {
        this.activity = activity;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView date;
        public final TextView detail;
        public final View newMark;

        public Holder(View itemView) {
            super(itemView);
            this.date = (TextView) itemView.findViewById(R.id.notice_date);
            this.detail = (TextView) itemView.findViewById(R.id.notice_detail);
            this.newMark = itemView.findViewById(R.id.notice_new);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_notification_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ServerNotification notice = (ServerNotification) this.items.get(position);
        // timestamp is stored in seconds
        holder.date.setText(new SimpleDateFormat("yyyy/MM/dd").format(new Date(notice.timestamp * 1000L)));
        holder.detail.setText(notice.detail);
        holder.newMark.setVisibility(notice.isNew ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION) {
                this.activity.onNotificationSelected(index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
