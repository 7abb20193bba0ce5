/*
 * Implements gl0 on top of a replaceable density object. b() and O() read through density.b() on
 * every call, and the remaining conversions are built from them or handed to vu and y21. newScope
 * also remembers the most recent bq0 it created.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class DensityScope implements gl0 {
    /**
     * Starts as pu0.a. Because each conversion reads this field anew, replacing it changes every
     * later result.
     */
    public uu density = pu0.a;
    public bq0 scope;

    @Override
    public final long G(float f) {
        return y21.p(this, L(f));
    }

    @Override
    public final float b() {
        return density.b().b();
    }

    @Override
    public final float O() {
        return density.b().O();
    }

    /**
     * Overwrites this.scope on every call, so only the latest scope created is kept.
     */
    public final bq0 newScope(Function1 function1) {
        bq0 scope = new bq0();
        scope.a = function1;
        this.scope = scope;
        return scope;
    }

    @Override
    public final float J(int n) {
        // Divides by b(), e.g. n 30 with b() 3.0 gives 10.0. A b() of zero gives infinity or NaN
        // rather than an exception.
        return n / b();
    }

    @Override
    public final int Z(float f) {
        return vu.a(this, f);
    }

    @Override
    public final long d0(long j) {
        return vu.d(j, this);
    }

    @Override
    public final float f0(long j) {
        return vu.c(j, this);
    }

    @Override
    public final long r(long j) {
        return vu.b(j, this);
    }

    @Override
    public final float L(float f) {
        return f / b();
    }

    @Override
    public final float y(long j) {
        return y21.o(j, this);
    }

    @Override
    public final float S(float f) {
        // Inverse of L: it multiplies by b() instead of dividing.
        return b() * f;
    }
}
