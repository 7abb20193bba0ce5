/*
 * Lists server notifications in a RecyclerView and opens the detail screen for a tapped one. The
 * static helpers read or update the server_notification data while holding TrafficDefenseManager's
 * listLock. They then post a runnable to the UI thread so the adapter refreshes. onCreate and item
 * selection queue NotificationListRunnable and NotificationItemRunnable on AppContext's thread
 * pool. The adapter's items list is shared by these steps and the UI, and the refresh helpers do
 * nothing once the activity is destroyed.
 */
package jp.velberia.kmsplus.push;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;

import jp.velberia.kmsplus.BaseActivity;

import unnamed.NotificationListAdapter;
import unnamed.TrafficDefenseManager;
import unnamed.ServerNotification;
import unnamed.NotificationItemRunnable;
import unnamed.NotificationListRunnable;
import unnamed.MultiStateHolder;

public class NotificationListActivity extends BaseActivity {
   /**
    * mAdapter is created in initView, so every static helper assumes onCreate has already run.
    */
   private NotificationListAdapter mAdapter;

   public static void loadNotificationsFromDb(NotificationListActivity notificationListActivity) {
      NotificationListAdapter adapter = notificationListActivity.mAdapter;
      TrafficDefenseManager tdManager = TrafficDefenseManager.getInstance(notificationListActivity);
      ArrayList list;
      // listLock serializes database access, and releaseDatabase() pairs with acquireDatabase() inside the
      // same lock.
      synchronized(tdManager.listLock) {
         MultiStateHolder db = MultiStateHolder.getInstance(tdManager.context.getApplicationContext());
         list = db.acquireDatabase().getServerNotifications();
         db.releaseDatabase();
      }
      // The adapter's own list is cleared and refilled in place; the adapter only learns of it
      // through the runnable posted to the UI thread.
      ArrayList data = adapter.items;
      data.clear();
      data.addAll(list);
      notificationListActivity.runOnUiThread(new NotificationListRunnable(notificationListActivity, 1));
   }

   public static void markAsRead(NotificationListActivity notificationListActivity, int pos) {
      TrafficDefenseManager tdManager = TrafficDefenseManager.getInstance(notificationListActivity);
      ServerNotification notification = (ServerNotification) notificationListActivity.mAdapter.items.get(pos);
      synchronized(tdManager.listLock) {
         MultiStateHolder db = MultiStateHolder.getInstance(tdManager.context.getApplicationContext());
         SQLiteDatabase sqliteDB = db.acquireDatabase().getWritableDatabase();
         ContentValues values = new ContentValues();
         // Setting is_new to 0 on the row with the matching id marks it read in storage; the
         // in-memory isNew flag is cleared separately in onNotificationSelected.
         values.put("is_new", 0);
         sqliteDB.update("server_notification", values, "id=?", new String[]{String.valueOf(notification.id)});
         db.releaseDatabase();
      }
      notificationListActivity.runOnUiThread(new NotificationItemRunnable(notificationListActivity, pos, 1));
   }

   public static void refreshAdapter(NotificationListActivity notificationListActivity) {
      // Posted runnables can arrive after the activity is gone, so the adapter is left untouched
      // once isDestroyed() is true.
      if (!notificationListActivity.isDestroyed()) {
         notificationListActivity.mAdapter.notifyDataSetChanged();
      }
   }

   public static void notifyItemChanged(NotificationListActivity notificationListActivity, int position) {
      if (!notificationListActivity.isDestroyed()) {
         notificationListActivity.mAdapter.notifyItemChanged(position);
      }
   }

   private void getNotificationList() {
      AppContext.getInstance().threadPool.execute(new NotificationListRunnable(this, 0));
   }

   /**
    * index is a position in the adapter's items. The in-memory item is marked not new at once,
    * while the stored flag is updated later on the thread pool.
    */
   public void onNotificationSelected(int index) {
      Intent intent = new Intent(this, NotificationDetailActivity.class);
      ServerNotification cdata = (ServerNotification)this.mAdapter.items.get(index);
      intent.putExtra("str_data", cdata);
      this.startActivity(intent);
      cdata = (ServerNotification)this.mAdapter.items.get(index);
      cdata.isNew = false;
      AppContext.getInstance().threadPool.execute(new NotificationItemRunnable(this, index, 0));
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      this.setCustomHeaderTitle(R.string.menu_item_notification_list);
      this.setCustomContentView(R.layout.activity_notification_list);
      super.onCreate(savedInstanceState);
      this.initView();
      this.getNotificationList();
   }

   private void initView() {
      RecyclerView re = (RecyclerView)this.findViewById(R.id.data_list);
      re.setLayoutManager(new LinearLayoutManager(this));
      re.setAdapter(this.mAdapter = new NotificationListAdapter(this));
   }
}
