/*
 * An Editable.Factory that, while the static sourceClass is set, builds each Editable as a wi3
 * from that class and the text, and otherwise defers to the platform factory.
 */
package unnamed;

import android.text.Editable;

public final class SpannableEditableFactory extends Editable.Factory {

    public static volatile SpannableEditableFactory instance;

    public static final Object lock = new Object();
    public static Class sourceClass;

    @Override
    public final Editable newEditable(CharSequence charSequence) {
        // The field is read once into a local, so a change between the null check and the use
        // cannot pass null to wi3.
        Class cls = sourceClass;
        if (cls != null) {
            return new wi3(cls, charSequence);
        }
        return super.newEditable(charSequence);
    }
}
