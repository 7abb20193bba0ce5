package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ikingsoftjp.mguard.R;

/**
 * A settings row with a title and either a summary line or a value on the right, plus an arrow.
 * The row view is built once; onClick is what a tap on the row does.
 */
public abstract class SettingEntry extends ViewHost {
    public final Context context;
    public final String title;
    public String summary;
    public String value;
    public View view;

    public SettingEntry(Context context, String title, String summary, String value) {
        this.context = context;
        this.title = title;
        this.summary = summary;
        this.value = value;
    }

    public abstract void onClick();

    @Override
    public View getView() {
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            if (summary != null) {
                view = inflater.inflate(R.layout.layout_lttext_lbtext_rimage, null);
                ((TextView) view.findViewById(R.id.layout_lttext_lbtext_rimage_lttext)).setText(title);
                ((ImageView) view.findViewById(R.id.layout_lttext_lbtext_rimage_rimage)).setBackgroundResource(R.drawable.arrow_right);
            } else {
                view = inflater.inflate(R.layout.layout_ltext_rtext_rimage, null);
                ((TextView) view.findViewById(R.id.layout_ltext_rtext_rimage_ltext)).setText(title);
                ((ImageView) view.findViewById(R.id.layout_ltext_rtext_rimage_rimage)).setBackgroundResource(R.drawable.arrow_right);
            }
            reset();
        }
        return view;
    }

    /**
     * Shows the current summary or value again.
     */
    @Override
    public void reset() {
        if (view == null) {
            return;
        }
        if (summary != null) {
            ((TextView) view.findViewById(R.id.layout_lttext_lbtext_rimage_lbtext)).setText(summary);
        } else {
            ((TextView) view.findViewById(R.id.layout_ltext_rtext_rimage_rtext)).setText(value == null ? "" : value);
        }
    }

    public final void setValue(String value) {
        this.value = value;
        reset();
    }

    /**
     * Replaces the summary line.
     */
    public final void setSummary(String summary) {
        this.summary = summary;
        reset();
    }
}
