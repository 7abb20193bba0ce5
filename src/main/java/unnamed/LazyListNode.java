/*
 * A layout node for a lazy list. Measuring goes through the given ValueAccessor, and the layout
 * size comes from the measured width and height, while the intrinsic sizes are delegated to
 * StringUtils helpers. canScrollBeyondBounds first rejects direction codes that cross the list's
 * orientation. It then asks isReverseDirection which end of the visible index range to test
 * against the list bounds. isReverseDirection resolves codes 3 and 4 through the layout direction
 * of the layout node.
 */
package unnamed;

public final class LazyListNode extends BaseController implements IntrinsicMeasurable2, LayoutNodeAware, ScrollBoundsAware {
    public static final AlwaysFalseFlag DEFAULT = new AlwaysFalseFlag();
    public Orientation orientation;
    public LazyListState state;
    public ItemHolder2 itemProvider;

    @Override // unnamed.IntrinsicMeasurable2
    public final int minIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, ValueAccessor valueAccessor, int i) {
        return StringUtils.minIntrinsicWidthOf(this, intrinsicMeasureScope, valueAccessor, i);
    }

    @Override // unnamed.IntrinsicMeasurable2
    public final SizedSurface measure(MeasureScope measureScope, ValueAccessor valueAccessor, long j) {
        // The reported size is taken straight from the measured result, and placement is left to
        // the MeasureLambda built from it.
        Constraints s = valueAccessor.measure(j);
        return StringUtils.layout(measureScope, s.width, s.height, new MeasureLambda(s, 3));
    }

    @Override // unnamed.IntrinsicMeasurable2
    public final int minIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, ValueAccessor valueAccessor, int i) {
        return StringUtils.minIntrinsicHeightOf(this, intrinsicMeasureScope, valueAccessor, i);
    }

    @Override // unnamed.IntrinsicMeasurable2
    public final int maxIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, ValueAccessor valueAccessor, int i) {
        return StringUtils.maxIntrinsicWidthOf(this, intrinsicMeasureScope, valueAccessor, i);
    }

    @Override // unnamed.IntrinsicMeasurable2
    public final int maxIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, ValueAccessor valueAccessor, int i) {
        return StringUtils.maxIntrinsicHeightOf(this, intrinsicMeasureScope, valueAccessor, i);
    }

    public final boolean canScrollBeyondBounds(LazyListIndexRange lazyListIndexRange, int direction) {
        // Codes 5 and 6 are refused for a horizontal list and codes 3 and 4 for a vertical one,
        // while codes 1 and 2 pass for either. Any other code goes to throwIllegalState.
        if (direction == 5 || direction == 6) {
            if (this.orientation == Orientation.Horizontal) {
                return false;
            }
        } else if (direction == 3 || direction == 4) {
            if (this.orientation == Orientation.Vertical) {
                return false;
            }
        } else if (direction != 1 && direction != 2) {
            DispatchHelper.throwIllegalState("Lazy list does not support beyond bounds layout for the specified direction");
            return false;
        }
        // With 10 items and a reverse direction, a range ending at 9 gives 9 >= 9, so the result
        // is false, while a range ending at 7 gives true. For a forward direction, the result is
        // false once the range starts at 0. totalItemsCount is read from the state's layout info
        // on each call.
        if (isReverseDirection(direction)) {
            if (lazyListIndexRange.end >= this.state.layoutInfoHolder.getLayoutInfo().totalItemsCount - 1) {
                return false;
            }
        } else if (lazyListIndexRange.start <= 0) {
            return false;
        }
        return true;
    }

    public final boolean isReverseDirection(int direction) {
        // Fixed codes: 1 and 5 are forward, and 2 and 6 are reverse.
        if (direction == 1) {
            return false;
        }
        if (direction == 2) {
            return true;
        }

        if (direction == 5) {
            return false;
        }

        if (direction == 6) {
            return true;
        }
        if (direction == 3) {
            // Code 3 gives forward for layout-direction ordinal 0 and reverse for ordinal 1. Code
            // 4 below is the mirror image.
            int ordinal = NodeCoordinatorProvider.requireLayoutNode(this).layoutDirection.ordinal();
            if (ordinal == 0) {
                return false;
            }
            if (ordinal == 1) {
                return true;
            }
            // Any other ordinal reaches noWhenBranchMatched.
            Preconditions3.noWhenBranchMatched();
            return false;
        } else if (direction == 4) {
            int ordinal2 = NodeCoordinatorProvider.requireLayoutNode(this).layoutDirection.ordinal();
            if (ordinal2 == 0) {
                return true;
            }
            if (ordinal2 == 1) {
                return false;
            }
            Preconditions3.noWhenBranchMatched();
            return false;
        } else {
            DispatchHelper.throwIllegalState("Lazy list does not support beyond bounds layout for the specified direction");
            return false;
        }
    }
}
