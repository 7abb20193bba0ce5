/*
 * Describes a primitive serial type by its name and kind, with no child elements. Equality and
 * hashing use both serialName and kind, every per-element accessor throws IllegalStateException,
 * and elementsCount is 0, so callers must check the count before asking for an element by index or
 * name.
 */
package unnamed

class PrimitiveDescriptor(override val serialName: String, override val kind: PrimitiveKindType) : TypeDescriptor {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is PrimitiveDescriptor) {
            if (serialName != other.serialName)
            {
                return false
            } else {
                return kind == other.kind
            }
        } else {
            return false
        }
    }
    override fun hashCode(): Int {
        val hashCode = serialName.hashCode()
        // Combines both fields checked by equals, so descriptors that are equal also hash equally.
        return kind.hashCode() * 31 + hashCode
    }
    override fun toString(): String = "PrimitiveDescriptor($serialName)"
    /**
     * No index is valid, because elementsCount is 0.
     */
    override fun getElementName(index: Int): String = throw IllegalStateException(
        "Primitive descriptor does not have elements"
    )
    override fun getElementAnnotations(index: Int): List<Annotation> = throw IllegalStateException(
        "Primitive descriptor does not have elements"
    )

    override fun getElementDescriptor(index: Int): TypeDescriptor = throw IllegalStateException(
        "Primitive descriptor does not have elements"
    )

    override fun getElementIndex(name: String): Int = throw IllegalStateException(
        "Primitive descriptor does not have elements"
    )

    override val elementsCount: Int get() = 0
    override val isInline: Boolean get() = false
    override val isNullable: Boolean get() = false
    override val annotations: List<Annotation> get() = EmptyList2
}
