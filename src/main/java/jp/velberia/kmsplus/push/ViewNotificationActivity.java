package jp.velberia.kmsplus.push;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.velberia.kmsplus.BaseActivity;

import unnamed.AsyncWorkTask;

/**
 * The stored push messages, newest first (title, content, time), loaded in the background from
 * the push_data table; a message text takes the list's place when there are none.
 */
public class ViewNotificationActivity extends BaseActivity {
    private final List<HashMap<String, Object>> listDatas = new ArrayList<>();
    private SimpleAdapter listAdapter;

    public static List<HashMap<String, Object>> getListDatas(ViewNotificationActivity activity) {
        return activity.listDatas;
    }

    public static SimpleAdapter getListAdapter(ViewNotificationActivity activity) {
        return activity.listAdapter;
    }

    public static void showMessage(ViewNotificationActivity activity, String message) {
        TextView messageView = (TextView) activity.findViewById(R.id.view_notification_message);
        messageView.setText(message);
        messageView.setVisibility(TextView.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setCustomHeaderTitle(R.string.view_notification_title);
        setCustomContentView(R.layout.activity_view_notification);
        super.onCreate(savedInstanceState);
        ListView listView = (ListView) findViewById(R.id.view_notification_list);
        listAdapter = new SimpleAdapter(this, listDatas, R.layout.layout_view_notification_item,
                new String[]{"title", "content", "time"},
                new int[]{R.id.view_notification_item_title, R.id.view_notification_item_content, R.id.view_notification_item_time});
        listView.setAdapter(listAdapter);
        new AsyncWorkTask(this, 2).execute();
    }
}
