/*
 * Applies view flags, matrix transforms and layout bounds to views, calling View methods directly
 * where the runtime has them. Each operation has a static availability flag shared by all
 * instances. The first NoSuchMethodError clears that flag, and every later call becomes a no-op.
 * On SDK 28, setting view flags goes through reflection on the mViewFlags field instead.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

public class ViewUtilsCompat extends ViewUtilsBase {

    /**
     * These flags start true and only go from true to false; nothing here resets them.
     */
    public static boolean transformToGlobalAvailable = true;
    public static boolean transformToLocalAvailable = true;
    public static boolean setLeftTopRightBottomAvailable = true;
    public static boolean setFlagsAvailable = true;

    public void setViewFlags(int viewFlags, View view){
        if (Build.VERSION.SDK_INT == 28) {
            // The field lookup runs once. compatFlag is set even when the lookup fails, so a
            // missing field leaves alphaField null and later calls do nothing.
            if (!compatFlag) {
                try {
                    alphaField = View.class.getDeclaredField("mViewFlags");
                    alphaField.setAccessible(true);
                } catch (NoSuchFieldException e) {
                    Log.i("ViewUtilsApi19", "fetchViewFlagsField: ");
                }
                compatFlag = true;
            }
            if (alphaField != null) {
                try {
                    int oldFlags = alphaField.getInt(view);
                    // Clears bits 0xc and ORs in viewFlags, e.g. old 0x1D with viewFlags 0x4 gives
                    // 0x15; bits of viewFlags outside 0xc are set as well.
                    alphaField.setInt(view,(oldFlags &~ 0xc)| viewFlags);
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        else if (setFlagsAvailable) {
            // Other SDK levels delegate to ViewUtilsApi.setTransitionVisibility until it throws
            // NoSuchMethodError.
            try {
                ViewUtilsApi.setTransitionVisibility(viewFlags, view);
                return;
            } catch (NoSuchMethodError e) {
                setFlagsAvailable = false;
            }
        }
    }

    /**
     * Once the method has been found missing, this skips silently and leaves matrix unchanged; the
     * other transform and bounds methods follow the same pattern.
     */
    public void transformMatrixToGlobal(View view, Matrix matrix) {
        if(transformToGlobalAvailable) {
            try {
                view.transformMatrixToGlobal(matrix);
            } catch (NoSuchMethodError e) {
                transformToGlobalAvailable = false;
            }
        }
    }

    public void transformMatrixToLocal(ViewGroup container, Matrix matrix) {
        if (ViewUtilsCompat.transformToLocalAvailable) {
            try {
                container.transformMatrixToLocal(matrix);
            } catch (NoSuchMethodError e) {
                ViewUtilsCompat.transformToLocalAvailable = false;
            }
        }
    }

    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        if (setLeftTopRightBottomAvailable) {
            try {
                view.setLeftTopRightBottom(left, top, right, bottom);
            } catch (NoSuchMethodError e) {
                setLeftTopRightBottomAvailable = false;
            }
        }
    }
}
