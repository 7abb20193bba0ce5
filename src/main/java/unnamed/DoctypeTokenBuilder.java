/*
 * Accumulates the parts of a doctype token (name, public and system identifiers, and the
 * force-quirks flag) and can be reset in place for reuse.
 */
package unnamed;

public final class DoctypeTokenBuilder extends RequestState {

    public final StringBuilder name = new StringBuilder();
    public String publicId = null;
    public final StringBuilder systemId = new StringBuilder();
    public final StringBuilder forceQuirksBuffer = new StringBuilder();
    public boolean forceQuirks = false;

    public DoctypeTokenBuilder() {
        type = 1;
    }

    /**
     * Despite its name, this clears every field in place and returns this same instance, so
     * callers get a reset builder, not a duplicate.
     */
    @Override
    public RequestState copy() {
        RequestState.clearBuilder(name);
        publicId = null;
        RequestState.clearBuilder(systemId);
        RequestState.clearBuilder(forceQuirksBuffer);
        forceQuirks = false;
        return this;
    }

    @Override
    public String toString() {
        // Only the name appears in the text form.
        return "<!doctype " + name.toString() + ">";
    }
}
