/*
 * Suspend-style lambda of two parameters that reports whether its Number argument, read as a
 * float, is greater than zero, returning a boxed Boolean.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FloatPositiveCheck extends Continuation2 implements Function2 {
    public float offset;
    @Override
    public final Continuation3 create(Object obj, Continuation3 completion) {
        FloatPositiveCheck point3 = new FloatPositiveCheck(2, completion);
        point3.offset = ((Number) obj).floatValue();
        return point3;
    }
    @Override
    public final Object invoke(Object obj, Object obj1) {
        float floatValue = ((Number) obj).floatValue();
        Continuation3 continuation = (Continuation3) obj1;
        // The first argument is unboxed to float and boxed again as a Float before create reads it
        // back.
        return ((FloatPositiveCheck) create(Float.valueOf(floatValue), continuation)).invokeSuspend(Unit.INSTANCE);
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        RuntimeHelpers.d0(obj);
        // The comparison is strict: 0.0F and -0.0F give false, and NaN also gives false because
        // every comparison with NaN is false.
        return Boolean.valueOf(offset > 0.0F);
    }

    public FloatPositiveCheck(int i, Continuation3 continuation) {
        super(i, continuation);
    }


}
