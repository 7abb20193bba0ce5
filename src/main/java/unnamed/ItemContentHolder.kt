/*
 * Supplies a lazy list's item count, items and per-index rendering. renderItem wraps each item in
 * a composer group that can be skipped, getItem reads a cache window before falling back to a
 * placeholder, and equality rests on intervals alone.
 */
package unnamed

class ItemContentHolder(
    @JvmField val state: Provider2,
    @JvmField val intervals: ItemSource,
    @JvmField val scope: TwoSlotHolder,
    @JvmField val cache: ActivityResultHolder
) {

    fun renderItem(index: Int, key: Any?, composer: UiComposer, changed: Int) {
        val impl = composer as UiComposerImpl
        impl.startGroup(-462424778)
        val dirty = (if (impl.changedInt(index)) 4 else 2) or changed or
            (if (impl.changedValue(key)) 32 else 16) or
            (if (impl.changedInstance(this)) 256 else 128)
        // When index, key and this are all unchanged, the bits are 2, 16 and 128, so the masked
        // value is 146; with bit 0 clear, execution can then be skipped.
        if (impl.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
            // The last argument moves key's flags (16/32) down to 2/4 and index's flags (2/4) up
            // to 16/32, matching render's key-then-index order.
            PinnableItem.render(
                key,
                index,
                state.pinnedList,
                ComposableLambdas.rememberLambda(-824725566, IndexedContent(index, 2, this), impl),
                impl,
                ((dirty shr 3) and 0xe) or 0xc00 or ((dirty shl 3) and 0x70)
            )
        } else {
            impl.skipGroup()
        }
        val restartScope = impl.endGroup()
        if (restartScope != null) {
            restartScope.updater = ItemRecompose(this, index, key, changed)
        }
    }

    fun getContentType(index: Int): Any? {
        // Looks up the interval, which fails for an index out of range
        intervals.list.intervalAt(index).startIndex
        return null
    }

    val itemCount: Int
        get() = intervals.list.size

    fun getItem(index: Int): Any {
        val values = cache.values as Array<*>
        // Example: firstIndex 10 with 5 cached values maps index 12 to slot 2, while index 9 or 15
        // falls outside the window and gets a LazyItem.
        val offset = index - cache.firstIndex
        val cachedItem = if (offset >= 0 && offset < values.size) values[offset] else null
        if (cachedItem == null) {
            intervals.list.intervalAt(index).startIndex
            return LazyItem(index)
        }
        return cachedItem
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemContentHolder) return false
        return intervals == other.intervals
    }

    override fun hashCode(): Int {
        return intervals.hashCode()
    }
}
