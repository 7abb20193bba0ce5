package unnamed;

/**
 * Essential definitions for popups.
 */
public interface Popup {

    /** @return true if the popup is showing.  Otherwise, false. */
    boolean isShowing();

    /**
     * Displays the popup.
     */
    void show();

    /**
     * Dismisses the popup.
     */
    void dismiss();

    /**
     * @return the popup's anchor.
     */
    public PopupAnchor getAnchor();
}
