/*
 * Callbacks for a page being selected, changed, or scrolled to a fractional offset.
 */
package unnamed;

public interface PageCallback {
    void onPageSelected(int position);

    void onPageChanged(int position);

    void onPageScrolled(int position, float positionOffset);
}
