package unnamed

/**
 * Waits for the next event whose time is at least 40 ms after [start]'s time.
 */
class PollUntilCoroutine(
    @JvmField
    val start: TimedEvent
) : suspend (EventScope) -> TimedEvent {
    override suspend fun invoke(scope: EventScope): TimedEvent {
        val startTime = start.time
        scope.settings()
        // Events before start time plus 40 are consumed and dropped; the first at or after it is
        // returned.
        val deadline = 40L + startTime
        var event: TimedEvent
        do {
            event = scope.awaitEvent()
        } while (event.time < deadline)
        return event
    }
}
