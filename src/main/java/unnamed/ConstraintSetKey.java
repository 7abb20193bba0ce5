/*
 * Wraps a character array as a key whose equality first compares the content of both sides.
 */
package unnamed;

import java.util.ArrayList;

public final class ConstraintSetKey extends CharSource {

    static {
        ArrayList list = new ArrayList<>();
        list.add("ConstraintSets");
        list.add("Variables");
        list.add("Generate");
        list.add("Transitions");
        list.add("KeyFrames");
        list.add("KeyAttributes");
        list.add("KeyPositions");
        list.add("KeyCycles");
    }

    @Override
    public final boolean equals(Object obj) {
        // Two keys with different content are unequal; matching content, or an object of another
        // type, falls through to the superclass comparison, which then decides the result.
        if (this == obj) {
            return true;
        }
        if (obj instanceof ConstraintSetKey) {
            ConstraintSetKey other = (ConstraintSetKey) obj;
            if (!content().equals(other.content())) {
                return false;
            }
        }
        return super.equals(obj);
    }

    public ConstraintSetKey(char[] charSource) {
        super(charSource);
    }
}
