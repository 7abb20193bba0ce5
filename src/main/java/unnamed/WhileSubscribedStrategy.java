/*
 * Type whose instances all equal each other and share the hash Integer.MIN_VALUE; toString wraps
 * the text CollectionsKt.v builds from a two-slot BuilderList in
 * SharingStarted.WhileSubscribed(...).
 */
package unnamed;

import kotlin.collections.CollectionsKt;

public final class WhileSubscribedStrategy {
    @Override
    public final boolean equals(Object other) {
        return other instanceof WhileSubscribedStrategy;
    }

    @Override
    public final int hashCode() {
        return Integer.MIN_VALUE;
    }

    @Override
    public final String toString() {
        BuilderList items = ListUtils.build(new BuilderList(2));
        return LogUtils.appendAndBuild(new StringBuilder("SharingStarted.WhileSubscribed("), CollectionsKt.v(items, null, null, null, null, 63), ')');
    }
}
