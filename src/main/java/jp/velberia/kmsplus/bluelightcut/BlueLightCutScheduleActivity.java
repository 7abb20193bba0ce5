/*
 * Shows the blue light schedule settings list. init fills a ScheduleListAdapter with one schedule
 * item followed by three BlueLightCutItem entries built with 1, 3 and 4, in that order, then
 * attaches it to a CornerListView with an ItemClickHandler. init runs once, after super.onCreate
 * has applied the layout set just before it. getAdapter lets other classes reach the adapter.
 */
package jp.velberia.kmsplus.bluelightcut;

import android.os.Bundle;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;

import jp.velberia.kmsplus.BaseActivity;
import jp.velberia.kmsplus.CornerListView;

import unnamed.BlueLightCutItem;
import unnamed.BlueLightCutScheduleItem;
import unnamed.ItemClickHandler;
import unnamed.ScheduleListAdapter;

public class BlueLightCutScheduleActivity extends BaseActivity {
    private final String TAG = "BlueLightCutSchedule";
    private ScheduleListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setCustomContentView(R.layout.activity_bluelightcut_schedule);
        setCustomHeaderTitle(getString(R.string.bluelightcut_schedule));
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        adapter = new ScheduleListAdapter();
        // The adapter's list is assigned here and starts empty, so list positions follow insertion
        // order.
        adapter.items = new ArrayList<>();

        // Schedule
        BlueLightCutScheduleItem scheduleItem = new BlueLightCutScheduleItem(this);
        adapter.items.add(scheduleItem);

        BlueLightCutItem warmItem = new BlueLightCutItem(this, 1);
        adapter.items.add(warmItem);

        BlueLightCutItem normalItem = new BlueLightCutItem(this, 3);
        adapter.items.add(normalItem);

        BlueLightCutItem coolItem = new BlueLightCutItem(this, 4);
        adapter.items.add(coolItem);

        // Item list
        CornerListView cornerListView = (CornerListView) findViewById(R.id.activity_bluelight_schedule_listview);
        cornerListView.setAdapter(adapter);
        cornerListView.setOnItemClickListener(new ItemClickHandler(3));
    }

    public static ScheduleListAdapter getAdapter(BlueLightCutScheduleActivity activity) {
        return activity.adapter;
    }
}
