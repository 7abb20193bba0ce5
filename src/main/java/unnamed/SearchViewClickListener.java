/*
 * Forwards a click to one of three static SearchView methods chosen by the type fixed at
 * construction, passing the SearchView and the clicked view.
 */
package unnamed;

import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchViewClickListener implements View.OnClickListener {
    public final int type;
    public final SearchView searchView;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        SearchView searchView = this.searchView;
        // Type 0 calls d, type 1 calls a, and every other value calls e.
        switch (i) {
            case 0:
                SearchView.d(searchView, view);
                return;
            case 1:
                SearchView.a(searchView, view);
                return;
            default:
                SearchView.e(searchView, view);
                return;
        }
    }

    public SearchViewClickListener(SearchView searchView, int i) {
        this.type = i;
        this.searchView = searchView;
    }
}
