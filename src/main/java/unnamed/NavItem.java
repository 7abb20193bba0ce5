package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.bluelightcut.BlueLightCutMainActivity;
import jp.velberia.kmsplus.safeBrowser.EditHomepageActivity;
import jp.velberia.kmsplus.safeBrowser.WebBlackListActivity;
import jp.velberia.kmsplus.safeBrowser.WebBookmarkListActivity;

/**
 * A settings row that leads to another screen: a title, a value text and an icon on the right.
 * itemId names the screen: 0 homepage, 1 URL blacklist, 2 bookmarks, 3 blue light filter.
 */
public final class NavItem extends ViewHost {
    public final Context context;
    public final int titleResId;
    public String value;
    public final int iconResId;
    public final int itemId;
    public View view;

    public NavItem(Context context, int titleResId, String value, int iconResId, int itemId) {
        this.context = context;
        this.titleResId = titleResId;
        this.value = value;
        this.iconResId = iconResId;
        this.itemId = itemId;
    }

    @Override
    public View getView() {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_ltext_rtext_rimage, null);
            ((TextView) view.findViewById(R.id.layout_ltext_rtext_rimage_ltext)).setText(titleResId);
            ((ImageView) view.findViewById(R.id.layout_ltext_rtext_rimage_rimage)).setBackgroundResource(iconResId);
        }
        reset();
        return view;
    }

    @Override
    public void reset() {
        if (view != null) {
            ((TextView) view.findViewById(R.id.layout_ltext_rtext_rimage_rtext)).setText(value);
        }
    }

    /**
     * Opens the screen of itemId.
     */
    @Override
    public void onClick() {
        Class<?> screen;
        switch (itemId) {
            case 0:
                screen = EditHomepageActivity.class;
                break;
            case 1:
                screen = WebBlackListActivity.class;
                break;
            case 2:
                screen = WebBookmarkListActivity.class;
                break;
            default:
                screen = BlueLightCutMainActivity.class;
                break;
        }
        Intent intent = new Intent(context, screen);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
