/*
 * A three-argument composable lambda whose kind code picks one of three behaviours, with four
 * captured values cast back to kind-specific types. Each branch uses the composer's slot table
 * through nextSlot, a check against EMPTY or a change flag, and updateSlot, so objects are created
 * once and reused until a tracked input changes. Kind 0 lays out item content and registers a
 * prefetch effect when a parser state is present. Kind 1 renders a labelled control or skips it.
 * Other kinds build a modifier that attaches a selection handler to a focused text field. The
 * slots read on every pass must keep the same order, because positions in the slot table are
 * matched by sequence.
 */
package unnamed;

import android.view.View;

import com.ikingsoftjp.mguard.R;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class ComposeLambda implements Alignment {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ComposeLambda(int i, Object obj, Object obj2, Object obj3, Object obj4) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // EMPTY marks a slot that has never been written. Comparing against it means each object
        // is built only on the first pass, unless a change check also forces a rebuild.
        SlotMarker empty = ComposerEmpty.EMPTY;
        switch (this.kind) {
            case 0: {
                ParserState parserState = (ParserState) this.first;
                ComposeModifier composeModifier = (ComposeModifier) this.second;
                ItemProvider itemProvider = (ItemProvider) this.third;
                ValueSettable state = (ValueSettable) this.fourth;
                ContentScope scope = (ContentScope) obj;
                Composer composer = (Composer) obj2;
                ((Integer) obj3).getClass();
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // The first slot holds an item-content holder bound to this scope and the captured
                // state. It lasts as long as this slot position does.
                Object holderSlot = composerImpl.nextSlot();
                if (holderSlot == empty) {
                    holderSlot = new ItemContentHolder(scope, new ValueCallback(4, state));
                    composerImpl.updateSlot(holderSlot);
                }
                ItemContentHolder holder = (ItemContentHolder) holderSlot;
                // The second slot wraps the holder in a SlotState. Both slots are read in this
                // order on every pass, so the holder is always available when the state is built.
                Object stateSlot = composerImpl.nextSlot();
                if (stateSlot == empty) {
                    stateSlot = new SlotState(new SlotPolicy(holder));
                    composerImpl.updateSlot(stateSlot);
                }
                SlotState slotState = (SlotState) stateSlot;
                // With a parser state, a prefetch effect is registered inside nested groups.
                // Without one, an empty group with a different key keeps the group structure
                // distinct between the two cases.
                if (parserState != null) {
                    composerImpl.startGroup(1743490539);
                    composerImpl.startGroup(887527095);
                    // A shared default scheduler is used when one is set. Otherwise a scheduler is
                    // taken from the view's tag, or created and stored there, so composables under
                    // the same view reuse one scheduler.
                    PrefetchScheduler scheduler = PrefetchDefaults.scheduler;
                    if (scheduler != null) {
                        composerImpl.startGroup(1345554384);
                    } else {
                        composerImpl.startGroup(1345603457);
                        View view = (View) composerImpl.consume(LocalViewProvider.localView);
                        boolean viewChanged = composerImpl.changed(view);
                        Object schedulerSlot = composerImpl.nextSlot();
                        // The scheduler is looked up again only when the local view changes or on
                        // the first pass.
                        if (viewChanged || schedulerSlot == empty) {
                            PrefetchScheduler viewScheduler = null;
                            Object tag = view.getTag(R.id.compose_prefetch_scheduler);
                            if (tag instanceof PrefetchScheduler) {
                                viewScheduler = (PrefetchScheduler) tag;
                            }
                            if (viewScheduler == null) {
                                viewScheduler = new ViewPrefetchScheduler(view);
                                view.setTag(R.id.compose_prefetch_scheduler, viewScheduler);
                            }
                            schedulerSlot = viewScheduler;
                            composerImpl.updateSlot(schedulerSlot);
                        }
                        scheduler = (PrefetchScheduler) schedulerSlot;
                    }
                    composerImpl.endGroup(false);
                    composerImpl.endGroup(false);
                    // The non-short-circuit | makes every changed call run and record its slot, so
                    // slot positions stay aligned even when an early key differs. The effect
                    // lambda is rebuilt when any of the four keys changes.
                    Object[] keys = {parserState, holder, slotState, scheduler};
                    boolean changed = composerImpl.changed(parserState) | composerImpl.changedInstance(holder)
                            | composerImpl.changedInstance(slotState) | composerImpl.changedInstance(scheduler);
                    Object effectSlot = composerImpl.nextSlot();
                    if (changed || effectSlot == empty) {
                        PrefetchEffect effect = new PrefetchEffect(3, parserState, holder, slotState, scheduler);
                        composerImpl.updateSlot(effect);
                        effectSlot = effect;
                    }
                    MemoryToastHelper.runEffect(keys, (Function1) effectSlot, composerImpl);
                    composerImpl.endGroup(false);
                } else {
                    composerImpl.startGroup(1744076749);
                    composerImpl.endGroup(false);
                }
                int flag = PrefetchConfig.flag;
                if (parserState != null) {
                    // The parser state is added to the modifier. If combine returns null, the
                    // modifier passed in is kept.
                    ComposeModifier composeModifier2 = composeModifier.combine(new ParserStateElement(parserState));
                    if (composeModifier2 != null) {
                        composeModifier = composeModifier2;
                    }
                }
                // The content lambda is rebuilt only when the holder or the item provider changes.
                // Otherwise the lambda from earlier passes is reused.
                boolean contentChanged = composerImpl.changed(holder) | composerImpl.changed(itemProvider);
                Object contentSlot = composerImpl.nextSlot();
                if (contentChanged || contentSlot == empty) {
                    contentSlot = new ContentLambda(10, holder, itemProvider);
                    composerImpl.updateSlot(contentSlot);
                }
                BuildersKt.layoutContent(slotState, composeModifier, (Function2) contentSlot, composerImpl, 8);
                return Unit.INSTANCE;
            }
            case 1: {
                Function2 labelFactory = (Function2) this.first;
                ItemStyle itemStyle = (ItemStyle) this.second;
                Alignment content = (Alignment) this.third;
                Function0 onClick = (Function0) this.fourth;
                ItemScope itemScope = (ItemScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                // When bits 1–2 (mask 6) carry no information about itemScope, bit 2 (4) is set if
                // the scope changed and bit 1 (2) if it did not.
                if ((intValue & 6) == 0) {
                    intValue |= ((ComposerImpl) composer).changed(itemScope) ? 4 : 2;
                }
                // Mask 0x13 keeps bits 0, 1 and 4. Execution can be skipped only when the result
                // is exactly 18, meaning bits 1 and 4 are set and bit 0 is clear. For example,
                // flags 18 give false, and flags 20 give 16 and therefore true.
                boolean execute = (intValue & 0x13) != 18;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(intValue & 1, execute)) {
                    String text = (String) labelFactory.invoke(composerImpl, 0);
                    // A blank label fails through Checks.fail before anything is rendered.
                    if (StringsKt.isBlank(text)) {
                        Checks.fail("Label must not be blank");
                    }
                    itemStyle.getClass();
                    // Shifting left by 9 and masking with 0x1c00 moves flag bits 1–3 into bits
                    // 10–12. For example, a scope-changed flag of 4 becomes 2048.
                    BuildersKt.labelControls.render(text, Boolean.TRUE, itemScope, content, onClick, composerImpl,
                            intValue << 9 & 0x1c00);
                } else {
                    // When the composer allows skipping, this pass reuses the previous output of
                    // the group.
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                StyledText styledText = (StyledText) this.first;
                TextFieldState textFieldState = (TextFieldState) this.second;
                TextFieldValue textFieldValue = (TextFieldValue) this.third;
                // The selection is a packed range. It is checked for being collapsed and wrapped
                // in a TextRange used as a change key.
                long selection = textFieldValue.selection;
                OffsetMapper offsetMapper = (OffsetMapper) this.fourth;
                ComposeModifier padding = (ComposeModifier) obj;
                Composer composer = (Composer) obj2;
                ((Integer) obj3).getClass();
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // This outer group encloses both result branches and is closed just before the
                // return.
                composerImpl.startGroup(-84507373);
                // The FlagHolder is recreated whenever the enabled composition local changes
                // value.
                boolean enabled = (Boolean) composerImpl.consume(CompositionLocals.localEnabled);
                boolean enabledChanged = composerImpl.changedFlag(enabled);
                Object flagSlot = composerImpl.nextSlot();
                if (enabledChanged || flagSlot == empty) {
                    flagSlot = new FlagHolder(enabled);
                    composerImpl.updateSlot(flagSlot);
                }
                FlagHolder flagHolder = (FlagHolder) flagSlot;
                // Only a color other than 16L counts. Without one, no handler is attached.
                boolean hasColor = styledText.color != 16L;
                ComposeModifier result;
                // The handler is attached only when all four hold: the focus-info state is true,
                // the field has focus, the selection is collapsed, and a color is present.
                if ((Boolean) ((FocusInfo) (InfoHolder) composerImpl.consume(CompositionLocals.localFocusInfo)).state.getValue()
                        && textFieldState.hasFocus() && TextRange.isCollapsed(selection) && hasColor) {
                    composerImpl.startGroup(-707487962);
                    AnnotatedString text = textFieldValue.text;
                    TextRange textRange = new TextRange(selection);
                    boolean holderChanged = composerImpl.changedInstance(flagHolder);
                    Object blockSlot = composerImpl.nextSlot();
                    // The coroutine block is tied to the current FlagHolder instance and rebuilt
                    // when a new holder replaces it.
                    if (holderChanged || blockSlot == empty) {
                        blockSlot = new CoroutineBlock(flagHolder, null, 8);
                        composerImpl.updateSlot(blockSlot);
                    }
                    Function2 block = (Function2) blockSlot;
                    CoroutineContext coroutineContext = composerImpl.coroutineContext;
                    boolean textChanged = composerImpl.changed(text) | composerImpl.changed(textRange);
                    Object launcherSlot = composerImpl.nextSlot();
                    // The launcher is recreated when the text or the selection range changes, so a
                    // new caret position gets a new launcher.
                    if (textChanged || launcherSlot == empty) {
                        launcherSlot = new ScopedLauncher(coroutineContext, block);
                        composerImpl.updateSlot(launcherSlot);
                    }
                    ScopedLauncher launcher = (ScopedLauncher) launcherSlot;
                    // The handler is rebuilt if any one of its five inputs changes. The | operator
                    // again keeps every change check running.
                    boolean handlerChanged = composerImpl.changedInstance(flagHolder) | composerImpl.changedInstance(offsetMapper)
                            | composerImpl.changed(textFieldValue) | composerImpl.changedInstance(textFieldState)
                            | composerImpl.changed(styledText);
                    Object handlerSlot = composerImpl.nextSlot();
                    if (handlerChanged || handlerSlot == empty) {
                        SelectionHandler handler = new SelectionHandler(flagHolder, offsetMapper, textFieldValue,
                                textFieldState, styledText);
                        composerImpl.updateSlot(handler);
                        handlerSlot = handler;
                    }
                    // In this branch the result is the incoming modifier with the remembered
                    // handler attached.
                    result = BlueLightCutSettings.attach(padding, (Function1) handlerSlot);
                    composerImpl.endGroup(false);
                } else {
                    composerImpl.startGroup(-705473241);
                    composerImpl.endGroup(false);
                    // Otherwise the result is ModifierCompanion.EMPTY, not the incoming modifier.
                    result = ModifierCompanion.EMPTY;
                }
                composerImpl.endGroup(false);
                return result;
            }
        }
    }
}
