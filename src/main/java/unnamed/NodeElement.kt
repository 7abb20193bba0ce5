/*
 * Creates an AnchorNode from source and never updates it; equality is by identity, while hashCode
 * follows source.
 */
package unnamed

class NodeElement(val source: AnchorConfig) : ModifierNodeElementBase() {

    override fun createNode(): BaseController {
        return AnchorNode(source)
    }

    override fun updateNode(node: BaseController) {
    }

    override fun equals(other: Any?): Boolean {
        return other === this
    }

    override fun hashCode(): Int {
        return source.hashCode()
    }
}
