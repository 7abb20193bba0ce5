/*
 * Shows the daily traffic chart on its own screen. onCreate queues a PollTask with the manager on
 * the shared thread pool. postChartData reads the daily map and hands it to runOnUiThread inside
 * another PollTask. renderChart builds the chart view and swaps it into the layout, and the static
 * call* methods expose these two private steps.
 */
package jp.velberia.kmsplus.traffic;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.drarivik.duba.ibattery.dependence.AppContext;
import com.ikingsoftjp.mguard.R;

import jp.velberia.kmsplus.BaseActivity;

import unnamed.PollTask;
import unnamed.TrafficChartBuilder;
import unnamed.TrafficDefenseManager;

public class TrafficDefenseChartActivity extends BaseActivity {

	private void renderChart(SparseArray chartData) {
		View containerView = new TrafficChartBuilder(getBaseContext(), 
			getString(R.string.traffic_defense_chart_title)).build(chartData);	
		LinearLayout mChartLayout = (LinearLayout) findViewById(R.id.traffic_defense_chart);
		// Old views are removed first, so rendering again replaces the chart instead of stacking
		// another one below it.
		mChartLayout.removeAllViews();
		mChartLayout.addView(containerView, new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
	}
	
	private void postChartData(TrafficDefenseManager trafficMgr) {
		SparseArray chartData = trafficMgr.getDailyTrafficMap();
		// runOnUiThread moves the view work onto the UI thread; if the caller is already on that
		// thread, the task runs at once.
		runOnUiThread(new PollTask(9, this, chartData));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setCustomHeaderTitle(R.string.traffic_defense_chart_item);
		setCustomContentView(R.layout.activity_traffic_defense_chart);
		super.onCreate(savedInstanceState);

		TrafficDefenseManager trafficMgr = TrafficDefenseManager.getInstance(this.getBaseContext());
		AppContext.getInstance().threadPool.execute(new PollTask(10, this, trafficMgr));
	}

	public static void callRenderChart(TrafficDefenseChartActivity s, 
			SparseArray chartData) {
		s.renderChart(chartData);
	}

	public static void callPostChartData(TrafficDefenseChartActivity s, 
			TrafficDefenseManager trafficMgr) {
		s.postChartData(trafficMgr);
	}
}
