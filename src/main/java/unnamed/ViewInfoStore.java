/*
 * Tracks layout information per androidx.recyclerview.widget.o instance. layoutHolderMap maps each
 * one to a pooled InfoRecord whose flags mark what it holds: 4 for pre-layout info, 8 for
 * post-layout info, and 1, which clearDisappearedFlag clears. addPostInfo fills records, and
 * popInfo hands infos out and recycles a record once neither info is left. removeViewHolder drops
 * an instance from both layoutHolderMap and the long-keyed oldChangedHolders.
 */
package unnamed;

public final class ViewInfoStore {
    public final LongSparseMap oldChangedHolders = new LongSparseMap(null);
    public final SimpleMap layoutHolderMap = new SimpleMap(0);

    // flag 4 selects the pre-layout info, flag 8 the post-layout info
    public final ItemInfo popInfo(androidx.recyclerview.widget.o oVar, int i) {
        ItemInfo itemInfo;
        SimpleMap simpleMap = this.layoutHolderMap;
        int index = simpleMap.indexOfKey(oVar);
        if (index >= 0) {
            InfoRecord infoRecord = (InfoRecord) simpleMap.valueAt(index);
            if (infoRecord != null) {
                int i2 = infoRecord.flags;
                if ((i2 & i) != 0) {
                    // The requested bit is cleared before the info is read; flags 12 with request
                    // 4 leave 8 and return preInfo, and the record stays.
                    int i3 = (i ^ -1) & i2;
                    infoRecord.flags = i3;
                    if (i == 4) {
                        itemInfo = infoRecord.preInfo;
                    } else if (i == 8) {
                        itemInfo = infoRecord.postInfo;
                    } else {
                        DispatchHelper.reportError("Must provide flag PRE or POST");
                        return null;
                    }
                    // The record leaves the map once bits 4 and 8 are both gone, even if bit 1 is
                    // still set: flags 9 popped with 8 leave 1, and the record is recycled.
                    if ((i3 & 12) == 0) {
                        simpleMap.removeAt(index);
                        // Fields are reset before release so a pooled record keeps no stale infos.
                        infoRecord.flags = 0;
                        infoRecord.preInfo = null;
                        infoRecord.postInfo = null;
                        InfoRecord.POOL.release(infoRecord);
                    }
                    return itemInfo;
                }
            }
        }
        return null;
    }

    public final void addPostInfo(androidx.recyclerview.widget.o oVar, ItemInfo itemInfo) {
        SimpleMap simpleMap = this.layoutHolderMap;
        InfoRecord infoRecord = (InfoRecord) simpleMap.get(oVar);
        if (infoRecord == null) {
            // A missing record is taken from the pool and stored, and an existing postInfo is
            // overwritten.
            infoRecord = InfoRecord.obtain();
            simpleMap.put(oVar, infoRecord);
        }
        infoRecord.postInfo = itemInfo;
        infoRecord.flags |= 8;
    }

    public final void clearDisappearedFlag(androidx.recyclerview.widget.o oVar) {
        InfoRecord infoRecord = (InfoRecord) this.layoutHolderMap.get(oVar);
        if (infoRecord != null) {
            // Clears only bit 1 and leaves 4 and 8 intact.
            infoRecord.flags &= -2;
        }
    }

    public final void removeViewHolder(androidx.recyclerview.widget.o oVar) {
        LongSparseMap longSparseMap = this.oldChangedHolders;
        // Scans from the highest index down and removes only the first identity match.
        int j = longSparseMap.size() - 1;
        while (j >= 0) {
            if (oVar != longSparseMap.valueAt(j)) {
                j--;
                continue;
            }
            Object[] objArr = longSparseMap.values;
            Object obj = objArr[j];
            Object obj2 = ComposeIconButton.DELETED;
            if (obj != obj2) {
                // The slot is marked DELETED and garbage is set rather than shifting entries,
                // leaving compaction to the map.
                objArr[j] = obj2;
                longSparseMap.garbage = true;
            }
            break;
        }
        // Unlike popInfo, this returns the record to the pool whatever its flags are.
        InfoRecord infoRecord = (InfoRecord) this.layoutHolderMap.remove(oVar);
        if (infoRecord != null) {
            infoRecord.flags = 0;
            infoRecord.preInfo = null;
            infoRecord.postInfo = null;
            InfoRecord.POOL.release(infoRecord);
        }
    }
}
