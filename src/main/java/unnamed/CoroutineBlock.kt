/*
 * Runs a suspend block over an ObjectList in one of two ways chosen by caseIndex. Index 0 runs the
 * block on the source and freezes the returned holder. Any other value runs the block on a fresh
 * Transformer2Holder copy and returns that copy.
 */
package unnamed

import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean

class CoroutineBlock(
    private val block: suspend (Any?) -> Any?,
    private val caseIndex: Int
) {

    suspend operator fun invoke(source: ObjectList): Any =
        when (caseIndex) {
            0 -> invokeFirst(source)
            else -> invokeSecond(source)
        }

    suspend fun invokeFirst(scope: ObjectList): ObjectList {
        val result = block(scope) as ObjectList
        ((result as Transformer2Holder).frozen.flag as AtomicBoolean).set(true)
        return result
    }

    suspend fun invokeSecond(source: ObjectList): Transformer2Holder {
        val map = LinkedHashMap(source.asMap())
        val copy = Transformer2Holder(map, false)
        block(copy)
        return copy
    }
}
