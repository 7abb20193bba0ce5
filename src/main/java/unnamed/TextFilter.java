/*
 * Contract for a boolean test over a text range, with a result getter.
 */
package unnamed;

public interface TextFilter {
    boolean filter(CharSequence text, int start, int end, TextFilterSpan spanned);

    Object getResult();
}
