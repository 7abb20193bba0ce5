package unnamed;

import jp.velberia.kmsplus.safeBrowser.SlideDeleteListView;
import jp.velberia.kmsplus.safeBrowser.WebBlackListActivityFragment;

/**
 * Remove listener of the blacklist fragment's list (kind 18): the row slid away is deleted from the
 * blacklist database, and from the list once the database has dropped it.
 */
public final class ControllerCallback implements SlideDeleteListView.RemoveListener {
    public final Object target;
    public final int kind;

    public ControllerCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void removeItem(int position) {
        WebBlackListActivityFragment fragment = (WebBlackListActivityFragment) this.target;
        StringPairRecord item = (StringPairRecord) fragment.entities.get(position);
        if (WebBlacklistDb.deleteBlacklistEntry(fragment.getContext(), item)) {
            fragment.entities.remove(position);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
