// Cases moved unchanged out of ActionRunnable: kinds 0, 9, 11-18 ran pasted library code (Compose
// translation callback, Guava, androidx activity, Crashlytics, Firebase messaging, datatransport,
// Material), kinds 4-6 and 22-23 were lambda bodies of AppContext and NewMainActivity that these
// classes now run themselves. Nothing creates these kinds; this file stays out of the build.
package unnamed;

import android.app.job.JobParameters;
import android.util.Log;
import android.util.LongSparseArray;

import androidx.activity.ComponentActivity;

import com.drarivik.duba.ibattery.dependence.AppContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.button.MaterialButton;
import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Callables;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.messaging.ImageDownload;

import java.util.List;
import java.util.Map;

import jp.velberia.kmsplus.NewMainActivity;

public final class ActionRunnableInternals implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionRunnableInternals(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ScanTaskHelper.runScan((ScanTask) first, (LongSparseArray) second);
                return;
            case 4:
                AppContext.c((AppContext) this.first, (CallbackResult) this.second);
                return;
            case 5:
                AppContext.b((AppContext) this.first, (Task) this.second);
                return;
            case 6:
                AppContext.e((AppContext) this.first, (List) this.second);
                return;
            case 9:
                Callables.a((Supplier) this.first, (Runnable) this.second);
                return;
            case 11:
                ComponentActivity.b((ComponentActivity) first, (OnBackCallbackRegistry) second);
                return;
            case 12:
                CrashlyticsCore.h((CrashlyticsCore) this.first, (Map) this.second);
                return;
            case 13:
                CrashlyticsCore.c((CrashlyticsCore) this.first, (Throwable) this.second);
                return;
            case 14:
                CrashlyticsCore.d((CrashlyticsCore) this.first, (String) this.second);
                return;
            case 15: {
                String tag = (String) this.first;
                FragmentBase fragmentBase = (FragmentBase) this.second;
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in ".concat(tag), fragmentBase);
                // Logs and then rethrows the violation. second has to be a Throwable because it is
                // thrown.
                throw fragmentBase;
            }
            case 16:
                ImageDownload.b((ImageDownload) this.first, (TaskCompletionSource) this.second);
                return;
            case 17:
                JobInfoSchedulerService.a((JobInfoSchedulerService) this.first, (JobParameters) this.second);
                return;
            case 18:
                MaterialButton.e((MaterialButton) this.first, (Runnable) this.second);
                return;
            case 22:
            {
                NewMainActivity.openAuthMenu((NewMainActivity) this.first, (AuthHandler) this.second);
                return;
            }
            case 23:
            {
                NewMainActivity.refreshAuthMenu((NewMainActivity) this.first, (AuthHandler) this.second);
                return;
            }
            default:
                return;
        }
    }
}
