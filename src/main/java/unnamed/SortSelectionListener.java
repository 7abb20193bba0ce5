package unnamed;

import android.view.View;
import android.widget.AdapterView;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Sort choice of the app list: 0 by app name, 1 by package size, 2 by cache size (largest first).
 */
public final class SortSelectionListener implements AdapterView.OnItemSelectedListener {
    public final AppManagerListController controller;
    public final int kind;

    public SortSelectionListener(AppManagerListController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
        Collections.sort(controller.appItems, new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                HashMap left = (HashMap) a;
                HashMap right = (HashMap) b;
                switch (position) {
                    case 0:
                        return ((String) left.get(AppManagerListController.KEY_APP_NAME))
                                .compareToIgnoreCase((String) right.get(AppManagerListController.KEY_APP_NAME));
                    case 1:
                        return Double.compare((Double) right.get(AppManagerListController.KEY_PACKAGE_SIZE_D),
                                (Double) left.get(AppManagerListController.KEY_PACKAGE_SIZE_D));
                    default:
                        return Double.compare((Double) right.get(AppManagerListController.KEY_CACHE_SIZE_D),
                                (Double) left.get(AppManagerListController.KEY_CACHE_SIZE_D));
                }
            }
        });
        controller.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
