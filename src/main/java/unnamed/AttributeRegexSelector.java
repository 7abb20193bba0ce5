/*
 * Matches an element that has the named attribute when the pattern is found anywhere in that
 * attribute's value.
 */
package unnamed;

import java.util.regex.Pattern;

public final class AttributeRegexSelector extends Matcher2 {

    public Pattern pattern;
    public String attributeName;

    @Override
    public boolean matches(Request root, Request element) {
        String attr = this.attributeName;
        // Uses find rather than a whole-string match, so any substring hit counts; an element
        // without the attribute fails before the regex runs.
        return element.hasAttr(attr) && pattern.matcher(element.attr(attr)).find();
    }

    @Override
    public String toString() {
        return Utils.joinFive("[", this.attributeName, "~=", this.pattern.toString(), "]");
    }
}
