// Library internals (the Compose link-annotation span of kind 0) moved unchanged out of
// LinkSpan.java. Nothing in the app creates it; this file stays out of the build.
package unnamed;

public final class LinkSpanInternals {
    public final int kind;
    public final Object target;

    /**
     * Kind 0 creates a span that does nothing on click and keeps the default style.
     */
    public LinkSpanInternals(BaseProvider target) {
        super();
        this.kind = 0;
        this.target = target;
    }

    public final void onClick() {
        switch (kind) {
            // No action on click.
            case 0:
                ((BaseProvider) target).getClass();
                return;
        }
    }
}
