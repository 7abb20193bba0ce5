/*
 * Wraps a Context with an integer mode and serves several jobs: it reads call-blocking settings,
 * checks phone numbers against cached block and do-not-disturb lists, clears the search suggestion
 * history of other installed packages, and records per-app network traffic. Two lazily created
 * shared instances exist, one with mode 3 for blocking and one with mode 4 for traffic, and each
 * keeps the first Context it receives. All block settings come from the "block" SharedPreferences
 * file. The number checks load their lists once from PhoneBlockManager and keep them on that
 * manager. updateTrafficRanking reads the previous traffic rows, computes new totals from the
 * kernel counters and writes them back in one database transaction.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.provider.SearchRecentSuggestions;
import android.util.Log;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ContextHolder
{
	/**
	 * Selects behaviour: in the two-argument constructor, 6 keeps the Context exactly as given; in
	 * clearSearchHistory, 1 picks the first branch and any other value the second.
	 */
	public final int mode;

	/**
	 * The one-argument constructor leaves this unset, and the static getters assign it afterwards.
	 * The preference, package and database methods all dereference it, so it must be set before
	 * any of them run.
	 */
	public Context context;

	public static ContextHolder blockInstance;

	public static ContextHolder trafficInstance;

	public ContextHolder(int mode)
	{
		this.mode = mode;
	}

	/**
	 * Mode 6 stores the caller's Context as is; any other mode stores its application Context
	 * instead.
	 */
	public ContextHolder(Context context, int mode)
	{
		this.mode = mode;
		switch (mode)
		{
			case 6:
				this.context = context;
				break;
			default:
				this.context = context.getApplicationContext();
		}
	}

	/**
	 * Creates the mode-3 instance on the first call. Later calls return that instance and ignore
	 * their argument, so it keeps the first Context passed, stored as given rather than as the
	 * application Context.
	 */
	public static ContextHolder getBlockInstance(Context context)
	{
		if (blockInstance == null)
		{
			ContextHolder provider = new ContextHolder(3);
			provider.context = context;
			blockInstance = provider;
		}
		return blockInstance;
	}

	/**
	 * Same lazy pattern as getBlockInstance, with mode 4.
	 */
	public static ContextHolder getTrafficInstance(Context context)
	{
		if (trafficInstance == null)
		{
			ContextHolder provider = new ContextHolder(4);
			provider.context = context;
			trafficInstance = provider;
		}
		return trafficInstance;
	}

	/**
	 * Adds received and sent bytes for the uid, counting -1 (TrafficStats.UNSUPPORTED) as 0, then
	 * converts to kilobytes; for example, 2048 received and 1024 sent give 3.0.
	 */
	public static double getUidTrafficKb(int uid)
	{
		long upload = TrafficStats.getUidRxBytes(uid);
		if (-1 == upload)
		{
			upload = 0;
		}
		long download = TrafficStats.getUidTxBytes(uid);
		if (-1 == download)
		{
			download = 0;
		}
		return (upload + download) / 1024.0;
	}

	/**
	 * Blocking counts as on until "block_opened" is written as false.
	 */
	public final boolean isBlockOpened()
	{
		return context.getSharedPreferences("block", Context.MODE_PRIVATE).getBoolean("block_opened", true);
	}

	/**
	 * Each custom setting has its own key with customId appended, for example
	 * custom_block_unknown_sms2; when that key is unset, the default comes from
	 * FeatureFlags.isEnabled(300).
	 */
	public final boolean isCustomUnknownSmsBlocked(int customId)
	{
		return context.getSharedPreferences("block", Context.MODE_PRIVATE).getBoolean("custom_block_unknown_sms" + customId, FeatureFlags.isEnabled(300));
	}

	public final boolean isKeywordBlockEnabled()
	{
		return context.getSharedPreferences("block", Context.MODE_PRIVATE).getBoolean("keyword_block", false);
	}

	public final boolean isNightDndEnabled()
	{
		return context.getSharedPreferences("block", Context.MODE_PRIVATE).getBoolean("nightdnd", false);
	}

	public final boolean isBlockNotificationEnabled()
	{
		return context.getSharedPreferences("block", Context.MODE_PRIVATE).getBoolean("block_notification", true);
	}

	/**
	 * Each branch first looks up a package and returns quietly if the lookup fails, since
	 * getApplicationInfo throws NameNotFoundException for an unknown package.
	 */
	public final void clearSearchHistory()
	{
		switch (mode)
		{
			case 1:
			{
				Context mContext = context;
				try
				{
					final PackageManager pm = mContext.getPackageManager();
					String pkg = "com.google.earth";
					ApplicationInfo ai = null;
					// API 24 added MATCH_UNINSTALLED_PACKAGES to replace the deprecated
					// GET_UNINSTALLED_PACKAGES flag.
					if (Build.VERSION.SDK_INT >= 24)
					{
						ai = pm.getApplicationInfo(pkg, PackageManager.MATCH_UNINSTALLED_PACKAGES);
					}
					else
					{
						ai = pm.getApplicationInfo(pkg, PackageManager.GET_UNINSTALLED_PACKAGES);
					}

					if (ai == null)
					{
						return;
					}

					Uri uri = Uri.parse("content://com.google.earth.SearchSuggestion/suggestions");
					// A null or empty MIME type is treated as no provider at this URI, so nothing
					// is cleared.
					String type = mContext.getContentResolver().getType(uri);
					if (type == null)
					{
						return;
					}

					if (type.length() <= 0)
					{
						return;
					}
				}
				catch (Exception e)
				{
					return;
				}

				try
				{
					// Mode 1 is SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES. If
					// clearHistory throws, the same suggestions URI is deleted directly through
					// the ContentResolver as a fallback.
					new SearchRecentSuggestions(mContext, "com.google.earth.SearchSuggestion", 1).clearHistory();
				}
				catch (Exception e1)
				{
					Log.i("tqtest", e1.toString());
					try
					{
						Uri uri1 = Uri.parse("content://com.google.earth.SearchSuggestion/suggestions");
						mContext.getContentResolver().delete(uri1, null, null);
					}
					catch (Exception e2)
					{
						Log.i("tqtest", e2.toString());
					}
				}
				break;
			}
			default:
			{
				Context context = this.context;
				try
				{
					final PackageManager pm = context.getPackageManager();
					String pkg = "com.android.vending";
					ApplicationInfo ai = null;
					if (Build.VERSION.SDK_INT >= 24)
					{
						ai = pm.getApplicationInfo(pkg, PackageManager.MATCH_UNINSTALLED_PACKAGES);
					}
					else
					{
						ai = pm.getApplicationInfo(pkg, PackageManager.GET_UNINSTALLED_PACKAGES);
					}
					if (ai == null)
					{
						return;
					}
				}
				catch (PackageManager.NameNotFoundException e)
				{
					return;
				}
				// The two authorities are cleared in separate try blocks, so a failure on the
				// first still lets the second run.
				try
				{
					SearchRecentSuggestions suggestions = new SearchRecentSuggestions(context, "com.google.android.finsky.RecentSuggestionsProvider", 1);
					suggestions.clearHistory();
				}
				catch (Exception ignored)
				{
					Log.i("tqtest", "provider2");
				}

				try
				{
					SearchRecentSuggestions suggestions = new SearchRecentSuggestions(context, "com.android.vending.SuggestionsProvider", 1);
					suggestions.clearHistory();
				}
				catch (Exception ignored)
				{
					Log.i("tqtest", "provider1");
				}
			}
		}
	}

	/**
	 * The key is "blockmode" plus the slot number. An unset slot gives 0, which getBlockModeName
	 * maps to the black-list label.
	 */
	public final int getBlockMode(int settingNumber)
	{
		return context.getSharedPreferences("block", Context.MODE_PRIVATE).getInt("blockmode" + settingNumber, 0);
	}

	/**
	 * Values 0 to 4 map to the black, white, do-not-disturb, reject and custom labels; any other
	 * value yields an empty string.
	 */
	public final String getBlockModeName(int block_mode)
	{
		Context context = this.context;
		switch (block_mode)
		{
			case 0:
				return context.getString(R.string.phone_block_black_mode);
			case 1:
				return context.getString(R.string.phone_block_white_mode);
			case 2:
				return context.getString(R.string.phone_block_dnd_mode);
			case 3:
				return context.getString(R.string.phone_block_reject_mode);
			case 4:
				return context.getString(R.string.phone_block_custom_mode);
		}
		return "";
	}

	/**
	 * When nothing is saved, the start defaults to 23:00 here and the end defaults to 07:00 in
	 * getNightDndEnd.
	 */
	public final DndTime getNightDndStart()
	{
		SharedPreferences settingPref = context.getSharedPreferences("block", Context.MODE_PRIVATE);
		DndTime time = new DndTime();
		time.hour = settingPref.getInt("night_dnd_st_h", 23);
		time.minute = settingPref.getInt("night_dnd_st_m", 0);
		return time;
	}

	public final DndTime getNightDndEnd()
	{
		SharedPreferences settingPref = context.getSharedPreferences("block", Context.MODE_PRIVATE);
		DndTime time = new DndTime();
		time.hour = settingPref.getInt("night_dnd_et_h", 7);
		time.minute = settingPref.getInt("night_dnd_et_m", 0);
		return time;
	}

	/**
	 * 判断这个电话是否在黑名单中
	 *
	 * @return 在黑名单返回true，否则false
	 */
	public final boolean isBlacklisted(String phone)
	{
		// The list is loaded from PhoneBlockManager with state 1 only while the manager's holder
		// field is null; after that, the cached list is reused.
		PhoneBlockManager pet = PhoneBlockManager.getInstance(context);
		ArrayList<BlockEntry> list = (ArrayList<BlockEntry>) pet.holder;
		if (null == list)
		{
			list = pet.getContactsByState(1);
			pet.holder = list;
		}
		synchronized (this)
		{
			phone = DeviceUtils.normalizePhoneNumber(phone);
			for (BlockEntry blockEntry : list)
			{
				// Only spaces and dashes are stripped from the stored number. A match means either
				// number contains the other, so entry 090-1234-5678 matches both caller
				// 09012345678 and caller 12345678. An entry that is empty after stripping matches
				// every number.
				String number = blockEntry.phoneNum.replace(" ", "").replace("-", "");
				if (-1 != number.indexOf(phone) || -1 != phone.indexOf(number))
				{
					// The first matching entry decides the result. Modes 0 and 1 return true; any
					// other mode ends the search with false, even if a later entry would match.
					if (blockEntry.blockMode == 1 || blockEntry.blockMode == 0)
					{
						return true;
					}
					break;
				}
			}
			return false;
		}
	}

	/**
	 * Works like isBlacklisted over the same cached list, except the stored number also goes
	 * through normalizePhoneNumber, and modes 0 and 2 count as rejected.
	 */
	public final boolean isRejectListed(String phone)
	{
		PhoneBlockManager pet = PhoneBlockManager.getInstance(context);
		ArrayList<BlockEntry> list = (ArrayList<BlockEntry>) pet.holder;
		if (null == list)
		{
			list = pet.getContactsByState(1);
			pet.holder = list;
		}
		synchronized (this)
		{
			phone = DeviceUtils.normalizePhoneNumber(phone);
			for (BlockEntry blockEntry : list)
			{
				String number = DeviceUtils.normalizePhoneNumber(blockEntry.phoneNum);
				if (-1 != number.indexOf(phone) || -1 != phone.indexOf(number))
				{
					if (blockEntry.blockMode == 2 || blockEntry.blockMode == 0)
					{
						return true;
					}
					break;
				}
			}
			return false;
		}
	}

	/**
	 * 判断这个电话是否在免打扰名单中
	 *
	 * @return 在免打扰名单中返回true，否则false
	 */
	public final boolean isInDndList(String phone)
	{
		// Uses a separate cache in the manager's state field, filled from state 2. Any containment
		// match returns true, whatever the entry's block mode.
		PhoneBlockManager pet = PhoneBlockManager.getInstance(context);
		ArrayList<BlockEntry> dnd_list = (ArrayList<BlockEntry>) pet.state;
		if (null == dnd_list)
		{
			dnd_list = pet.getContactsByState(2);
			pet.state = dnd_list;
		}
		synchronized (this)
		{
			phone = DeviceUtils.normalizePhoneNumber(phone);
			for (BlockEntry pn : dnd_list)
			{
				String number = pn.phoneNum.replace(" ", "").replace("-", "");
				if (-1 != number.indexOf(phone) || -1 != phone.indexOf(number))
				{
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * @param reRank 重新流量排名
	 */
	public final void updateTrafficRanking(boolean reRank, boolean day)
	{
		// Builds one row per installed app, skipping this app, for traffic_process_ranklist_table.
		// With reRank, every row gets level 1 and is inserted with only its current counter set.
		// Otherwise, apps found in the previous rows get level 2 and are updated, and new apps get
		// level 1 and are inserted. acquireDatabase is paired with the release call at the end.
		PackageManager pm = context.getPackageManager();
		List<ApplicationInfo> applicationInfoList = pm.getInstalledApplications(0);
		MultiStateHolder holder = MultiStateHolder.getInstance(context.getApplicationContext());
		TrafficDatabaseHelper helper = holder.acquireDatabase();
		//1.读以前保存的每个程序的流量记录
		System.currentTimeMillis();
		// Previous rows keyed by package name. As written below, latitude goes to today3gtraffic,
		// longitude to month3gtraffic and altitude to lastTraffic, the raw counter from the last
		// run.
		HashMap<String, LocationRecord> traffic_dayOld = helper.getProcessTraffic();
		Context context = this.context;

		ArrayList<LocationRecord> trafficList = null;
		if (applicationInfoList != null && !applicationInfoList.isEmpty())
		{
			trafficList = new ArrayList<>();
			PackageManager pManager = context.getPackageManager();
			if (reRank)
			{
				for (ApplicationInfo applicationInfo : applicationInfoList)
				{
					int uid = -1;
					LocationRecord locationRecord = new LocationRecord();
					locationRecord.title = applicationInfo.packageName;
					locationRecord.summary = pManager.getApplicationLabel(applicationInfo).toString();
					locationRecord.level = 1;
					if (context.getPackageName().equals(locationRecord.title))
					{
						continue;
					}
					try
					{
						uid = context.getPackageManager().getApplicationInfo(locationRecord.title, 0).uid;
					}
					catch (Exception e1)
					{
						e1.printStackTrace();
						continue;
					}
					double kb = getUidTrafficKb(uid);
					locationRecord.altitude = kb;
					trafficList.add(locationRecord);
				}
			}
			else
			{
				// The "today" preference holds the time a day was last stamped. todayIsFirstRun
				// ends up true when that stamp was missing (it is then written) or falls on the
				// current day of year. It is false only when the day of year has changed, in which
				// case the stamp is renewed.
				SharedPreferences sharedPrefs = context.getSharedPreferences("traffic", Context.MODE_PRIVATE);
				long today = sharedPrefs.getLong("today", 0);
				boolean todayIsFirstRun = false;
				if (0 == today)
				{
					SharedPreferences.Editor editor = sharedPrefs.edit();
					editor.putLong("today", System.currentTimeMillis());
					editor.commit();
					todayIsFirstRun = true;
				}
				else
				{
					Calendar c1 = Calendar.getInstance();
					c1.setTime(new Date(today));
					Calendar c2 = Calendar.getInstance();
					if (c1.get(Calendar.DAY_OF_YEAR) != c2.get(Calendar.DAY_OF_YEAR))
					{
						SharedPreferences.Editor editor = sharedPrefs.edit();
						editor.putLong("today", System.currentTimeMillis());
						editor.commit();
						todayIsFirstRun = false;
					}
					else
					{
						todayIsFirstRun = true;
					}
				}
				for (ApplicationInfo applicationInfo : applicationInfoList)
				{
					int uid = -1;
					try
					{
						uid = context.getPackageManager().getApplicationInfo(applicationInfo.packageName, 0).uid;
					}
					catch (Exception e1)
					{
						e1.printStackTrace();
						continue;
					}
					LocationRecord locationRecord = new LocationRecord();
					locationRecord.title = applicationInfo.packageName;
					locationRecord.summary = pManager.getApplicationLabel(applicationInfo).toString();
					if (context.getPackageName().equals(locationRecord.title))
					{
						continue;
					}
					LocationRecord old = traffic_dayOld.get(locationRecord.title);
					double kb = getUidTrafficKb(uid);
					// Example with old altitude 1000, latitude 200, longitude 5000 and kb 1300. On
					// the same day with day true, latitude becomes 1300+200-1000=500 and longitude
					// becomes 5300. On a new day, latitude starts at 300, and longitude still
					// becomes 5300 if day is true. With day false on the same day, the old totals
					// are carried over unchanged.
					if (old != null)
					{
						locationRecord.level = 2;
						locationRecord.latitude = old.latitude;
						locationRecord.longitude = old.longitude;
						locationRecord.altitude = old.altitude;
						if (!todayIsFirstRun)
						{
							// On a new day, today's traffic starts as the growth since the last
							// snapshot, or at zero if the counter dropped.
							locationRecord.latitude = old.altitude <= kb ? kb - old.altitude : 0;
						}
						if (day)
						{
							// If the counter is below the last snapshot, the totals are not
							// increased.
							if (old.altitude <= kb)
							{
								if (todayIsFirstRun)
								{
									locationRecord.latitude = kb + old.latitude - old.altitude;
								}
								locationRecord.longitude = kb + old.longitude - old.altitude;
							}
						}
					}
					else
					{
						//增加
						locationRecord.level = 1;
					}
					// The raw counter always replaces the snapshot, so the next run measures
					// growth from this value.
					locationRecord.altitude = kb;
					trafficList.add(locationRecord);
				}
			}
		}
		System.currentTimeMillis();
		// Writes run under the helper's lock and inside one transaction. If a write throws,
		// setTransactionSuccessful is skipped and endTransaction rolls everything back; the
		// database is closed in finally either way.
		synchronized (helper)
		{ //数据库
			// trafficList stays null when no installed apps were returned, and then nothing is
			// written.
			if (trafficList != null)
			{
				SQLiteDatabase db = helper.getWritableDatabase();
				db.beginTransaction();
				int result = -1;
				Log.d("traffic", "start update process traffic");
				try
				{
					for (LocationRecord locationRecord : trafficList)
					{
						ContentValues values = new ContentValues();
						values.put("packageName", locationRecord.title);
						values.put("today3gtraffic", locationRecord.latitude);
						values.put("month3gtraffic", locationRecord.longitude);
						values.put("lastTraffic", locationRecord.altitude);
						values.put("appName", locationRecord.summary);

						if (locationRecord.level == 2)
						{
							result = db.update("traffic_process_ranklist_table", values, "packageName=?", new String[]{locationRecord.title});
							Log.d("traffic", "update process traffic, result:" + result + ", packageName:" + locationRecord.title);
						}
						else if (locationRecord.level == 1)
						{
							long result1 = db.insert("traffic_process_ranklist_table", null, values);
							Log.d("traffic", "insert process traffic, result:" + result1 + ", packageName:" + locationRecord.title);
						}
					}
					db.setTransactionSuccessful();
				}
				finally
				{
					db.endTransaction();
					db.close();
					Log.d("traffic", "end update process traffic");
				}
			}
		}
		// Balances acquireDatabase, and runs even when nothing was written.
		holder.release();
	}
}
