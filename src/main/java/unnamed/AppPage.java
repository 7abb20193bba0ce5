package unnamed;

/**
 * A page of the app manager. The pager asks needsRefresh when the page is shown and then calls
 * refresh; results of screens started from the page come back through onActivityResult.
 */
public abstract class AppPage {
    /**
     * True while the page's list still has to be loaded.
     */
    public abstract boolean needsRefresh();

    /**
     * Starts loading the page's list in the background.
     */
    public abstract void refresh();

    public abstract void onActivityResult(int requestCode);
}
