package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ikingsoftjp.mguard.R;

/**
 * A mode tile of the blue light screen: its image and its name.
 */
public final class BlueLightModeHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView label;

    public BlueLightModeHolder(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.bluelight_mode_icon);
        label = (TextView) itemView.findViewById(R.id.bluelight_mode_label);
    }
}
