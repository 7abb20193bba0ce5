/*
 * Matcher for the :has(...) selector. A candidate matches when at least one of its direct element
 * children yields a match through the selector's matcher, with the search made relative to the
 * candidate.
 */
package unnamed;

public final class HasSelector extends StructuralMatcher {
    
    public final MultiRoleHolder matcher;
    
    public HasSelector(NodeEvaluator selector) {
        this.evaluator = selector;
        matcher = new MultiRoleHolder(selector);
    }
    
    @Override
    public final boolean matches(Request root, Request candidate) {
        // Children that are not Request elements are skipped, and the first matching child ends
        // the loop.
        for (int i = 0; i < candidate.childNodes.size(); i++) {
            TreeNode node = (TreeNode) candidate.ensureChildNodes().get(i);
            if (node instanceof Request
                &&  matcher.findNearestMatch(candidate,(Request) node) != null) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final String toString() {
        return String.format(":has(%s)", evaluator);
    }
}
