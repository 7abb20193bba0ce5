/*
 * Writes a text node's value as escaped HTML, choosing indentation and whitespace handling from
 * the print settings and the parent node. Copying always returns an HtmlTextNode built by the
 * parent class's shallow clone.
 */
package unnamed;

import java.io.IOException;

public class HtmlTextNode extends XmlDeclarationNode {
    public HtmlTextNode(String text) {
        this.value = text;
    }

    @Override
    public final String toString() {
        return outerHtml();
    }

    @Override
    public String nodeName() {
        return "#text";
    }

    @Override
    public DomNode shallowClone() {
        return copyAsText();
    }

    @Override
    public Object clone() {
        return copyAsText();
    }

    public HtmlTextNode copyAsText() {
        return (HtmlTextNode) super.shallowClone();
    }

    @Override
    public void outerHtmlHead(Appendable accum, int depth, PrintSettings out) throws IOException {
        boolean prettyPrint = out.prettyPrint;
        DomNode parent = this.parentNode;
        HtmlElement parent1 = parent instanceof HtmlElement ? (HtmlElement) parent : null;
        // Only an HtmlElement parent can ask to skip a leading newline, so any other parent never
        // triggers the skip.
        boolean trimBlankish = parent1 != null && parent1.skipsLeadingNewline(out);

        // blank text starting with a newline is skipped
        boolean shouldTrimWhitespace = StringHelper.isBlank(getValue());
        // Example: with such a parent, text made of a newline followed by spaces is blank and
        // starts with a newline, so nothing is written.
        if (trimBlankish && this.getValue() != null && this.getValue().length() != 0 && this.getValue().charAt(0) == '\n' && shouldTrimWhitespace) {
            return;
        }

        // Indents only the first child of a block-formatted element, and only when the text is not
        // blank.
        if (prettyPrint && siblingIndex == 0 && parent1 != null && parent1.tag.formatAsBlock && !shouldTrimWhitespace) {
            DomNode.indent(accum, depth, out);
        }
        // Whitespace is normalised only when pretty printing inside a parent that does not
        // preserve whitespace, and leading whitespace is stripped only directly under a
        // DocumentNode.
        boolean normaliseWhite = prettyPrint && !HtmlElement.preservesWhitespace(this.parentNode);
        boolean stripLeadingWhitespace = prettyPrint && this.parentNode instanceof DocumentNode;
        EntityEscaper.escape(accum, getValue(), out, false, normaliseWhite, stripLeadingWhitespace);
    }

    /**
     * Text has no closing markup, so the tail writes nothing.
     */
    @Override
    public void outerHtmlTail(Appendable accum, int depth, PrintSettings out) {
    }

    public static boolean endsWithSpace(StringBuilder accum) {
        return accum.length() != 0 && accum.charAt(accum.length() - 1) == ' ';
    }
}
