/*
 * A kq3 subclass that carries a TextClassification and an index and prints both alongside the
 * inherited key field a.
 */
package unnamed;

import android.view.textclassifier.TextClassification;

public final class TextContextMenuItem extends kq3 {
    public final TextClassification textClassification;
    public final int index;

    public TextContextMenuItem(Object obj, TextClassification textClassification, int i) {
        super(obj);
        this.textClassification = textClassification;
        this.index = i;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TextContextMenuRemoteActionItem(key=");
        sb.append(this.a);
        sb.append(", textClassification=");
        sb.append(this.textClassification);
        sb.append(", index=");
        // ee0.l receives the builder, the index and the closing parenthesis to finish the text.
        return ee0.l(sb, this.index, ')');
    }
}
