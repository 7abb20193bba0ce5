package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;

import jp.velberia.kmsplus.NewMainActivity;
import jp.velberia.kmsplus.OnlineAuthActivity;
import jp.velberia.kmsplus.auth.PurchaseSelectActivity;
import jp.velberia.kmsplus.clear.HistoryShitClearActivity;
import jp.velberia.kmsplus.startDescription.StartDescriptionActivity;

/**
 * One AsyncTask serves several jobs. taskType picks the branch in every callback, so target and
 * argument must have the types that branch casts them to.
 */
public final class BackgroundWorkTask extends AsyncTask {
    public final int taskType;
    public Object target;
    public Object argument;

    /**
     * Type 3 is verification. It runs in the default branch of doInBackground and is handled by
     * case 3 of onPostExecute.
     */
    public BackgroundWorkTask(StartDescriptionActivity activity, String str) {
        super();
        taskType = 3;
        target = activity;
        argument = str;
    }

    /**
     * Type 2 leaves target and argument null. Assign them before execute, because case 2 passes
     * both to findPrivacyContactId.
     */
    public BackgroundWorkTask() {
        super();
        taskType = 2;
    }

    public BackgroundWorkTask(int taskType, Object target, Object argument) {
        super();
        this.taskType = taskType;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Every branch casts objArr to Void[], so the params array given to execute must have that
     * runtime type or a ClassCastException is thrown.
     */
    @Override
    public final Object doInBackground(Object[] objArr) {
        switch (taskType) {
            case 0:
                Void[] voidArr = (Void[]) objArr;
                Context localContext = (Context) argument;
                // Above API 23, each installed package's external cache directory is deleted.
                // Older releases look up freeStorageAndNotify on PackageManager by reflection
                // instead.
                if (Build.VERSION.SDK_INT > 23) {
                    PackageManager localPackageManager = localContext.getPackageManager();
                    Log.d("ClearAppCache", "start clear");
                    Iterator appIterator = localPackageManager.getInstalledApplications(0).iterator();

                    while (appIterator.hasNext()) {
                        ApplicationInfo applicationInfo = (ApplicationInfo) appIterator.next();
                        String path = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + applicationInfo.packageName + "/cache";
                        Log.d("ClearAppCache", path);
                        if (!TextUtils.isEmpty(path)) {
                            File file = new File(path);
                            ArrangementPolicy.deleteRecursively(file);
                        }
                    }
                } else {
                    ArrangementPolicy cmac = new ArrangementPolicy(15);
                    PackageManager localPackageManager = localContext.getPackageManager();
                    Log.d("ClearAppCache", "clearing");
                    try {
                        Method localMethod = localPackageManager.getClass().getMethod("freeStorageAndNotify", new Class[]{Long.TYPE, IPackageDataObserver.class});
                        // The amount requested is one less than totalDataStorageBytes().
                        Long localLong = ArrangementPolicy.totalDataStorageBytes() - 1L;
                        Log.d("ClearAppCache", "localLong:" + localLong);
                        localMethod.invoke(localPackageManager, new Object[]{localLong, new CacheClearObserver(cmac)});
                        Log.d("ClearAppCache", "finish clear");
                        // cmac is shared with the observer passed to the invoke, and waitBriefly
                        // is called on it after the invoke returns.
                        cmac.waitBriefly();
                    } catch (IllegalAccessException e) {
                        Log.d("ClearAppCache", "IllegalAccessException:" + e.getMessage());
                    } catch (IllegalArgumentException e) {
                        Log.d("ClearAppCache", "IllegalArgumentException:" + e.getMessage());
                    } catch (InvocationTargetException e) {
                        // The cause is logged because InvocationTargetException only wraps the
                        // exception thrown by the invoked method.
                        Log.d("ClearAppCache", "InvocationTargetException:" + e.getCause());
                    } catch (NoSuchMethodException e) {
                        // A missing method is only logged, and the task still returns null.
                        Log.d("ClearAppCache", "NoSuchMethodException:" + e.getMessage());
                    }
                }
                return null;
            case 1:
                Void[] voidArr1 = (Void[]) objArr;
                return HistoryShitClearActivity.doClear((HistoryShitClearActivity) target, (Handler) argument);
            case 2:
                Void[] voidArr2 = (Void[]) objArr;
                PrivacyContactDb.findPrivacyContactId((Context) argument, (String) target);
                // notifyAll wakes threads that wait on this task instance, so a waiter has to
                // synchronize on the same object.
                synchronized (this) {
                    notifyAll();
                }
                return null;
            // Every type other than 0, 1 and 2 runs verification, but only type 3 handles its
            // result in onPostExecute.
            default:
                Void[] voidArr3 = (Void[]) objArr;
                Log.d(StartDescriptionActivity.getTag(), "project100Verify： start verification");
                return OnlineAuthHelper.verifyAuth(((StartDescriptionActivity) target).getBaseContext(), (String) argument);

        }

    }

    /**
     * Runs on the main thread with the value returned by the matching doInBackground branch.
     */
    @Override
    public void onPostExecute(Object result) {
        switch (taskType) {
            case 0:
                Void v = (Void) result;
                final CacheFileClear xSACH = (CacheFileClear) target;
                TextView xTextView;
                String xFileClearString;
                Button xButton;
                xTextView = (TextView) xSACH.pagerView.findViewById(R.id.activity_cache_file_clear_tip);
                xFileClearString = "" + CacheClearTask.formatSize(xSACH.clearedSize);
                xTextView.setText(xSACH.activity.getString(R.string.app_clear_finish) + xFileClearString);
                MemoryToastHelper.showClearResult(xSACH.context, xSACH.clearedSize);
                xButton = (Button) xSACH.pagerView.findViewById(R.id.activity_cache_file_clear_onekey);
                xButton.setText(R.string.phone_clear_finish);
                xButton.setOnClickListener(
                        new CacheClearClickListener(xSACH, 2)
                );
                // The list is emptied before notifyDataSetChanged so the adapter redraws with no
                // items.
                xSACH.listDatas.clear();
                xSACH.listAdapter.notifyDataSetChanged();
                super.onPostExecute(v);
                break;
            case 1:
                Integer intStatus = (Integer) result;
                // Unboxing throws NullPointerException if doClear returned null. Any non-zero
                // status finishes the clear.
                if (intStatus != 0) {
                    HistoryShitClearActivity.doFinishClear((HistoryShitClearActivity) target);
                }
                super.onPostExecute(result);
                break;
            case 3:
                Integer intResult = (Integer) result;
                Log.d(StartDescriptionActivity.getTag(), "project100Verify： result of verification is " + intResult);
                Intent intent = new Intent();
                StartDescriptionActivity activity = (StartDescriptionActivity) target;
                boolean bool = false;
                // Only result 1 counts as verified, and only then is true stored by saveResult.
                if (1 == intResult) {
                    intent.setClass(activity.getBaseContext(), NewMainActivity.class);
                    bool = true;
                } else if (FeatureFlags.isEnabled(310)) {
                    intent.setClass(activity.getBaseContext(), PurchaseSelectActivity.class);
                } else {
                    intent.setClass(activity.getBaseContext(), OnlineAuthActivity.class);
                }
                OnlineAuthHelper.saveAuthState(activity.getBaseContext(), (String) argument, bool, intResult);
                // 67108864 is 0x04000000, Intent.FLAG_ACTIVITY_CLEAR_TOP.
                intent.setFlags(67108864);
                activity.startActivity(intent);
                // Finishing after startActivity removes the description screen from the back
                // stack.
                activity.finish();
                break;
            default:
                super.onPostExecute(result);
        }

    }

    @Override
    public void onPreExecute() {
        switch (taskType) {
            case 0:
                super.onPreExecute();
                break;
            case 1:
                // doPrepareClear runs on the main thread before the background work starts.
                HistoryShitClearActivity.doPrepareClear((HistoryShitClearActivity) target);
                super.onPreExecute();
                break;
            default:
                super.onPreExecute();
        }
    }
}
