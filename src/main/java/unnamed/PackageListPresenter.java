/*
 * App-manager page that keeps package entries as maps. When the result for request code 3 arrives,
 * it collects the checked package names, empties the list and reloads it. refresh resets the
 * progress fields and posts an ActionRunnable with a TaskHandler to the shared AppContext thread
 * pool. needsRefresh reports the loading flag.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.drarivik.duba.ibattery.dependence.AppContext;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import jp.velberia.kmsplus.TabBar;
import jp.velberia.kmsplus.appManager.AppManagerMainActivity;

public final class PackageListPresenter extends AppPage {
  public ListView listView;

  @Override
  public final void onActivityResult(int requestCode)
  {
      ArrayList selected = this.selectedPackages;
      LogUtils.logValue(requestCode, "onActivityResult nRequestCode:", "PackageManager");
      // selectedPackages is rebuilt from scratch only for request code 3; any other code is just
      // logged.
      if(requestCode == 3)
      {
          selected.clear();
          ArrayList list = this.items;
          int size = list.size();
          for(int k = 0; k < size; k++)
          {
              HashMap map = (HashMap)list.get(k);
              // Each entry map must hold a Boolean under "checked" and a value under
              // "package_name"; a missing "checked" value fails on unboxing.
              if((Boolean)map.get("checked"))
                  selected.add(map.get("package_name").toString());
          }
          // The list is cleared and the adapter notified before refresh, so the view drops stale
          // rows before the reload starts.
          items.clear();
          adapter.notifyDataSetChanged();
          refresh();
          // allSelected is not changed in this method, so the box gets whatever value it held
          // before.
          selectAllBox.setChecked(allSelected);
      }
  }

  public int scanProgress;
  public CheckBox selectAllBox;
  public ArrayList items;
  public Button actionButton;
  public float scrollOffset;
  public ArrayList selectedPackages;
  public boolean loading;
  public TextView emptyLabel;
  public BlockListAdapter adapter;
  public boolean allSelected;
  public AppManagerMainActivity activity;
  public View rootView;
  public DecimalFormat dateFormat;
  public TabBar tabBar;
  public Context context;

  @Override
  public final boolean needsRefresh()
  {
  	return loading;
  }

  @Override
  public final void refresh() {
      Log.d("PackageManager", "refreshList");
      // Resetting loading here makes needsRefresh return false right after a refresh starts.
      loading = false;
      scanProgress = 0;
      scrollOffset = 0.0F;
      TaskHandler handler = new TaskHandler(this, 7);
      // The work runs off the calling thread; the numbers given to TaskHandler and ActionRunnable
      // are passed through unchanged.
      AppContext.getInstance().threadPool.execute(new ActionRunnable(26, this, handler));
  }
}
