/*
 * Adapts a function to Transformer2 by forwarding each transform call to compute; equality and
 * hash follow compute, so holders wrapping equal functions are equal.
 */
package unnamed

class ComputedValueHolder(val compute: (bn: LocalValues?) -> Any?) : Transformer2 {

    override fun transform(bn: LocalValues?): Any? = compute(bn)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComputedValueHolder) return false
        return compute == other.compute
    }

    override fun hashCode(): Int {
        return compute.hashCode()
    }

    override fun toString(): String {
        return "ComputedValueHolder(compute=$compute)"
    }

}
