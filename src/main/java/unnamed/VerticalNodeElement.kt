/*
 * Describes a modifier node fixed to vertical orientation that holds a painter, an alignment and a
 * border. createNode builds a LayoutModifierNode2 from these values, and updateNode copies them
 * onto an existing node. Equality needs the exact class plus equal painter, alignment and border.
 */
package unnamed

class VerticalNodeElement(
    @JvmField val painter: ElementState,
    alignment: VerticalElementHandler,
    @JvmField val border: Border
) : ModifierNodeElementBase() {

    @JvmField
    val alignment: ElementHandler = alignment

    companion object {
        /**
         * One SwitchCallback instance is shared by every node created or updated here.
         */
        @JvmField
        val sharedCallback = SwitchCallback(1)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing the exact class means a subclass instance is never equal.
        if (other?.javaClass != VerticalNodeElement::class.java) return false
        other as VerticalNodeElement
        return painter == other.painter && alignment == other.alignment && border == other.border
    }

    override fun hashCode(): Int {
        // 1231 and 1237 are the hashes of the fixed true/false flags, 961 folds in a null value
        var result = painter.hashCode() * 31
        result = (((Orientation.Vertical.hashCode() + result) * 31 + 1231) * 961 + 1237) * 31
        result = (alignment.hashCode() + result) * 31
        return (border.hashCode() + result) * 31 + 1237
    }

    override fun createNode(): BaseController {
        val orientation = Orientation.Vertical
        val node = LayoutModifierNode2(
            sharedCallback,
            true,
            null,
            orientation
        )
        node.painter = painter
        node.orientation = orientation
        node.alignment = alignment
        node.border = border
        return node
    }

    override fun updateNode(node: BaseController) {
        val target = node as LayoutModifierNode2
        val orientation = Orientation.Vertical
        // Only a changed painter or orientation sets invalidate; alignment and border are assigned
        // every time without setting it.
        var invalidate = false

        if (target.painter != painter) {
            target.painter = painter
            invalidate = true
        }
        // orientation here is always Vertical, so this check differs only when the node holds
        // another orientation.
        if (target.orientation != orientation) {
            target.orientation = orientation
            invalidate = true
        }
        target.alignment = alignment
        target.border = border
        target.applyUpdate(
            sharedCallback,
            true,
            null,
            orientation,
            invalidate
        )
    }
}
