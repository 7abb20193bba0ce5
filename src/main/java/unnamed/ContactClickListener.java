package unnamed;

import android.view.View;

import com.drarivik.duba.ibattery.dependence.AppContext;

import jp.velberia.kmsplus.privacy.PrivacyContactPage;

/**
 * Contact page clicks: kind 0 (add button) asks where the new contact comes from; kind 1 (OK of the
 * restore tip) moves the current contact and its calls and SMS back out of the private space.
 */
public final class ContactClickListener implements View.OnClickListener {
    public final PrivacyContactPage page;
    public final int kind;

    public ContactClickListener(PrivacyContactPage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Request code 0 is the main screen's ACTIVITY_RESULT_CHOOSE_CONTACT.
                new ActivityResultHolder(page.mainActivity, 0).start();
                break;
            default: {
                TaskHandler handler = new TaskHandler(page, 14);
                AppContext.getInstance().threadPool.execute(new BackupRestoreTask(page, page.contactId, handler, 2));
                page.mainActivity.startShowLoadProgress();
                break;
            }
        }
    }
}
