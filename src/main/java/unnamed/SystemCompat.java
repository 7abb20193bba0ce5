/*
 * Static wrappers, each passing to one platform API with fixed arguments. Callers supply the
 * Context or manager and make sure the platform call exists on the running API level.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.UserHandle;
import android.os.ext.SdkExtensions;
import android.view.WindowInsetsController;

import java.util.List;

public abstract class SystemCompat {
  public static boolean bindServiceAsUser(Context context, Intent intent,
                                          ServiceConnection ServiceConnection,
                                          UserHandle userHandle)
  {
    // The flag value 4225 is passed as given. The result is the platform's bind result.
    return context.bindServiceAsUser(intent, ServiceConnection,
        4225, userHandle);
  }

  public static int getAdServicesExtensionVersion() {
    return SdkExtensions.getExtensionVersion(1000000);
  }

  public static int getSdkExtensionVersion31() {
    return SdkExtensions.getExtensionVersion(31);
  }

  public static List getProcessExitReasons(ActivityManager activityManager) {
    // Passes a null package name, pid 0 and a maximum count of 0.
    return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
  }

  public static void setSystemBarsAppearance(WindowInsetsController localInsetsController) {
    // Passes appearance 0 under mask 24, which clears the masked appearance bits.
    localInsetsController.setSystemBarsAppearance(0, 24);
  }
}
