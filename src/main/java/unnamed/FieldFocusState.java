/*
 * The three focus and content states a text field can be in.
 */
package unnamed;

public enum FieldFocusState
{
    Focused, 
    UnfocusedEmpty, 
    UnfocusedNotEmpty;

    private FieldFocusState() {
    }
}
