/*
 * Mutable parsing state over a Source; start and end begin at -1, next to a counter, the current
 * item and a buffer.
 */
package unnamed;

public final class ParserState {
    public final MultiRoleHolder buffer = new MultiRoleHolder(29);
    public int count;
    public int end = -1;
    public final Source source;
    public int start = -1;
    public ParserItem current;

    public ParserState(Source source) {
        this.source = source;
    }
}
