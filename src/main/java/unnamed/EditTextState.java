/*
 * Holds a mutable changed flag, a long version and a content holder, all public.
 */
package unnamed;

public final class EditTextState extends ExamStateStore {
    
    public boolean changed; public long version; public ContextHolder content;

}
