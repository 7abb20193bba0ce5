package unnamed;

/**
 * Hides its PopupController's popup.
 */
public final class HideRunnable implements Runnable {
    public final PopupController controller;

    public HideRunnable(PopupController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.dismiss();
    }
}
