/*
 * Value type for a tagged link annotation with an optional style. Equality and hashing use the tag
 * and style, and toString shows only the tag.
 */
package unnamed

class ClickableLinkAnnotation(
    @JvmField
    val tag: String,
    override val style: LinkStyleSet?
) : BaseProvider() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClickableLinkAnnotation) return false
        if (tag != other.tag) return false
        if (style != other.style) return false
        if (false != false) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tag.hashCode()
        // A null style adds 0, so equal tags with no style hash alike.
        result = 31 * result + (style?.hashCode() ?: 0)
        // the absent listener contributes 0
        result = 31 * result
        return result
    }

    override fun toString(): String {
        return "LinkAnnotation.Clickable(tag=$tag)"
    }
}
