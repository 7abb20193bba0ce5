/*
 * Holds a start and an end float and turns the latest interaction from a source into an animated
 * float state inside a Compose composer. rememberOffsetState uses one effect to collect
 * interactions into a remembered list and picks a target from that list. A second effect, rebuilt
 * when its inputs change, drives a remembered animatable toward the target. Equality and hashing
 * vary only with startValue.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class TwoDimensionalDp {
    public final float startValue;
    public final float endValue;

    public TwoDimensionalDp(float startValue, float endValue) {
        this.startValue = startValue;
        this.endValue = endValue;
    }

    public final ValueState rememberOffsetState(boolean targetValue, InteractionHolder bringIntoViewSpec, Composer composer, int i) {
        ComposerImpl composer2 = (ComposerImpl) composer;

        // Each startGroup is matched by an endGroup on every return path; the early return closes
        // both the inner and the outer group.
        composer2.startGroup(-1763481333);
        ArrangementPolicy empty = ComposerEmpty.EMPTY;
        if (bringIntoViewSpec == null) {
            // Without an interaction source the value stays at zero
            composer2.startGroup(167751211);
            Object composer2RememberedValue = composer2.rememberedValue();
            // rememberedValue yields the EMPTY marker when nothing is stored yet, so each
            // remembered object is created once and reused after that.
            if (composer2RememberedValue == empty) {
                composer2RememberedValue = ComposeUtils.createState(new FloatEquality(0.0F));
                composer2.updateRememberedValue(composer2RememberedValue);
            }
            MutableValueState zeroState = (MutableValueState) composer2RememberedValue;
            composer2.endGroup(false);
            composer2.endGroup(false);
            return zeroState;
        }
        composer2.startGroup(167824247);
        composer2.endGroup(false);
        Object composer2RememberedValue = composer2.rememberedValue();
        if (composer2RememberedValue == empty) {
            composer2RememberedValue = new InteractionList();

            composer2.updateRememberedValue(composer2RememberedValue);
        }
        InteractionList interactions = (InteractionList) composer2RememberedValue;
        // Reads the caller's change bits for the source. i = 32 counts as changed without asking
        // the composer. i = 0 gives (0 ^ 48) = 48 > 32, so composer2.changed decides. i = 48 gives
        // 0, so the source is treated as unchanged.
        boolean sourceChanged = (((i & 112) ^ 48) > 32 && composer2.changed(bringIntoViewSpec)) || (i & 48) == 32;
        composer2RememberedValue = composer2.rememberedValue();
        if (sourceChanged || composer2RememberedValue == empty) {
            composer2RememberedValue = new CollectInteractionsTask(bringIntoViewSpec, interactions, null, 1);
            composer2.updateRememberedValue(composer2RememberedValue);
        }
        MemoryToastHelper.launchEffect(composer2, bringIntoViewSpec, (Function2) composer2RememberedValue);

        InteractionEvent lastInteraction = (InteractionEvent) CollectionsKt.x(interactions);
        // A false targetValue or an ElapsedTimeValue gives 0. Otherwise NoOpCallback gives
        // startValue, EndInteraction gives endValue, and anything else gives 0. Example:
        // startValue 2, endValue 8 and an EndInteraction give 8.
        float localDensity = targetValue && !(lastInteraction instanceof ElapsedTimeValue) ? lastInteraction instanceof NoOpCallback ? startValue :
                lastInteraction instanceof NeutralInteraction ? 0.0F : lastInteraction instanceof EndInteraction ? endValue : 0.0F : 0.0F;

        composer2RememberedValue = composer2.rememberedValue();
        if (composer2RememberedValue == empty) {
            // Created once with the first target as its start value; later targets reach it only
            // through the task below.
            composer2RememberedValue = new AnimatableValue(new FloatEquality(localDensity), PermissionUtils.FLOAT_CONVERTER, null, 12);

            composer2.updateRememberedValue(composer2RememberedValue);
        }
        AnimatableValue stateObject = (AnimatableValue) composer2RememberedValue;

        FloatEquality _localDensity = new FloatEquality(localDensity);
        // Rebuilds the animation task when the animatable, target, flag, this object or the
        // interaction changes. For the flag, (i & 6) == 4 counts as changed. i = 0 gives ((0 & 14)
        // ^ 6) = 6 > 4, so changedBoolean decides. i = 6 gives 0, so the flag is treated as
        // unchanged.
        boolean changed = composer2.changedInstance(stateObject) | composer2.changedFloat(localDensity)
                | ((((i & 14) ^ 6) > 4 && composer2.changedBoolean(targetValue)) || (i & 6) == 4)
                | ((((i & 896) ^ 384) > 256 && composer2.changed(this)) || (i & 384) == 256)
                | composer2.changedInstance(lastInteraction);
        composer2RememberedValue = composer2.rememberedValue();
        if (changed || composer2RememberedValue == empty) {
            composer2RememberedValue = new AnimateElevationTask(stateObject, localDensity, targetValue, this, lastInteraction, null, 1);
            composer2.updateRememberedValue(composer2RememberedValue);
        }
        MemoryToastHelper.launchEffect(composer2, _localDensity, (Function2) composer2RememberedValue);
        AnimatedState stateInternal = stateObject.state;

        composer2.endGroup(false);
        return stateInternal;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;

        if (other == null || !(other instanceof TwoDimensionalDp)) return false;

        TwoDimensionalDp top = (TwoDimensionalDp) other;

        // Only startValue is compared between the two objects; the other checks compare zero with
        // zero.
        if (!FloatEquality.areEqual(0.0f, 0.0f) || !FloatEquality.areEqual(0.0f, 0.0f) || !FloatEquality.areEqual(0.0f, 0.0f) || !FloatEquality.areEqual(startValue, top.startValue) || !FloatEquality.areEqual(0.0f, 0.0f)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds zeros and startValue with factor 31 through Utils.hashFloat, so, as in equals,
        // only startValue varies the result.
        return Float.floatToIntBits(0.0f) + Utils.hashFloat(Utils.hashFloat(Utils.hashFloat((Float.floatToIntBits(0.0f) * 31), 0.0f, 31), 0.0f, 31), startValue, 31);
    }
}
