/*
 * A node array subtype that adds nothing to NodeArrayBase beyond its constructor.
 */
package unnamed;

public final class TextSpanArray extends NodeArrayBase {
    public TextSpanArray(TrieNode trieNode, Node2[] node2Arr) {
        super(trieNode, node2Arr);
    }
}
