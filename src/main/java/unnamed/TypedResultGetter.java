/*
 * Function0 that fetches from a ResultSource on each call and casts the value by kind: kind 0 as
 * ResultValue, any other kind as MergeableRange. A FailureResult becomes null, while any other
 * value of the wrong type raises ClassCastException at the cast.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class TypedResultGetter implements Function0 {
    public final int resultKind;
    public final ResultSource source;

    public TypedResultGetter(ResultSource resultSource, int kind) {
        this.resultKind = kind;
        this.source = resultSource;
    }

    @Override
    public final Object invoke() {
        int i = this.resultKind;
        Object none = null;
        ResultSource resultSource = this.source;
        switch (i) {
            case 0:
                Object value = resultSource.fetch();
                return (ResultValue) (!(value instanceof FailureResult) ? value : none);
            default:
                Object range = resultSource.fetch();
                return (MergeableRange) (!(range instanceof FailureResult) ? range : none);
        }
    }
}
