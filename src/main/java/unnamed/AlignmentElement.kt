/*
 * Builds and refreshes an AlignmentNode for the modifier system. create makes a node from
 * alignment, enabled and the optional reverseDirection, and update copies any changed values onto
 * an existing node. equals and hashCode use the same three fields.
 */
package unnamed

class AlignmentElement<T>(
    val alignment: Alignment,
    val enabled: Boolean,
    val reverseDirection: Boolean?,
) : ModifierNodeElementBase() {
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is AlignmentElement<*>) {
                if (alignment == other.alignment) {
                    if (enabled == other.enabled && reverseDirection == other.reverseDirection) {
                        return true
                    }
                }
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val alignmentHash = alignment.hashCode() * 31
        // 1231 and 1237 are the JVM Boolean hash codes for true and false. Orientation.Horizontal
        // is a fixed term because create and update never use another orientation.
        val partial = ((Orientation.Horizontal.hashCode() + alignmentHash) * 31 + (if (enabled) 1231 else 1237)) * 31
        return ((reverseDirection?.hashCode() ?: 0) + partial) * 923521
    }

    override fun create(): BaseController {
        val orientation = Orientation.Horizontal
        val predicate = DragPredicates.DEFAULT
        val node = AlignmentNode(predicate, enabled, null, orientation)
        node.alignment = alignment
        node.orientation = orientation
        node.reverseDirection = reverseDirection
        return node
    }

    override fun update(node: BaseController) {
        val alignmentNode = node as AlignmentNode
        val orientation = Orientation.Horizontal
        val current = alignmentNode.alignment
        val target = alignment
        var changed: Boolean
        // Only an alignment change calls invalidateAlignment; orientation and reverseDirection
        // changes just set changed.
        if (current != target) {
            alignmentNode.alignment = target
            alignmentNode.invalidateAlignment()
            changed = true
        } else {
            changed = false
        }
        if (alignmentNode.orientation != orientation) {
            alignmentNode.orientation = orientation
            changed = true
        }
        val currentReverse = alignmentNode.reverseDirection
        val targetReverse = reverseDirection
        if (currentReverse != targetReverse) {
            alignmentNode.reverseDirection = targetReverse
            changed = true
        }
        // The node's own dragPredicate is passed back, so update never replaces it. changed is
        // true when any of the three values differed.
        alignmentNode.updateNode(alignmentNode.dragPredicate, enabled, null, orientation, changed)
    }
}
