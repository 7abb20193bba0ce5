/*
 * Adapts a PlaybackController to a one-argument Kotlin function that chooses its behavior by kind.
 * Kind 0 starts playback from an EventArgs value with the default selection adjustments. Every
 * other kind seeks to the position resolved from a ContextHolder and then releases that holder.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConsumerAdapter implements Function1 {
    public final int kind;
    public final PlaybackController target;

    public ConsumerAdapter(PlaybackController target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0: {
                EventArgs args = (EventArgs) arg;
                target.start(args.value, SelectionAdjustments.DEFAULT);
                return Unit.INSTANCE;
            }
            case 1: {
                ContextHolder context = (ContextHolder) arg;
                target.seek(BackgroundTask2.resolve(context, false));
                // The holder is released only after resolve has read it.
                context.release();
                return Unit.INSTANCE;
            }
            default: {
                ContextHolder context = (ContextHolder) arg;
                target.seek(BackgroundTask2.resolve(context, false));
                context.release();
                return Unit.INSTANCE;
            }
        }
    }
}
