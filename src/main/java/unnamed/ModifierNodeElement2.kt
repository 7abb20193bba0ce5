/*
 * Describes a drag modifier node by value: createNode builds a DragNode from the five properties,
 * and updateNode passes the same values, in the same argument order, to an existing DragNode.
 * equals and hashCode cover all five properties, with mode compared by identity.
 */
package unnamed

internal class ModifierNodeElement2(
    val key: DragTargetState,
    val mode: Axis,
    val enabled: Boolean,
    val visible: Boolean,
    val shape: InteractionTracker?
) : ModifierNodeElementBase() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModifierNodeElement2) return false
        return key == other.key &&
                mode === other.mode &&
                enabled == other.enabled && visible == other.visible && shape == other.shape
    }

    override fun hashCode(): Int {
        var result = key.hashCode() * 31
        // 961 is 31 squared, so the hash advances two steps after mode and after visible.
        result = (((mode.hashCode() + result) * 961 + (if (enabled) 1231 else 1237)) * 31 + (if (visible) 1231 else 1237)) * 961
        return (result + (shape?.hashCode() ?: 0)) * 31
    }

    override fun createNode(): BaseController {
        return DragNode(null, shape, mode, null, key, enabled, visible)
    }

    override fun updateNode(node: BaseController) {
        (node as DragNode)
            .update(
                null,
                shape,
                mode,
                null,
                key,
                enabled,
                visible
            )
    }
}
