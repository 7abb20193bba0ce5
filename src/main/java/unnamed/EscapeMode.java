/*
 * Pair of flags that control text normalization. normalize always trims, then lowercases unless
 * trimInput is set, and escapeValues lowercases attribute keys unless skipEscape is set. So NONE
 * lowercases in both places and ALL lowercases in neither.
 */
package unnamed;

public final class EscapeMode {
    public static final EscapeMode NONE = new EscapeMode(false, false);
    public static final EscapeMode ALL = new EscapeMode(true, true);
    public final boolean trimInput;
    public final boolean skipEscape;

    public EscapeMode(boolean trimInput, boolean skipEscape) {
        this.trimInput = trimInput;
        this.skipEscape = skipEscape;
    }

    public final void escapeValues(AttributeMap attributes) {
        if (attributes == null || this.skipEscape) {
            return;
        }
        // Only the first size keys are rewritten. Null attributes or skipEscape leave every key as
        // it is.
        for (int i = 0; i < attributes.size; i++) {
            attributes.keys[i] = AndroidUtils.toLowerCaseOrEmpty(attributes.keys[i]);
        }
    }

    public final String normalize(String input) {
        input = input.trim();
        if (!this.trimInput) {
            input = AndroidUtils.toLowerCaseOrEmpty(input);
        }
        return input;
    }
}
