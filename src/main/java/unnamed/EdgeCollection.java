/*
 * A list of curve paths that can produce a transformed copy of itself.
 */
package unnamed;

import java.util.List;

public final class EdgeCollection extends ListMapper {

    public EdgeCollection(List list) {
        super(list);
    }

    @Override
    public ListMapper copyWith(MenuAnimator matrix) {
        MutableListBuilder builder = ListsKt.createBuilder();
        List elements = this.elements;
        int size = elements.size();
        for (int i = 0; i < size; i++) {
            // Each element is cast to CurvePath, so any other element type throws
            // ClassCastException; the result is a new EdgeCollection.
            builder.add(((CurvePath) elements.get(i)).transform(matrix));
        }
        MutableListBuilder result = ListsKt.build(builder);
        return new EdgeCollection(result);
    }

    /**
     * Prints only the word Edge, not the elements.
     */
    public String toString() {
        return "Edge";
    }
}
