/*
 * Declares a measure call taking a long and four intrinsic min and max width and height queries,
 * each taking one int and returning an int.
 */
package unnamed;

public interface IntrinsicMeasurable extends NodeElement {
    int minIntrinsicWidth(IntrinsicMeasureScope s, ValueAccessor m, int h);
    SizedSurface measure(MeasureScope p, ValueAccessor i, long l);

    int minIntrinsicHeight(IntrinsicMeasureScope s, ValueAccessor m, int w);
    int maxIntrinsicHeight(IntrinsicMeasureScope s, ValueAccessor m, int w);
    int maxIntrinsicWidth(IntrinsicMeasureScope s, ValueAccessor m, int h);
}
