/*
 * Returns the current value of the wrapped ObservableState on every transform call, ignoring the
 * map; equality and hash depend only on that state.
 */
package unnamed

class DynamicValueHolder(
    @JvmField val state: ObservableState
) : ValueWrapper {
    override fun transform(map: LocalValueMap): Any? {
        return state.value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DynamicValueHolder) return false
        return state == other.state
    }

    override fun hashCode(): Int {
        return state.hashCode()
    }

    override fun toString(): String {
        return "DynamicValueHolder(state=$state)"
    }
}
