/*
 * Defers one ListFragment call to whichever thread runs it. Kind 0 calls refreshAdCleanerStatus,
 * and any other value calls queryAdCleanerSerial, each on the stored fragment.
 */
package unnamed;

import jp.velberia.kmsplus.draggableView.ListFragment;

public final class ListFragmentRunnable implements Runnable {

    public final int kind;
    public final ListFragment fragment;

    public ListFragmentRunnable(ListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ListFragment.refreshAdCleanerStatus(fragment);
                break;
            default:
                ListFragment.queryAdCleanerSerial(fragment);
                break;
        }
    }
}
