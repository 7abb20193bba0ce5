/*
 * Wraps another sv3 and forwards each overridden call to it unchanged, returning the delegate's
 * result and letting InterruptedIOException from f propagate. The delegate field is public and
 * mutable, and every method reads it at call time, so replacing it redirects all later calls.
 */
package unnamed;

import java.io.InterruptedIOException;

public final class a51 extends sv3 {
   public sv3 delegate;

   public a51(sv3 delegate) {
      this.delegate = delegate;
   }

   @Override
   public final sv3 a() {
      return this.delegate.a();
   }

   @Override
   public final sv3 b() {
      return this.delegate.b();
   }

   @Override
   public final long c() {
      return this.delegate.c();
   }

   @Override
   public final sv3 d(long value) {
      return this.delegate.d(value);
   }

   @Override
   public final boolean e() {
      return this.delegate.e();
   }

   @Override
   public final void f() throws InterruptedIOException {
      this.delegate.f();
   }

   @Override
   public final sv3 g(long value) {
      return this.delegate.g(value);
   }
}
