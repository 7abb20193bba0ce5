/*
 * Adapts an Android Magnifier to ProgressListener. Positions arrive as a long holding two float
 * bit patterns, with x in the high 32 bits and y in the low 32 bits.
 */
package unnamed;

import android.widget.Magnifier;

public class MagnifierWrapper implements ProgressListener {

  public final Magnifier magnifier;

  public MagnifierWrapper(Magnifier magnifier) {
    this.magnifier = magnifier;
  }

  @Override
  public void show(long sourceCenter, long magnifierSize, float cornerRadius) {
    // Only sourceCenter is used. magnifierSize and cornerRadius are ignored.
    magnifier.show(
        Float.intBitsToFloat((int) (sourceCenter >> 32)),
        Float.intBitsToFloat((int) (4294967295L & sourceCenter)));
  }

  public final void dismiss() {
    magnifier.dismiss();
  }

  public final long getSize() {
    // Packs width into the high half and height into the low half. For example, 100 x 50 gives
    // (100 << 32) | 50.
    return (long) magnifier.getWidth() << 32
        | (long) magnifier.getHeight() & 0xffffffffL;
  }

  public final void update() {
    magnifier.update();
  }
}
