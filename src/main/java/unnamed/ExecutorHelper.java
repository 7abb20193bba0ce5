/*
 * Decides whether text layout may be sent to a background executor and, when allowed, submits it
 * from inside a composition. isAsyncAllowed requires API 28 or later and a text length from 8 to
 * 999. It also caches, for the process, whether the device has at least four cores. scheduleLayout
 * reads the executor, layout direction and density from the composer and queues an ExecutorTask
 * inside a group.
 */
package unnamed;

import android.os.Build;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public abstract class ExecutorHelper {

    public static Boolean asyncSupported;

    public static final ValueRequestFactory executorLocal;

    static {
        DefaultValueFactory defaultValueFactory = new DefaultValueFactory(5);
        executorLocal = new ValueRequestFactory(defaultValueFactory, 1);
    }

    public static final boolean isAsyncAllowed(int textLength) {
        Boolean bool;
        if (Build.VERSION.SDK_INT < 28 || textLength < 8 || textLength >= 1000) {
            return false;
        }
        Boolean cached = asyncSupported;
        // The core count is read only on the first qualifying call; later calls reuse the cached
        // Boolean. Example: 500 characters on API 30 with 8 cores gives true, while 5 characters
        // gives false before the cores are checked.
        if (cached == null) {
            boolean enoughCores = Runtime.getRuntime().availableProcessors() >= 4;
            asyncSupported = Boolean.valueOf(enoughCores);
            bool = Boolean.valueOf(enoughCores);
        } else {
            bool = cached;
        }
        return bool.booleanValue();
    }

    public static final void scheduleLayout(StyledText styledText, TextRenderer textRenderer, RenderScope renderScope, List list, UiComposer composer) {
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        Executor executor = (Executor) composerImpl.read(executorLocal);
        if (executor != null && isAsyncAllowed(styledText.text.length())) {
            composerImpl.startGroup(-518737659);
            LayoutDir layoutDirection = (LayoutDir) composerImpl.read(Locals.layoutDirection);
            ScreenDensity density = (ScreenDensity) composerImpl.read(Locals.density);
            try {
                executor.execute(new ExecutorTask(textRenderer, layoutDirection, list, styledText, density, renderScope));
            } catch (RejectedExecutionException ignored) {
            }
            composerImpl.endGroup(false);
            return;
        }
        // The no-executor branch opens and closes an empty group under its own key, so each branch
        // gives the composer a distinct group.
        composerImpl.startGroup(-517090505);
        composerImpl.endGroup(false);
    }
}
