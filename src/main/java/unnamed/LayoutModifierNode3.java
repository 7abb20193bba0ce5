/*
 * Computes a size from sizeSource and a cached size, runs a yp2 animator that the factory builds
 * around a View, and reports changes in the animator's current value to onSizeChanged. updateSize
 * is the main path. It resolves the density, then resets to the unspecified value if either size
 * is unspecified. Otherwise it combines the two sizes with uf2.e, creates the animator if needed,
 * feeds it the result and dispatches. The node's coordinates go into state. Each X call sends Unit
 * to resumeChannel once o0 has created it, and q0 drops the animator.
 */
package unnamed;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LayoutModifierNode3 extends r42 implements q81, pq0, kb3, sf2 {
   public yp2 animator;
   public boolean clip;
   public float cornerRadius;
   public gl0 density;
   public float elevationDp;
   public boolean enabled;
   public zp2 factory;
   public float rotation;
   public final gl2 state;
   public Function1 onSizeChanged;
   public Function1 sizeSource;
   public nj1 lastSize;
   public rl0 sizeCache;
   public lu resumeChannel;
   public long transformedSize;
   public long unspecifiedSize;
    public View view;

    public LayoutModifierNode3(Function1 sizeSource, Function1 onSizeChanged, zp2 factory) {
       this.sizeSource = sizeSource;
       this.onSizeChanged = onSizeChanged;
       // NaN here, like elevationDp and cornerRadius, is passed to the factory and the animator as
       // it stands.
       this.rotation = Float.NaN;
       this.clip = true;
       // two packed NaN floats, used as the "unspecified" value
       this.unspecifiedSize = 9205357640488583168L;
       this.elevationDp = Float.NaN;
       this.cornerRadius = Float.NaN;
       this.enabled = true;
       this.factory = factory;
       ad2 policy = ad2.b;
       this.state = new gl2(null, policy);
       this.transformedSize = 9205357640488583168L;
    }

    public final void updateSize() {
       gl0 density = this.density;
       // The density is looked up once through tk0.g(this) and kept in the field, so later calls,
       // including createAnimator, reuse it.
       if (density == null) {
          density = tk0.g(this).I;
          this.density = density;
       }

       long size = ((uf2)this.sizeSource.invoke(density)).a;
       // Both sizes are masked before being compared with the unspecified constant. If either one
       // matches, the transformed size is reset, any animator gets b(), and nothing is dispatched.
       if ((9223372034707292159L & size) == 9205357640488583168L || (9223372034707292159L & this.getCachedSize()) == 9205357640488583168L) {
          this.transformedSize = 9205357640488583168L;
          yp2 animator = this.animator;
          if (animator != null) {
             ((aq2)animator).b();
          }

          return;
       }

       // Reached only when both sizes are specified; uf2.e combines the cached size with the new
       // one.
       this.transformedSize = uf2.e(this.getCachedSize(), size);
       yp2 animator = this.animator;
       // createAnimator dispatches once by itself, and the dispatch at the end of this method runs
       // its check again after the animator has been fed.
       if (animator == null) {
          this.createAnimator();
       }

       // Read again because createAnimator may have just set the field.
       animator = this.animator;
       if (animator != null) {
          animator.a(this.transformedSize, 9205357640488583168L, this.rotation);
       }

       this.dispatchSizeChange();
    }

    /**
     * Does nothing until both an animator and a density exist.
     */
    public final void dispatchSizeChange() {
       yp2 animator = this.animator;
       if (animator != null) {
          gl0 density = this.density;
          if (density != null) {
             aq2 wrapper = (aq2)animator;
             long current = wrapper.c();
             nj1 lastSize = this.lastSize;
             // Reports when lastSize fails ee0.x or holds a value other than the animator's
             // current c(). lastSize is updated even when no listener is set.
             if (!ee0.x(lastSize) || current != lastSize.a) {
                Function1 onSizeChanged = this.onSizeChanged;
                if (onSizeChanged != null) {
                   // The animator's value is passed through re0.T and then density.r, and the
                   // result is wrapped in do0 for the listener.
                   long converted = density.r(re0.T(wrapper.c()));
                   onSizeChanged.invoke(new do0(converted));
                }

                this.lastSize = new nj1(wrapper.c());
             }
          }
       }
    }

    @Override
    public final boolean E() {
       return false;
    }

    @Override
    public final void H() {
    }

    @Override
    public final void Q(zd2 coordinates) {
       // Each new set of coordinates overwrites the state value.
       this.state.setValue(coordinates);
    }

    @Override
    public final void V() {
       // Runs an my1 with tag 0 through rg0.N; o0 calls this before it launches its coroutine.
       rg0.N(this, new my1(this, 0));
    }

    @Override
    public final void X(dp1 scope) {
       // scope.a() runs first. Before o0 has run, resumeChannel is null, so nothing is sent.
       scope.a();
       cc3 channel = this.resumeChannel;
       if (channel != null) {
          channel.o(Unit.INSTANCE);
       }

    }

    @Override
    public final void g0(vb3 config) {
       config.a(oy1.a, new my1(this, 1));
    }

    @Override
    public final boolean i0() {
       return false;
    }

    @Override
    public final boolean j() {
       return true;
    }

    @Override
    public final void o0() {
       this.V();
       // Each attach makes a fresh channel, replacing any earlier one, before the kz coroutine is
       // launched in the k0() scope.
       this.resumeChannel = ih4.b(0, 7, null);
       qe0 scope = this.k0();
       ue0 start = ue0.DEFAULT;
       bi0.C(scope, null, new kz(this, null, 4), 1);
    }

    @Override
    public final void q0() {
       // On detach, the animator gets b() and the field is cleared, so the next updateSize builds
       // a new one through createAnimator.
       yp2 animator = this.animator;
       if (animator != null) {
          ((aq2)animator).b();
       }

       this.animator = null;
    }

    /**
     * The rl0 comes from xh3.b with an my1 of tag 2. It is created on first use and kept, and each
     * call reads its current value.
     */
    public final long getCachedSize() {
       rl0 cache = this.sizeCache;
       if (cache == null) {
          cache = xh3.b(new my1(this, 2));
          this.sizeCache = cache;
       }

       return ((uf2)cache.getValue()).a;
    }

    /**
     * Any existing animator gets b() before it is replaced. The View (through of0.S) and the
     * density (through tk0.g) are resolved once and stored. The factory then receives the clip,
     * size, elevation, corner, enabled, density and rotation settings, and the new animator's
     * value is dispatched.
     */
    public final void createAnimator() {
       yp2 animator = this.animator;
       if (animator != null) {
          ((aq2)animator).b();
       }

       View view = this.view;
       if (view == null) {
          view = of0.S(this);
       }

       this.view = view;
       gl0 density = this.density;
       if (density == null) {
          density = tk0.g(this).I;
       }

       this.density = density;
       this.animator = this.factory.b(view, this.clip, this.unspecifiedSize, this.elevationDp, this.cornerRadius, this.enabled, density, this.rotation);
       this.dispatchSizeChange();
    }
}
