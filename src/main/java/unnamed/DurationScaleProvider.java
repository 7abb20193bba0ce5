/*
 * Supplies an animation duration scale as a coroutine context element keyed by
 * ContextKeys.DURATION_SCALE. The first getDurationScale call either fetches or builds a shared
 * state for the Context, caches it, copies its value into scaleFactor, and launches a job on
 * recomposer that is given that state and this provider. The state follows the system
 * animator_duration_scale setting. Later calls only read scaleFactor. recomposer must be assigned
 * before that first call.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class DurationScaleProvider implements AlignmentSpec
{
    public final Context context;
    /**
     * The owner must set this before getDurationScale first runs, because the setup job is
     * launched on it.
     */
    public Recomposer recomposer;
    /**
     * Stays null until setup completes, so it is the guard that makes the setup run once.
     */
    public Job durationScaleJob;
    public final ScaleHolder scaleFactor;
    
    public DurationScaleProvider(final Context context) {
        this.context = context;
        // Starts at 1.0 so the scale reads as normal speed before any setting is loaded.
        this.scaleFactor = new ScaleHolder(1.0f);
    }
    
    @Override
    public final Object fold(final Object o, final Function2 function2) {
        // Folding visits only this one element, with the accumulator passed first.
        return function2.invoke(o, (Object)this);
    }
    
    @Override
    public final CoroutineContext minusKey(final CoroutineContext.Key key) {
        return kotlin.coroutines.e.b(this, key);
    }
    
    @Override
    public final CoroutineContext plus(final CoroutineContext coroutineContext) {
        return kotlin.coroutines.e.c(this, coroutineContext);
    }
    
    @Override
    public final CoroutineContext.Key getKey() {
        return ContextKeys.DURATION_SCALE;
    }
    
    @Override
    public final CoroutineContext.Element get(final CoroutineContext.Key key) {
        return kotlin.coroutines.e.a(this, key);
    }
    
    @Override
    public final float getDurationScale() {
        if (this.durationScaleJob == null) {
            final Context context = this.context;
            final ContextValueMap cache = DurationScaleCache.CACHE;
            ScaleState scaleState;
            // Locking the shared cache means concurrent callers for the same Context instance
            // build only one state, and every provider for that Context shares it.
            synchronized (cache) {
                Object state = cache.get(context);
                if (state == null) {
                    // observe the system animator duration scale and share it as state
                    final ContentResolver contentResolver = context.getContentResolver();
                    final Uri uriFor = Settings.Global.getUriFor("animator_duration_scale");
                    final SignalChannel channel = ChannelFactory.create(-1, 6, null);
                    final Handler handler = HandlerHelper.createAsync(Looper.getMainLooper());
                    final ChannelContentObserver observer = new ChannelContentObserver(channel, handler, 1);
                    final ObserveSettingBlock observeBlock = new ObserveSettingBlock(contentResolver, uriFor, observer, channel, context, null);
                    final BlockFlow flow = new BlockFlow(observeBlock);
                    final ScopeJob scopeJob = new ScopeJob(null);
                    final BaseDispatcher dispatcher = DispatcherSet.DEFAULT;
                    // The sharing scope uses a new parentless job plus the main dispatcher, so it
                    // is not a child of the caller's coroutine.
                    final CoroutineContext scopeContext = kotlin.coroutines.e.c(scopeJob, MainDispatcherLoader.dispatcher);
                    // The state is seeded with the current setting, so it holds a real value
                    // before any change is observed; Settings.Global.getFloat returns 1.0 when the
                    // setting is absent.
                    state = FlowOps.stateIn(flow, new Recomposer(scopeContext), new SharingPolicy(),
                            Settings.Global.getFloat(context.getContentResolver(), "animator_duration_scale", 1.0F));
                    cache.put(context, state);
                }
                scaleState = (ScaleState) state;
            }
            final float floatValue = ((Number)scaleState.getValue()).floatValue();
            this.scaleFactor.update(floatValue);
            final Recomposer recomposer = this.recomposer;
            // If the state-error helper returns, 0 is returned. The cached state and scaleFactor
            // are already updated, but durationScaleJob stays null, so a later call retries the
            // launch.
            if (recomposer == null) {
                final String s = "MotionDurationScale scale factor requested before recomposer loop start";
                DispatchHelper.throwIllegalState(s);
                return 0.0f;
            }
            final DurationScaleJobBlock durationScaleJobBlock = new DurationScaleJobBlock(scaleState, this, null, 20);
            this.durationScaleJob = BuildersKt.launch(recomposer, null, durationScaleJobBlock, 3);
        }
        return this.scaleFactor.current();
    }
}
