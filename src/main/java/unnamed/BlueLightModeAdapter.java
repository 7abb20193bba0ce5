package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ikingsoftjp.mguard.R;

import java.util.ArrayList;

import jp.velberia.kmsplus.bluelightcut.BlueLightCutMainActivity;

/**
 * The six mode tiles of BlueLightCutMainActivity. Each bound tile is kept in the activity's holder
 * list at its position, so the activity can redraw all tiles; a tap on tile i switches mode i on
 * or off.
 */
public final class BlueLightModeAdapter extends RecyclerView.Adapter<BlueLightModeHolder> {
    public final BlueLightCutMainActivity activity;
    public final Context context;

    public BlueLightModeAdapter(BlueLightCutMainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public BlueLightModeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bluelight_mode_item, parent, false);
        return new BlueLightModeHolder(view);
    }

    @Override
    public void onBindViewHolder(BlueLightModeHolder holder, int position) {
        ArrayList holders = BlueLightCutMainActivity.getHolderList(activity);
        if (position < holders.size()) {
            holders.set(position, holder);
        } else {
            holders.add(holder);
        }
        BlueLightCutMainActivity.runInitItem(activity, position, holder);
        holder.itemView.setOnClickListener(new BlueLightCutClickListener(activity, 0, position, holder));
    }

    @Override
    public int getItemCount() {
        return 6;
    }
}
