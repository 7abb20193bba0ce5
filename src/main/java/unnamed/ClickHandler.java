package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.ikingsoftjp.mguard.R;

import java.util.HashMap;

/**
 * Buttons of the app manager's package page: kind 0 deletes the ticked APK files after a
 * confirmation (DialogClickHandler 3), kind 1 is the select-all box.
 */
public final class ClickHandler implements View.OnClickListener {
    public final PackageListPresenter presenter;
    public final int kind;

    public ClickHandler(PackageListPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                new AlertDialog.Builder(presenter.activity)
                        .setTitle(presenter.activity.getString(R.string.strPackageManagerDeletePackageTitle))
                        .setMessage(presenter.activity.getString(R.string.strPackageManagerDeletePackageContent))
                        .setPositiveButton(presenter.activity.getString(R.string.strBtnYes), new DialogClickHandler(presenter, 3))
                        .setNegativeButton(presenter.activity.getString(R.string.strBtnNo), null)
                        .show();
                break;
            default: {
                boolean checked = presenter.selectAllBox.isChecked();
                presenter.allSelected = checked;
                for (Object row : presenter.items) {
                    ((HashMap) row).put("checked", checked);
                }
                presenter.adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
