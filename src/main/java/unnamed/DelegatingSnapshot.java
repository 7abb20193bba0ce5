/*
 * A ComposeContext bound to a parent ComposerImpl. Most calls are forwarded to the parent's
 * parentContext, while the read-only and global flags, the snapshot id and a local scope are kept
 * here. startComposing and doneComposing raise and lower the parent's composingCount, so each
 * start needs a matching done. registerComposer adds composers to recordSet and recordTable
 * collects observer sets. unregisterComposer removes one composer's table from every collected
 * set, and dispose does so for all composers still registered before it clears the record.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class DelegatingSnapshot extends ComposeContext {
    /**
     * Null until the first recordTable call creates it; every reader checks for null first.
     */
    public HashSet observers;
    /**
     * Receives the forwarded calls and owns the composing counter.
     */
    public final ComposerImpl parent;
    public final long snapshotId;
    public final boolean readOnly;
    public final boolean global;
    /**
     * Composers added by registerComposer that have not yet been unregistered or disposed.
     */
    public final ScatterSet recordSet;
    /**
     * Supplies getLocalScope, whose result is cast to EmptyPersistentMap.
     */
    public final ValueState lazyDefault;

    public DelegatingSnapshot(ComposerImpl parent, long snapshotId, boolean readOnly, boolean global, AudioAttributesBase holder) {
        this.parent = parent;
        this.snapshotId = snapshotId;
        this.readOnly = readOnly;
        this.global = global;
        // read only so that SnapshotConstants gets initialized
        ScatterSet emptySet = SnapshotConstants.EMPTY;
        this.recordSet = new ScatterSet();
        EmptyPersistentMap emptyPersistentMap = EmptyPersistentMap.EMPTY;
        SelectionAdjustments selectionAdjustments = SelectionAdjustments.DEFAULT;
        this.lazyDefault = new ValueState(emptyPersistentMap, selectionAdjustments);
    }

    @Override // unnamed.ComposeContext
    public final void composeInitial(Composition composition, Function2 function2) {
        this.parent.parentContext.composeInitial(composition, function2);
    }

    @Override // unnamed.ComposeContext
    public final ScopeSet composePaused(Composition composition, PauseCallback pauseCallback, Function2 function2) {
        return this.parent.parentContext.composePaused(composition, pauseCallback, function2);
    }

    @Override // unnamed.ComposeContext
    public final void doneComposing() {
        this.parent.composingCount--;
    }

    @Override // unnamed.ComposeContext
    public final boolean isCollectingCallInfo() {
        return this.parent.parentContext.isCollectingCallInfo();
    }

    @Override // unnamed.ComposeContext
    public final boolean isReadOnly() {
        return this.readOnly;
    }

    @Override // unnamed.ComposeContext
    public final boolean isGlobal() {
        return this.global;
    }

    @Override // unnamed.ComposeContext
    public final long getSnapshotId() {
        return this.snapshotId;
    }

    @Override // unnamed.ComposeContext
    public final CompositionNode getComposition() {
        return this.parent.composition;
    }

    @Override // unnamed.ComposeContext
    public final EmptyPersistentMap getLocalScope() {
        return (EmptyPersistentMap) this.lazyDefault.getValue();
    }

    @Override // unnamed.ComposeContext
    public final CoroutineContext getEffectContext() {
        return this.parent.parentContext.getEffectContext();
    }

    @Override // unnamed.ComposeContext
    public final boolean isTraceEnabled() {
        return this.parent.parentContext.isTraceEnabled();
    }

    @Override // unnamed.ComposeContext
    public final void invalidate(Composition composition) {
        ComposerImpl composerImpl = this.parent;
        ComposeContext composeContext = composerImpl.parentContext;
        // The parent's own composition is invalidated before the one passed in, and both go
        // through the parent's context.
        composeContext.invalidate(composerImpl.composition);
        composeContext.invalidate(composition);
    }

    @Override // unnamed.ComposeContext
    public final MovableState resolveState(MovableReference movableReference) {
        return this.parent.parentContext.resolveState(movableReference);
    }

    @Override // unnamed.ComposeContext
    public final ScopeSet recomposePaused(Composition composition, PauseCallback pauseCallback, ScopeSet scopeSet) {
        return this.parent.parentContext.recomposePaused(composition, pauseCallback, scopeSet);
    }

    @Override // unnamed.ComposeContext
    public final void recordTable(Set set) {
        HashSet hashSet = this.observers;
        if (hashSet == null) {
            hashSet = new HashSet();
            this.observers = hashSet;
        }
        // Adding a set that is already present leaves the HashSet unchanged, so each set is held
        // once.
        hashSet.add(set);
    }

    @Override // unnamed.ComposeContext
    public final void registerComposer(ComposerImpl composerImpl) {
        this.recordSet.add(composerImpl);
    }

    @Override // unnamed.ComposeContext
    public final void reportRemoved(Removal removal) {
        this.parent.parentContext.reportRemoved(removal);
    }

    @Override // unnamed.ComposeContext
    public final void insertContent(MovableContent movableContent) {
        this.parent.parentContext.insertContent(movableContent);
    }

    @Override // unnamed.ComposeContext
    public final ContentReference createReference(ContentKey contentKey) {
        return this.parent.parentContext.createReference(contentKey);
    }

    @Override // unnamed.ComposeContext
    public final void startComposing() {
        this.parent.composingCount++;
    }

    @Override // unnamed.ComposeContext
    public final void unregisterComposer(ComposerImpl composerImpl) {
        // Removes this composer's table from every recorded observer set before dropping the
        // composer from recordSet.
        HashSet hashSet = this.observers;
        if (hashSet != null) {
            Iterator it = hashSet.iterator();
            while (it.hasNext()) {
                ((Set) it.next()).remove(composerImpl.getTable());
            }
        }
        // The composer leaves recordSet only when CommonUtils.isNotNull accepts it.
        if (CommonUtils.isNotNull(composerImpl)) {
            this.recordSet.remove(composerImpl);
        }
    }

    @Override // unnamed.ComposeContext
    public final void releaseContent(MovableContent movableContent) {
        this.parent.parentContext.releaseContent(movableContent);
    }

    public final void dispose() {
        ScatterSet scatterSet = this.recordSet;
        // With no composer registered, nothing happens at all.
        if (scatterSet.isNotEmpty()) {
            HashSet hashSet = this.observers;
            // Without observer sets there are no tables to remove, so the scan is skipped and only
            // the clear below runs.
            if (hashSet != null) {
                Object[] objArr = scatterSet.elements;
                long[] jArr = scatterSet.metadata;
                // metadata packs one control byte per slot, eight to a long; the scan covers words
                // 0 through length inclusive.
                int length = jArr.length - 2;
                if (length >= 0) {
                    int i = 0;
                    // scan each group of eight control bytes; a byte below 0x80 marks a used slot
                    while (true) {
                        long j = jArr[i];
                        // A word that fails this mask test is skipped whole, without looking at
                        // its slots.
                        if ((((~j) << 7) & j & -9187201950435737472L) != -9187201950435737472L) {
                            // i2 is 8 for every word before the last and 7 for the last: with
                            // length 3, words 0 to 2 give (~negative) >>> 31 = 0, while word 3
                            // gives ~0 >>> 31 = 1.
                            int i2 = 8 - ((~(i - length)) >>> 31);
                            for (int i3 = 0; i3 < i2; i3++) {
                                if ((255 & j) < 128) {
                                    // The slot index is the word number times eight plus the byte
                                    // position, so word 2, byte 5 gives element 21.
                                    ComposerImpl composerImpl = (ComposerImpl) objArr[(i << 3) + i3];
                                    Iterator it = hashSet.iterator();
                                    while (it.hasNext()) {
                                        ((Set) it.next()).remove(composerImpl.getTable());
                                    }
                                }
                                // Shifts the next slot's control byte into the low eight bits.
                                j >>= 8;
                            }
                            // Only the last word is scanned with fewer than eight slots, so the
                            // scan ends there.
                            if (i2 != 8) {
                                break;
                            }
                        }
                        if (i == length) {
                            break;
                        }
                        i++;
                    }
                }
            }
            // The set is emptied whether or not observers existed, so these composers are not
            // visited again.
            scatterSet.clear();
        }
    }
}
