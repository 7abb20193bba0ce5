/*
 * Lists the installed apps named in the "pkgs" extra, each with its icon and label, under a header
 * from "name" and an intro text from "intro". Rows are built through the package manager, sorted
 * and shown with a SimpleAdapter. On return from the app detail screen, the row held in
 * lastOperateItem is dropped if its app is no longer installed.
 */
package jp.velberia.kmsplus.appManager;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import jp.velberia.kmsplus.BaseActivity;

import unnamed.ImageViewBinder;
import unnamed.RankComparator;
import unnamed.DeviceUtils;

public class PermissionActivity extends BaseActivity {
	
	ListView				mlv;
	SimpleAdapter			msa;
	ArrayList<HashMap<String,Object>>	listdata;
	Intent	intent;
	String	name;
	ArrayList<String>	pkgs;
	/**
	 * Null until a row is recorded; while it is null, onActivityResult removes nothing.
	 */
	HashMap<String,Object>	lastOperateItem;
	
	/**
	 * Request code for the app detail screen; only results with this code trigger the install
	 * check.
	 */
	final int			VIEW_APP_DETAIL			= 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		intent = getIntent();
		pkgs = intent.getStringArrayListExtra("pkgs");
		name = intent.getStringExtra("name");
		setCustomHeaderTitle(name);
		setCustomContentView(R.layout.activity_permission);
		super.onCreate(savedInstanceState);
		
		init();
	}
	
	private void init() {
		TextView introduce_tv = (TextView)findViewById(R.id.tv_introduce);
		introduce_tv.setText(intent.getStringExtra("intro"));
		
		mlv = (ListView)findViewById(R.id.lv_activity_permission);
		Drawable d = null;
		String n = "";
		PackageManager pm = getPackageManager();
		listdata = new ArrayList<HashMap<String,Object>>();
		// Packages the manager cannot find are skipped, so listdata can be shorter than pkgs.
		for (String pkg:pkgs) {
			d = null;
			n = "";
			try {
				ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
				d = pm.getApplicationIcon(info);
				n = info.loadLabel(pm).toString();
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				continue;
			}
			HashMap<String,Object> item = new HashMap<String,Object>();
			item.put("name", n);
			item.put("icon", d);
			item.put("pkg", pkg);
			listdata.add(item);
		}
		// Sorted once here; rows removed later keep this order.
		Collections.sort(listdata, new RankComparator(19));
		msa = new SimpleAdapter(
				getApplicationContext(), listdata,
				R.layout.listitem_permission1,
				new String[] { "name","icon" }, new int[] { R.id.tv_name,R.id.iv_icon});
		mlv.setAdapter(msa);
		msa.setViewBinder(new ImageViewBinder(1));
		mlv.setSelector(R.drawable.list_corner_shape);
		mlv.setOnItemClickListener(new PermissionItemClickListener(this));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == VIEW_APP_DETAIL && lastOperateItem != null) {
			if (!DeviceUtils.isPackageInstalled(this, (String)lastOperateItem.get("pkg"))) {
				listdata.remove(lastOperateItem);
				msa.notifyDataSetChanged();
			}
		}
	}
}
