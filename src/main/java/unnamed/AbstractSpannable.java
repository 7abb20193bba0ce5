/*
 * Abstract base implementing Android's Spannable interface, adding no members of its own.
 */
package unnamed;

import android.text.Spannable;

public abstract class AbstractSpannable implements Spannable {
}
