/*
 * Returns its stored rect, with kind choosing the empty-rect rule. Kind 0 returns it even when
 * empty; any other kind returns null for an empty rect.
 */
package unnamed;

import android.graphics.Rect;

public final class RectProvider extends RectSource {

	public final int kind;
	public final Rect rect;

	@Override
	public final Rect getNonEmptyRect() {
		switch (this.kind) {
			case 0:
				break;
			default:
				if (rect.isEmpty()) {
					return null;
				}
				break;

		}
		return rect;
	}

	public RectProvider(int i, Rect rect) {
		super();
		this.kind = i;
		this.rect = rect;
	}
}
