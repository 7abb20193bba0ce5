package unnamed;

/**
 * Worker-thread body of BlockListView.refresh: reads the page's records and posts them back.
 */
public final class BlockListLoader implements Runnable {
    public final BlockListView page;

    public BlockListLoader(BlockListView page) {
        this.page = page;
    }

    @Override
    public final void run() {
        this.page.postData(this.page.loadData());
    }
}
