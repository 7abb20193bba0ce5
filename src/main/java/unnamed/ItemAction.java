package unnamed;

/**
 * Marks an action a list row can carry in its "click" entry (PhoneBlockModeSelectorActivity).
 * The rows built there carry none; the selection itself is handled by the list's click listener.
 */
public interface ItemAction {
}
