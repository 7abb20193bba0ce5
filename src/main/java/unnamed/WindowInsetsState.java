/*
 * Base insets type whose methods return fixed answers. The three insets getters return the stored
 * wrapper, type and system queries return InsetValues.e, and rect queries return empty lists.
 * Every setter and view callback does nothing. CONSUMED is built once at class load by choosing an
 * insets builder for the running SDK level. equals and hashCode read everything through
 * overridable getters, so a subclass that overrides them changes equality as well.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class WindowInsetsState {
    /**
     * The SDK checks run from newest down, e.g. SDK 33 fails the 36, 35 and 34 tests and gets
     * InsetsBuilderApi31, while anything below 29 gets InsetsBuilderLegacy. The chosen builder's
     * b() result is then followed through its a fields via getInsets, getInsetsIgnoringVisibility
     * and getStableInsets.
     */
    public static final WindowInsetsWrapper CONSUMED = (Build.VERSION.SDK_INT >= 36 ? new InsetsBuilderApi36() : Build.VERSION.SDK_INT >= 35 ? new InsetsBuilderApi35() : Build.VERSION.SDK_INT >= 34 ? new InsetsBuilderApi34() : Build.VERSION.SDK_INT >= 31 ? new InsetsBuilderApi31() : Build.VERSION.SDK_INT >= 30 ? new InsetsBuilderApi30() : Build.VERSION.SDK_INT >= 29 ? new InsetsBuilderApi29() : new InsetsBuilderLegacy()).b().a.getInsets().a.getInsetsIgnoringVisibility().a.getStableInsets();
    public final WindowInsetsWrapper insets;

    public WindowInsetsState(WindowInsetsWrapper insets) {
        this.insets = insets;
    }

    public WindowInsetsWrapper getInsets() {
        return this.insets;
    }

    public WindowInsetsWrapper getInsetsIgnoringVisibility() {
        return this.insets;
    }

    /**
     * Every type counts as visible at this level, whatever i is.
     */
    public boolean isVisible(int i) {
        return true;
    }

    public boolean isRound() {
        return false;
    }

    public boolean isConsumed() {
        return false;
    }

    public WindowInsetsWrapper getStableInsets() {
        return this.insets;
    }

    public DisplayCutoutCompat getDisplayCutout() {
        // Null also takes part in equals and hashCode, which go through Objects.equals and
        // Objects.hash and so accept it.
        return null;
    }

    public void setDisplayCutout(CutoutInfo cutoutInfo) {
    }

    public WindowInsetsWrapper insetsWith(int i, int i2, int i3, int i4) {
        // Ignores all four amounts and returns the shared CONSUMED wrapper.
        return CONSUMED;
    }

    public void setInsetRects(Rect[][] rectArr) {
    }

    public void setBoundingRects(Rect[][] rectArr) {
    }

    public InsetValues getInsetsForType(int i) {
        return InsetValues.e;
    }

    public List<Rect> getBoundingRectsFor(int i) {
        return Collections.emptyList();
    }

    public List<Rect> getPaddingRectsFor(int i) {
        return Collections.emptyList();
    }

    public void setInsetsArray(InsetValues[] insetArr) {
    }

    public void setSystemInsets(InsetValues systemBars) {
    }

    public void setConsumedInsets(WindowInsetsWrapper consumed) {
    }

    public void setTypeMask(int i) {
    }

    public void onViewAttached(View view) {
    }

    public void onViewDetached(View view) {
    }

    public void reset() {
    }

    public InsetValues getMaxImeInsets(int i) {
        // e.g. i = 7 has bit 8 clear and returns InsetValues.e, while i = 8 or 9 passes the
        // message to ErrorHelper.n and returns null if that call returns.
        if ((i & 8) == 0) {
            return InsetValues.e;
        }
        ErrorHelper.n("Unable to query the maximum insets for IME");
        return null;
    }

    public InsetValues getMandatorySystemGestureInsets() {
        // The mandatory gesture, tappable and gesture getters all defer to getSystemWindowInsets,
        // so a subclass that overrides only that method changes all three.
        return getSystemWindowInsets();
    }

    public InsetValues getStableInsetsCopy() {
        return InsetValues.e;
    }

    public InsetValues getSystemWindowInsets() {
        return InsetValues.e;
    }

    public InsetValues getTappableElementInsets() {
        return getSystemWindowInsets();
    }

    public InsetValues getSystemGestureInsets() {
        return getSystemWindowInsets();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WindowInsetsState)) {
            return false;
        }
        WindowInsetsState windowInsetsState = (WindowInsetsState) obj;
        // Compares roundness, consumed state, system window insets, stable insets and cutout
        // through the getters. The insets field itself is not compared, so two base instances
        // holding different wrappers are equal.
        return isRound() == windowInsetsState.isRound() && isConsumed() == windowInsetsState.isConsumed() && Objects.equals(getSystemWindowInsets(), windowInsetsState.getSystemWindowInsets()) && Objects.equals(getStableInsetsCopy(), windowInsetsState.getStableInsetsCopy()) && Objects.equals(getDisplayCutout(), windowInsetsState.getDisplayCutout());
    }

    @Override
    public int hashCode() {
        // Hashes the same five values that equals compares, so equal objects always get equal
        // hashes.
        return Objects.hash(isRound(), isConsumed(), getSystemWindowInsets(), getStableInsetsCopy(), getDisplayCutout());
    }
}
