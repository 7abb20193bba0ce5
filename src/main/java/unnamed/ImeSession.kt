/*
 * Connects a text field to the Android input method. Start, stop, show-keyboard and hide-keyboard
 * requests are queued as TextInputCommand values and handed to a Choreographer-backed executor,
 * with at most one task posted while scheduledFlush is set. notifySelectionChanged caches each new
 * value, pushes it to the input connections held by weak reference, and then either restarts input
 * or reports the selection and extracted text to the InputMethodManager. updateState stores text
 * layout and geometry in legacyInputState under its lock. The InputMethodManager is reached lazily
 * through imeHelper.
 */
package unnamed

import android.graphics.Rect
import android.view.Choreographer
import android.view.View
import android.view.inputmethod.ExtractedText
import android.view.inputmethod.InputMethodManager
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * It's a Text Input session with IME.
 */
class ImeSession(
        val view: View,
        owner: OwnerView
) : InputSessionService {

    /**
     * Set true by startInputWithState and back to false by stopInput.
     */
    var isEditing: Boolean = false
    /**
     * Replaced by the stopped defaults in stopInput, so callbacks after a stop no longer reach the
     * field's handlers.
     */
    var onEditorInfo: Function1<Any?, Any?> = DefaultCallbacks.INITIAL_EDIT_CALLBACK
    var onImeAction: Function1<Any?, Any?> = DefaultCallbacks.INITIAL_ACTION_CALLBACK
    /**
     * Last value seen; notifySelectionChanged compares against it to tell whether selection or
     * composition moved.
     */
    var textFieldValue: TextFieldValue = TextFieldValue("", TextRange.Zero, 4)
    /**
     * Set by notifyCursorRect and cleared by stopInput.
     */
    var candidateRect: Rect? = null
    var imeAction: ImeOptionsSpec = ImeOptionsSpec.DEFAULT
    val imeHelper: MultiRoleHolder = MultiRoleHolder(view)
    val frameScheduler: ChoreographerExecutor =
            ChoreographerExecutor(Choreographer.getInstance())
    val imm: LazyValue<*> =
            LazyFactory.create(
                    LazyMode.NONE,
                    DispatchingFunction(this, 18)
            )
    /**
     * Starts with room for 16 commands; enqueueCommand appends to it.
     */
    val pendingCommands: GrowableArray<TextInputCommand> = GrowableArray(arrayOfNulls<TextInputCommand>(16))
    /**
     * Non-null while a task has been posted; enqueueCommand checks it so more commands in the same
     * period do not post a second task.
     */
    var scheduledFlush: BlockListTask? = null

    /**
     * Weak references let a connection be collected; entries whose referent is gone are skipped
     * through get()?.
     */
    val inputConnections: ArrayList<WeakReference<RecordingConnection>> = ArrayList()

    val legacyInputState: CursorAnchorState = CursorAnchorState(owner, imeHelper)


    override fun startInput() {
        enqueueCommand(TextInputCommand.StartInput)
    }

    override fun stopInput() {
        isEditing = false
        onEditorInfo = DefaultCallbacks.STOPPED_EDIT_CALLBACK
        onImeAction = DefaultCallbacks.STOPPED_ACTION_CALLBACK
        candidateRect = null
        enqueueCommand(TextInputCommand.StopInput)
    }

    override fun showKeyboard() {
        enqueueCommand(TextInputCommand.ShowKeyboard)
    }

    /**
     * Queues the same StartInput command as startInput; the difference is that the value, options
     * and both handlers are stored first.
     */
    override fun startInputWithState(
            value: TextFieldValue,
            state: ImeOptionsSpec,
            imeOptions: EditCommandCallback,
            onEditorActionHandler: ImeActionCallback
    ) {
        isEditing = true
        textFieldValue = value
        imeAction = state
        onEditorInfo = imeOptions
        onImeAction = onEditorActionHandler

        enqueueCommand(TextInputCommand.StartInput)
    }

    override fun updateState(
            value: TextFieldValue,
            untransformedText: OffsetMapper,
            textLayoutResult: TextLayoutResult,
            textFieldToRootTransform: RootTransform,
            innerTextFieldBounds: ImageData,
            decorationBoxBounds: ImageData
    ) {
        val legacyInput = legacyInputState
        // All six fields are replaced inside one lock, so code holding the same lock never sees a
        // mix of old and new layout data.
        synchronized(legacyInput.lock) {
            legacyInput.value = value
            legacyInput.offsetMapping = untransformedText
            legacyInput.layoutResult = textLayoutResult
            legacyInput.rootTransform = textFieldToRootTransform
            legacyInput.innerBounds = innerTextFieldBounds
            legacyInput.decorationBounds = decorationBoxBounds
            // The recomputation runs only when an immediate update was requested or monitoring is
            // on.
            if (legacyInput.immediateRequested || legacyInput.monitorEnabled) {
                legacyInput.update()
            }
        }
    }

    override fun hideKeyboard() {
        enqueueCommand(TextInputCommand.HideKeyboard)
    }

    override fun notifyCursorRect(cursorRectInRoot: ImageData) {
        // Edges are rounded to whole pixels because Rect holds ints.
        candidateRect =
                Rect(
                        BaseAdapter2.round(cursorRectInRoot.left),
                        BaseAdapter2.round(cursorRectInRoot.top),
                        BaseAdapter2.round(cursorRectInRoot.right),
                        BaseAdapter2.round(cursorRectInRoot.bottom)
                )
        // With no input connection open, the view is asked to scroll the caret rectangle into
        // sight; a copy is passed so the stored rect is not shared.
        if (inputConnections.isEmpty()) {
            candidateRect?.also { view.requestRectangleOnScreen(Rect(it)) }
        }
    }

    override fun notifySelectionChanged(at: TextFieldValue?, g: TextFieldValue) {
        // Computed before textFieldValue is overwritten, since afterwards the comparison would
        // always find them equal.
        val selectionChanged =
                !TextRange.areEqual(textFieldValue.selection, g.selection) ||
                        textFieldValue.composition != g.composition
        // Cache
        textFieldValue = g

        // Update the input connections
        inputConnections.forEach { it.get()?.state = g }

        val legacyInput = legacyInputState
        synchronized(legacyInput.lock) {
            // Clears the geometry from updateState and resets the transform to its default.
            legacyInput.value = null
            legacyInput.offsetMapping = null
            legacyInput.layoutResult = null
            legacyInput.rootTransform = ComposeNodeSetter.DEFAULT_TRANSFORM
            legacyInput.innerBounds = null
            legacyInput.decorationBounds = null
        }

        // at is the old value and g the new one; when they are equal only a selection or
        // composition move needs reporting.
        if (at == g) {
            if (selectionChanged) {
                val helper = imeHelper
                val start = TextRange.startOf(g.selection)
                val end = TextRange.endOf(g.selection)
                val composition = textFieldValue.composition
                // Missing composition is reported as -1; a selection 3..5 with no composition
                // gives updateSelection(view, 3, 5, -1, -1).
                val compositionStart = if (composition != null) TextRange.startOf(composition.packedValue) else -1
                val compositionEnd = if (composition != null) TextRange.endOf(composition.packedValue) else -1
                ((helper.lazyService as LazyValue<*>).value as InputMethodManager)
                        .updateSelection(helper.owner as View, start, end, compositionStart, compositionEnd)
            }

        } else {
            // && binds tighter than ||, so input restarts when the text differs, or when the
            // selection is equal but the composition changed.
            if (at != null &&
                            (at.annotatedString.text != g.annotatedString.text ||
                                    TextRange.areEqual(at.selection, g.selection) &&
                                    at.composition != g.composition)
            ) {
                val helper = imeHelper
                ((helper.lazyService as LazyValue<*>).value as InputMethodManager)
                        .restartInput(helper.owner as View)
            } else {
                // Otherwise each live active connection gets the cached value, extracted text when
                // it monitors extraction, and a selection update.
                inputConnections.forEach {
                    it.get()?.apply {
                        val current = textFieldValue
                        val helper = imeHelper
                        if (active) {
                            state = current
                            if (extractMonitoring) {
                                val token = extractToken
                                val text: ExtractedText = TextInputUtils.toExtractedText(current)
                                ((helper.lazyService as LazyValue<*>).value as InputMethodManager)
                                        .updateExtractedText(helper.owner as View, token, text)
                            }
                            val composition = current.composition
                            val selection = current.selection
                            val compositionStart = if (composition != null) TextRange.startOf(composition.packedValue) else -1
                            val compositionEnd = if (composition != null) TextRange.endOf(composition.packedValue) else -1
                            val start = TextRange.startOf(selection)
                            val end = TextRange.endOf(selection)
                            ((helper.lazyService as LazyValue<*>).value as InputMethodManager)
                                    .updateSelection(helper.owner as View, start, end, compositionStart, compositionEnd)
                        }
                    }
                }
            }
        }
    }

    /**
     * Three commands in one frame add three entries but post only one task, the one created by the
     * first call.
     */
    fun enqueueCommand(command: TextInputCommand) {
        pendingCommands.add(command)
        var task = scheduledFlush
        if (task == null) {
            task = BlockListTask(this, 14)
            frameScheduler.execute(task)
            scheduledFlush = task
        }
    }


}
