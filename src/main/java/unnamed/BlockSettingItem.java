/*
 * One row of a call-block settings list, chosen by mode. Mode 0 is a row with text and a hidden
 * arrow that ignores clicks. Mode 1 toggles block_opened, and any other mode toggles
 * block_notification. getView inflates the row once and caches it. onClick inverts the matching
 * flag in the block SharedPreferences and repaints the switch image. onClick uses the cached view,
 * so getView must have run first, and context must be assigned before either is called.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

public final class BlockSettingItem extends ItemBase {
    /**
     * Fixed at construction, so the cached view always matches the kind of row it was built for.
     */
    public final int mode;
    public Context context;
    public View view;

    public BlockSettingItem(int mode) {
        this.mode = mode;
    }

    @Override // unnamed.ItemBase
    public View getView() {
        switch (this.mode){
            case 0:
                // Each branch builds the view only on its first call. Later calls return the cache
                // without rereading the stored flag, so after that only onClick changes the switch
                // image.
                if (this.view == null) {
                    LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
                    this.view = layoutInflater.inflate(R.layout.layout_ltext_rtext_rimage, (ViewGroup) null);
                    ((TextView) this.view.findViewById(R.id.layout_ltext_rtext_rimage_ltext)).setText(R.string.phone_block_call_set);
                    ((TextView) this.view.findViewById(R.id.layout_ltext_rtext_rimage_rtext)).setText(R.string.phone_block_call_hangup);
                    ImageView imageView = (ImageView) this.view.findViewById(R.id.layout_ltext_rtext_rimage_rimage);
                    imageView.setBackgroundResource(R.drawable.arrow_right);
                    // INVISIBLE hides the arrow but, unlike GONE, still keeps its space in the
                    // layout.
                    imageView.setVisibility(View.INVISIBLE);
                }
                return this.view;
            case 1:
                if (this.view == null) {
                    // The switch image starts from isBlockOpened on the traffic instance.
                    this.view = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.layout_ltext_rimage, (ViewGroup) null);
                    ((TextView) this.view.findViewById(R.id.layout_ltext_rimage_ltext)).setText(R.string.phone_block_open_service);
                    ((ImageView) this.view.findViewById(R.id.layout_ltext_rimage_rimage)).setBackgroundResource(ContextHolder.getTrafficInstance(this.context).isBlockOpened() ? R.drawable.switch_on_normal : R.drawable.switch_off_normal);
                }
                return this.view;
            default:
                if (this.view == null) {
                    LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
                    this.view = layoutInflater.inflate(R.layout.layout_ltext_rimage, (ViewGroup) null);
                    ((TextView) this.view.findViewById(R.id.layout_ltext_rimage_ltext)).setText(R.string.phone_block_notification_bar);
                    // The switch image starts from whether the block notification is currently
                    // enabled.
                    boolean blocked = ContextHolder.getTrafficInstance(this.context).isBlockNotificationEnabled();
                    ImageView imageView = (ImageView) this.view.findViewById(R.id.layout_ltext_rimage_rimage);
                    imageView.setBackgroundResource(blocked ? R.drawable.switch_on_normal : R.drawable.switch_off_normal);
                }
                return this.view;
        }
    }

    @Override // unnamed.ItemBase
    public void onClick()
    {
        boolean isOn;
        switch (mode) {
            case 0:

                // Mode 0 has nothing to toggle, so a click leaves the preferences and the view as
                // they are.
                break;
            case 1:
                // Reads the current flag, writes its inverse and commits synchronously, then
                // paints the new state. If the flag was open, the image becomes switch_off_normal.
                boolean open = ContextHolder.getTrafficInstance(this.context).isBlockOpened();
                SharedPreferences.Editor editor = ContextHolder.getTrafficInstance(this.context).context.getSharedPreferences("block", Context.MODE_PRIVATE).edit();
                editor.putBoolean("block_opened", !open);
                editor.commit();
                ((ImageView) this.view.findViewById(R.id.layout_ltext_rimage_rimage)).setBackgroundResource(open ? R.drawable.switch_off_normal: R.drawable.switch_on_normal);

                break;
            default:
                // Same flip-and-repaint sequence as mode 1, but on the block_notification key.
                isOn = ContextHolder.getTrafficInstance(this.context).isBlockNotificationEnabled();
                SharedPreferences.Editor editor2 = ContextHolder.getTrafficInstance(this.context).context.getSharedPreferences("block",Context.MODE_PRIVATE).edit();
                editor2.putBoolean("block_notification", !isOn);
                editor2.commit();
                ((ImageView) this.view.findViewById(R.id.layout_ltext_rimage_rimage)).setBackgroundResource(isOn ? R.drawable.switch_off_normal: R.drawable.switch_on_normal);
        }
    }

    private void reset() {
    }
}
