package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Starts [block] on [coroutine] with a timeout scheduled on its context and returns either
 * the suspension marker or the completed value. A failure caused by this coroutine's own
 * timeout is not rethrown unless the block itself failed.
 */
@Suppress("UNCHECKED_CAST")
fun <T> setupTimeout(coroutine: TimeoutJob, block: suspend TimeoutJob.() -> T): Any? {
    // The timeout is scheduled and its handle registered with disposeOnDone before the block
    // starts, so the timer covers the whole block.
    val handle = DelaySupport.delayFor(coroutine.continuation.context)
        .scheduleTimeout(coroutine.timeMillis, coroutine, coroutine.jobContext)
    DialogUtil.disposeOnDone(coroutine, DisposeHandler(handle))
    var result: Any? = try {
        // The coroutine is both the receiver and the completion. Blocks that are ContinuationBase
        // are called directly; others go through invokeWrapped.
        if (block !is ContinuationBase) {
            SuspendCalls.invokeWrapped(block, coroutine, coroutine)
        } else {
            (block as Function2<TimeoutJob, TimeoutJob, Any?>).invoke(coroutine, coroutine)
        }
    } catch (e: Throwable) {
        // A synchronous throw becomes a FailedResult, so it passes through tryComplete like a
        // normal result.
        FailedResult(e, false)
    }
    var outcome: Any? = SuspendState.COROUTINE_SUSPENDED
    if (result !== outcome) {
        val state = coroutine.tryComplete(result)
        // On waitingMarker the call reports suspension and the value arrives later.
        if (state !== JobMarkers.waitingMarker) {
            if (state is FailedResult) {
                val cause = state.cause
                // Any failure other than this coroutine's own timeout is rethrown. On its own
                // timeout, the block's failure is rethrown, and otherwise the block's plain result
                // is returned.
                if (cause !is TimeoutFailure || cause.coroutine !== coroutine) {
                    throw cause
                }
                if (result is FailedResult) {
                    throw result.cause
                }
            } else {
                result = JobMarkers.unwrap(state)
            }
            outcome = result
        }
    }
    return outcome
}

/**
 * Runs [block] with a timeout of [timeMillis] and returns null when it times out
 * or when [timeMillis] is not positive.
 */
suspend fun <T> runWithTimeoutOrNull(timeMillis: Long, block: suspend TimeoutJob.() -> T): Any? {
    // A zero or negative timeout returns null without running the block.
    if (timeMillis <= 0L) {
        return null
    }
    var coroutine: TimeoutJob? = null
    try {
        return suspendCoroutineUninterceptedOrReturn<Any?> { uCont ->
            val timeoutJob = TimeoutJob(timeMillis, uCont)
            coroutine = timeoutJob
            setupTimeout(timeoutJob, block)
        }
    } catch (e: TimeoutFailure) {
        // Only the timeout of this call becomes null; a timeout raised for any other coroutine
        // propagates.
        if (e.coroutine !== coroutine) {
            throw e
        }
        return null
    }
}
