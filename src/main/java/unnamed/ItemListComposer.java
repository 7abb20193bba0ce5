/*
 * Compose-style function that takes one AnnotatedString and a list of RangeEntry marks. For each
 * mark it emits a node whose content is the mark's TripleFunction, invoked on
 * allText.subSequence(b, c) of that mark. Afterwards it stores an ActivityInvokeFunction built
 * from the same inputs on the SessionHandler returned by r(), when r() returns one.
 */
package unnamed;

import java.util.List;

import kotlin.Pair;

public abstract class ItemListComposer {
    public static final Pair defaultStyles = new Pair(EmptyList2.a, EmptyList2.a);

    public static final void renderItems(final AnnotatedString allText,
                                         final List itemStyleMarks, Composer composer, final int i) {
        int i2;
        ComposerImpl composerImpl = (ComposerImpl)composer;
        composerImpl.Y(-1794596951);
        // Worked case: with i = 0 and f returning true, i2 is 4. If h then returns false, i2
        // becomes 4 | 16 = 20. Then 20 & 19 is 16, which differs from 18, so the second argument
        // to O is true.
        if ((i & 6) == 0) {
            i2 = composerImpl.f(allText) ? 4 : 2;
            i2 |= i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= composerImpl.h(itemStyleMarks) ? 32 : 16;
        }
        if (composerImpl.O(i2 & 1, (i2 & 19) != 18)) {
            int size = itemStyleMarks.size();
            // size is read once, so the loop relies on the list not changing while the nodes are
            // emitted.
            for (int index = 0; index < size; index++) {
                RangeEntry styleFrame = (RangeEntry)itemStyleMarks.get(index);
                TripleFunction function3 = (TripleFunction)styleFrame.a;
                AnnotatedString str = allText.subSequence(styleFrame.b, styleFrame.c);
                Object next = composerImpl.L();
                Object anchor = ComposerEmpty.a;

                // When L() returns ComposerEmpty.a, ItemListDefaults.b is used instead and passed
                // to h0.
                if (next == anchor) {
                    next = ItemListDefaults.b;
                    composerImpl.h0(next);
                }
                LayoutPolicy layoutPolicy = (LayoutPolicy)next;
                long k = composerImpl.T;
                // Folds the 64-bit T into an int by XORing its high half into its low half, as
                // Long.hashCode does; e.g. 0x0000000100000002 gives 3.
                int k2 = (int)(k ^ (k >>> 32));
                EmptyPersistentMap readOnlyState = composerImpl.l();
                ComposeModifier composeEffect = MemoryToastHelper.Q(composerImpl, ModifierCompanion.a);
                FrameInfo observer = ComposeNodeFactory.b;
                composerImpl.a0();
                // S decides whether the node is started with k(observer) or k0(); either way the
                // properties below are then set on it in the same order.
                if (composerImpl.S) {
                    composerImpl.k(observer);
                } else {
                    composerImpl.k0();
                }
                ComposeDialogHelper.o(composerImpl, layoutPolicy, ComposeNodeFactory.f);
                ComposeDialogHelper.o(composerImpl, readOnlyState, ComposeNodeFactory.e);
                ComposeDialogHelper.o(composerImpl, k2, ComposeNodeFactory.i);
                ComposeDialogHelper.n(composerImpl, ComposeNodeFactory.j);
                ComposeDialogHelper.o(composerImpl, composeEffect, ComposeNodeFactory.c);
                function3.invoke(str.b, composerImpl, 0);
                composerImpl.p(true);
            }
        } else {
            composerImpl.R();
        }
        SessionHandler editingRestorer = composerImpl.r();
        if (editingRestorer != null) {
            // Holds allText, i and itemStyleMarks, the same inputs this call received.
            editingRestorer.d =
                new ActivityInvokeFunction(allText, i, 0, itemStyleMarks);
        }
    }
}
