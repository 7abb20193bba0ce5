/*
 * Represents a CDATA text node. Serialization is split in two: r writes the opening marker and the
 * text, and s writes the closing marker. Each copy method delegates to super.A_2 and narrows the
 * result to this type. The node name is "#cdata".
 */
package unnamed;

import java.io.IOException;

public final class CDataNode extends eu3 {
    public CDataNode(String text) {
        super(text);
    }

    @Override
    public final eu3 A_2() {
        return (CDataNode) super.A_2();
    }

    @Override
    public final Object clone() {
        return (CDataNode) super.A_2();
    }

    @Override
    public final rd2 h_3() {
        return (CDataNode) super.A_2();
    }

    @Override
    public final String p() {
        return "#cdata";
    }

    @Override
    public final void r(Appendable accum, int depth, rn0 out) throws IOException {
        // The text from y() is appended as it is, with no escaping, between the opening marker and
        // the closing marker that s writes.
        accum.append("<![CDATA[").append(this.y());
    }

    @Override
    public final void s(Appendable accum, int depth, rn0 out) {
        try {
            accum.append("]]>");
        } catch (IOException exception) {
            // s declares no IOException, so a failed append is rethrown wrapped in the unchecked
            // c54.
            throw new c54(exception);
        }
    }
}
