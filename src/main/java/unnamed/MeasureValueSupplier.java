/*
 * Computes a float on demand from the owner's measure scope, with kind choosing the formula. Kinds
 * 0 and 1 combine two int states as primary * 500 + secondary, and kind 1 adds 100 when the
 * provider is flipped. Every other kind returns the layout's main-axis size minus (offsetStart -
 * offsetEnd).
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class MeasureValueSupplier implements Function0 {
  public final int kind;
  public final MeasureOwner owner;

  public MeasureValueSupplier(MeasureOwner owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final Object invoke() {
    int secondary;
    int primary;
    MeasureOwner owner;
    MeasureScope measureScope;
    Provider2 provider2;
    boolean isFlipped;
    final int kind = this.kind;
    owner = this.owner;
    Object result;
    switch (kind) {
      case 0:
        measureScope = owner.measureScope;
        provider2 = measureScope.provider;
        primary = ((ParcelableMutableIntState) provider2.counters.primary).getIntValue();
        secondary = ((ParcelableMutableIntState) provider2.counters.secondary).getIntValue();
        // For example, primary 2 and secondary 37 give 1037.0.
        result = (float) (primary * 500 + secondary);
        break;
      case 1:
        measureScope = owner.measureScope;
        provider2 = measureScope.provider;
        primary = ((ParcelableMutableIntState) provider2.counters.primary).getIntValue();
        secondary = ((ParcelableMutableIntState) provider2.counters.secondary).getIntValue();
        isFlipped = provider2.isFlipped();
        final int id = primary * 500 + secondary;
        // The same id, raised by 100 when the provider is flipped. For example, 1037 becomes
        // 1137.0.
        result = isFlipped ? id + 100.0f : (float) id;
        break;
      default:
        measureScope = owner.measureScope;
        provider2 = measureScope.provider;
        // main-axis size: low half of the packed size when vertical, high half otherwise
        int mainAxisSize = (int) (provider2.getLayoutState().direction == Direction.Vertical
            ? provider2.getLayoutState().toPackedLong() & 0xFFFFFFFFL
            : provider2.getLayoutState().toPackedLong() >> 32);

        Provider2 current = this.owner.measureScope.provider;
        // This is offsetStart minus offsetEnd. For example, a size of 800 with start 40 and end 10
        // gives 800 - 30 = 770.0.
        int offsets = -current.getLayoutState().offsetEnd + current.getLayoutState().offsetStart;
        result = (float) (mainAxisSize - offsets);
    }
    return result;
  }
}
