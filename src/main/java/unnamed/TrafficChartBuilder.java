package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Builds the daily mobile traffic chart of the billing cycle: a title over one bar per day. The
 * data maps each day, as yyyymmdd, to its traffic in MB (see
 * TrafficDefenseManager.getDailyTrafficMap); bars are scaled to the largest day and labelled with
 * the day of month.
 */
public final class TrafficChartBuilder {
    public final Context context;
    public final String title;

    public TrafficChartBuilder(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    public View build(SparseArray data) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        layout.addView(titleView);
        float density = context.getResources().getDisplayMetrics().density;
        layout.addView(new ChartView(context, data), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) (180 * density)));
        return layout;
    }

    /**
     * Draws the bars; the largest value is written above its bar.
     */
    public static final class ChartView extends View {
        private final SparseArray data;
        private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public ChartView(Context context, SparseArray data) {
            super(context);
            this.data = data;
            barPaint.setColor(Color.rgb(0x33, 0x99, 0xCC));
            textPaint.setColor(Color.DKGRAY);
            textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().density);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int count = data == null ? 0 : data.size();
            if (count == 0) {
                return;
            }
            double max = 0;
            for (int i = 0; i < count; i++) {
                max = Math.max(max, ((Number) data.valueAt(i)).doubleValue());
            }
            float labelHeight = textPaint.getTextSize() * 1.5f;
            float chartHeight = getHeight() - 2 * labelHeight;
            float slot = (float) getWidth() / count;
            for (int i = 0; i < count; i++) {
                double value = ((Number) data.valueAt(i)).doubleValue();
                float barHeight = max > 0 ? (float) (value / max * chartHeight) : 0f;
                float left = i * slot + slot * 0.15f;
                float right = (i + 1) * slot - slot * 0.15f;
                float bottom = getHeight() - labelHeight;
                canvas.drawRect(left, bottom - barHeight, right, bottom, barPaint);
                float center = (left + right) / 2;
                // Only every few days get a label when the cycle has many days.
                if (count <= 16 || i % 5 == 0) {
                    canvas.drawText(String.valueOf(data.keyAt(i) % 100), center, getHeight() - labelHeight / 4, textPaint);
                }
                if (max > 0 && value == max) {
                    canvas.drawText(String.format(Locale.US, "%.2fMB", value), center, bottom - barHeight - labelHeight / 4, textPaint);
                }
            }
        }
    }
}
