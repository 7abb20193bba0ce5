/*
 * Runs a two-argument suspend block as a hand-written state machine. invoke gets a fresh copy
 * bound to the receiver from create and runs its invokeSuspend. invokeSuspend is entered again on
 * every resume and uses label to pick where to continue. mode, fixed by the constructor, selects
 * one of two step sequences, and scope and firstArg carry what the next step needs across a
 * suspension.
 */
package unnamed

/**
 * Suspending pointer-input block with two forms: mode 0 waits for the first down
 * event and hands it to the drag handling, mode 1 tracks a press and reports a tap
 * when the pointer goes up.
 */
class SyncCoroutine : SuspendLambda, Function2<Any?, Any?, Any?> {

    /**
     * Resume point: 0 before the first run, 1 after the wait for a down event, and 2 after the
     * last suspending call. Any other value ends in the resume-before-invoke error.
     */
    @JvmField
    var label: Int = 0

    /**
     * Starts as the receiver handed to create and is read as the pointer scope. In mode 1 it later
     * holds the press job while waiting for up; in mode 0 it is cleared before the drag handling.
     */
    @JvmField
    var scope: Any? = null

    /**
     * Set to 0 by the drag constructor and 1 by the tap constructor; create and invokeSuspend
     * treat every non-zero value as the tap form.
     */
    @JvmField
    val mode: Int

    /**
     * In mode 0 it holds the DragConfig. In mode 1 it starts null, holds the press job between
     * labels 1 and 2, and is cleared afterwards.
     */
    @JvmField
    var firstArg: Any? = null

    @JvmField
    val secondArg: Any?

    @JvmField
    val thirdArg: LambdaBase

    @JvmField
    val fourthArg: LambdaBase

    @JvmField
    val fifthArg: Any?

    constructor(
            firstArg: DragConfig,
            secondArg: DragStartHandler,
            thirdArg: DragHandler,
            fourthArg: DragEndHandler,
            fifthArg: DragCancelHandler,
            completion: Continuation<Any?>?,
    ) : super(2, completion) {
        mode = 0
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.thirdArg = thirdArg
        this.fourthArg = fourthArg
        this.fifthArg = fifthArg
    }

    constructor(
            secondArg: GestureScope,
            thirdArg: PressHandler,
            fourthArg: TapHandler,
            fifthArg: PressScope,
            completion: Continuation<Any?>?,
    ) : super(2, completion) {
        mode = 1
        this.secondArg = secondArg
        this.thirdArg = thirdArg
        this.fourthArg = fourthArg
        this.fifthArg = fifthArg
    }

    /**
     * Builds a new instance from the same captured handlers, with label 0 and value as its scope,
     * so each run keeps its own state and this instance is left unchanged.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val typedCompletion = completion as Continuation<Any?>
        when (mode) {
            0 -> {
                val coroutine = SyncCoroutine(
                        firstArg as DragConfig, secondArg as DragStartHandler, thirdArg as DragHandler,
                        fourthArg as DragEndHandler, fifthArg as DragCancelHandler, typedCompletion)
                coroutine.scope = value
                return coroutine
            }
            else -> {
                val coroutine = SyncCoroutine(
                        secondArg as GestureScope, thirdArg as PressHandler, fourthArg as TapHandler,
                        fifthArg as PressScope, typedCompletion)
                coroutine.scope = value
                return coroutine
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
       // The fresh copy runs straight away with Unit, and its result, including the suspension
       // marker, is passed back unchanged.
       return (create(p1, p2 as Continuation<*>) as SyncCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (mode) {
            0 -> {
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val pointerScope: PointerScope
                val down: Any?
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        pointerScope = scope as PointerScope
                        scope = pointerScope
                        label = 1
                        // label is set to 1 before the call, so if it suspends, the resume lands
                        // in the branch that takes the down event from result.
                        down = TapGestures.awaitFirstDown(pointerScope, false, PointerPass.Initial, this)
                        if (down === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        pointerScope = scope as PointerScope
                        ResultUtils.throwOnFailure(result)
                        down = result
                    }
                    2 -> {
                        ResultUtils.throwOnFailure(result)
                        return Unit
                    }
                    else -> {
                        CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Both the direct path and the resumed path reach this point with down set.
                val change = down as PointerChange
                val config = firstArg as DragConfig
                val onStart = secondArg as DragStartHandler
                val onDrag = thirdArg as DragHandler
                val onEnd = fourthArg as DragEndHandler
                val onCancel = fifthArg as DragCancelHandler
                // The pointer scope is now held in a local, and label 2 only checks the result, so
                // the field is no longer needed.
                scope = null
                label = 2
                if (DragGestures.handleDrag(pointerScope, change, config, onStart, onDrag, onEnd, onCancel, this) === suspended) {
                    return suspended
                }
                return Unit
            }
            else -> {
                val coroutineScope = secondArg as GestureScope
                val pressScope = fifthArg as PressScope
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val job: JobHandle
                val up: Any?
                if (label == 2) {
                    job = scope as JobHandle
                    ResultUtils.throwOnFailure(result)
                    up = result
                } else {
                    val pressJob: StandaloneJob
                    val pointerScope: PointerScope
                    val down: Any?
                    when (label) {
                        0 -> {
                            ResultUtils.throwOnFailure(result)
                            pointerScope = scope as PointerScope
                            val start = StartMode.DEFAULT
                            // The press job is launched before waiting for down, and both the
                            // onPress block and the release block are later passed this job
                            // through launchAfter.
                            pressJob = CommonUtils.launch(coroutineScope, null, ResetPressBlock(pressScope, null, 0), 1)
                            scope = pointerScope
                            firstArg = pressJob
                            label = 1
                            down = TapGestures.awaitFirstDownDefault(pointerScope, this, 3)
                            if (down === suspended) {
                                return suspended
                            }
                        }
                        1 -> {
                            pressJob = firstArg as StandaloneJob
                            pointerScope = scope as PointerScope
                            ResultUtils.throwOnFailure(result)
                            down = result
                        }
                        else -> {
                            CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                    }
                    val downChange = down as PointerChange
                    downChange.consume()
                    val onPress = thirdArg as PressHandler
                    // Compared by identity, so only a handler other than the shared noPressGesture
                    // gets launched.
                    if (onPress !== TapGestures.noPressGesture) {
                        TapGestures.launchAfter(coroutineScope, pressJob, MergedSuspendBlock(onPress, pressScope, downChange, null, 22))
                    }
                    // The press job moves from firstArg to scope before waitForUp, because the
                    // label 2 branch reads it back from there.
                    scope = pressJob
                    firstArg = null
                    label = 2
                    up = TapGestures.waitForUp(pointerScope, PointerPass.Main, this)
                    if (up === suspended) {
                        return suspended
                    }
                    job = pressJob
                }
                val upChange = up as PointerChange?
                if (upChange == null) {
                    TapGestures.launchAfter(coroutineScope, job, ReleasePressBlock(pressScope, null, 0))
                } else {
                    upChange.consume()
                    TapGestures.launchAfter(coroutineScope, job, ReleasePressBlock(pressScope, null, 1))
                    val onTap = fourthArg as TapHandler
                    val position = upChange.position
                    onTap.invoke(PackedOffset(position))
                }
                return Unit
            }
        }
    }
}
