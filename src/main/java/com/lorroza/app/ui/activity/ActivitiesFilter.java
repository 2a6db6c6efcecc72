/*
 * Shows a filter screen with four option tables (type, price, time and the long table) and turns
 * the choices into an intent for ActivitiesFilterResult. onCreate binds the layout and starts
 * FilterValuesLoader on a background thread. The loader posts the parsed values to
 * applyFilterValues on the UI thread, which fills the tables, selects each default, wires the
 * confirm button and then restores any selections passed in the launching intent. Confirming
 * collects each table's selected positions plus an optional special time. It then either returns
 * them as a result or starts the result screen, and this screen finishes in both cases.
 */
package com.lorroza.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.bean.ActivityFilterValues;
import com.lorroza.app.bean.FilterValues;
import com.lorroza.app.widget.FilterPopwindow;
import com.lorroza.core.basecomponent.SwipeBackActivity;
import com.lorroza.core.baseutils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;

public class ActivitiesFilter extends SwipeBackActivity {

	@Bind(R.id.layout_body)
	FilterPopwindow mLayoutBody;

	/**
	 * Read from the "activity_name" extra only in restoreSelections. When it equals
	 * ActivitiesFilterResult's class name, confirming returns a result to that screen instead of
	 * starting a new one.
	 */
	String activityName = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter);
		ButterKnife.bind(this);

		// 启动加载过滤项线程
		new Thread(new FilterValuesLoader(this)).start();
	}

	// 设置过滤项数据
	final void applyFilterValues(ActivityFilterValues filterValues) {
		// Defaults are selected before restoreSelections runs, so positions saved in the launching
		// intent overwrite them. Because this runs only after the loader parses values, the
		// confirm button and activityName stay unset when nothing is loaded.
		mLayoutBody.setFilterValues(filterValues);
		mLayoutBody.mTypeTable.selectItem(
				(TextView) mLayoutBody.mTypeTable.getDefaultBtn());
		mLayoutBody.mPriceTable.selectItem(
				(TextView) mLayoutBody.mPriceTable.getDefaultBtn());
		mLayoutBody.mTimeTable.selectItem(
				(TextView) mLayoutBody.mTimeTable.getDefaultBtn());
		mLayoutBody.mLongTable.selectItem(
				(TextView) mLayoutBody.mLongTable.getDefaultBtn());
		mLayoutBody.setRightBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ActivitiesFilter.this,
						ActivitiesFilterResult.class);
				intent.putExtra("types", mLayoutBody.mTypeTable
						.getSelectedPositions());
				intent.putExtra("prices", mLayoutBody.mPriceTable
						.getSelectedPositions());

				// 验证时间项的选项
				ArrayList<Integer> selectedPositions = mLayoutBody
						.mTimeTable.getSelectedPositions();
				// The special button is optional. Its tag's filter value holds a millisecond time
				// as a string (restoreSelections writes it that way), and Long.valueOf throws
				// NumberFormatException on a non-numeric value.
				if (mLayoutBody.mTimeTable.getSpecialBtn() != null
						&& mLayoutBody.mTimeTable.getSpecialBtn()
								.isSelected()) {
					String value = ((FilterValues) mLayoutBody.mTimeTable
							.getSpecialBtn().getTag()).getFilterValue();
					if (value != null && !value.equals("")) {
						intent.putExtra("special_value", Long.valueOf(value).longValue());
					}
				}
				intent.putExtra("times", selectedPositions);

				intent.putExtra("longs", mLayoutBody.mLongTable
						.getSelectedPositions());
				if (activityName != null
						&& activityName.equals(ActivitiesFilterResult.class
								.getName())) {
					// -1 is Activity.RESULT_OK, so the calling result screen receives the new
					// selections while this one closes with a custom exit animation.
					setResult(-1, intent);
					finish();
					overridePendingTransition(0, R.anim.anniu);
				} else {
					startActivity(intent);
					finish();
				}
			}
		});
		restoreSelections();
	}

	@Override
	public void onBackPressed() {
		// A first back press only hides the time-setting view if it is showing. Only a press while
		// it is hidden closes the screen.
		if (this.mLayoutBody.getTimeSetView().getVisibility() == View.VISIBLE) {
			this.mLayoutBody.getTimeSetView().setVisibility(View.GONE);
		} else {
			finish();
			overridePendingTransition(0, R.anim.anniu);
		}
	}

	// 恢复之前的过滤项选中状态
	private void restoreSelections() {
		// With no extras, the defaults chosen in applyFilterValues stay selected.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle == null)
			return;

		ArrayList<Integer> types = bundle.getIntegerArrayList("types");
		mLayoutBody.mTypeTable.setSelectedPositions(types);
		ArrayList<Integer> prices = bundle.getIntegerArrayList("prices");
		mLayoutBody.mPriceTable.setSelectedPositions(prices);

		// 恢复时间项选中状态（包括自定义时间项）
		ArrayList<Integer> times = bundle.getIntegerArrayList("times");
		mLayoutBody.mTimeTable.setSelectedPositions(times);
		// The saved value is a millisecond time. A day of 5 March shows as "3月5日", with the +1
		// needed because Calendar.MONTH counts from 0. The value is also written back to the
		// button's tag, so confirming sends it again.
		if (bundle.containsKey("special_value")) {
			long value = bundle.getLong("special_value");
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(value);
			((TextView) mLayoutBody.mTimeTable.getSpecialBtn())
					.setText((calendar.get(Calendar.MONTH) + 1) + "月"
							+ calendar.get(Calendar.DAY_OF_MONTH) + "日");
			((FilterValues) mLayoutBody.mTimeTable.getSpecialBtn().getTag())
					.setFilterValue(String.valueOf(value));
			mLayoutBody.mTimeTable.selectItem(
					(TextView) mLayoutBody.mTimeTable.getSpecialBtn());
		}

		ArrayList<Integer> longs = bundle.getIntegerArrayList("longs");
		mLayoutBody.mLongTable.setSelectedPositions(longs);
		if (bundle.containsKey("activity_name")) {
			this.activityName = bundle.getString("activity_name");
		}
	}

	/**
	 * Reads the filter values that the activity tab stored under "activity_values" and applies
	 * them on the main thread. Nothing is applied when the property is empty or fails to parse.
	 */
	static class FilterValuesLoader implements Runnable {
		final ActivitiesFilter activity;

		FilterValuesLoader(ActivitiesFilter activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			String valuesText = AppContext.getInstance().getProperty("activity_values");
			if (StringUtils.isEmpty(valuesText))
				return;
			try {
				// Only parsing happens on this thread; applyFilterValues touches views, so it is
				// posted to the UI thread.
				final ActivityFilterValues values = ActivityFilterValues.parse(valuesText);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						activity.applyFilterValues(values);
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Holds the same confirm steps as the listener set in applyFilterValues, bound to a given
	 * screen. It packs each table's positions and an optional special time, then either returns
	 * RESULT_OK to ActivitiesFilterResult or starts it.
	 */
	static class ConfirmClickListener implements View.OnClickListener {
		final ActivitiesFilter activity;

		ConfirmClickListener(ActivitiesFilter filter) {
			activity = filter;
		}

		@Override
		public void onClick(View view) {
			Intent intent = new Intent(this.activity, ActivitiesFilterResult.class);
			intent.putExtra("types", this.activity.mLayoutBody.mTypeTable.getSelectedPositions());
			intent.putExtra("prices", this.activity.mLayoutBody.mPriceTable.getSelectedPositions());
			ArrayList<Integer> selectedPositions = this.activity.mLayoutBody.mTimeTable.getSelectedPositions();
			if ((this.activity.mLayoutBody.mTimeTable.getSpecialBtn() != null) && (this.activity.mLayoutBody.mTimeTable.getSpecialBtn().isSelected())) {
				String filterValue = ((FilterValues) this.activity.mLayoutBody.mTimeTable.getSpecialBtn().getTag()).getFilterValue();
				if ((filterValue != null) && (!filterValue.equals(""))) {
					intent.putExtra("special_value", Long.valueOf(filterValue).longValue());
				}
			}
			intent.putExtra("times", selectedPositions);
			intent.putExtra("longs", this.activity.mLayoutBody.mLongTable.getSelectedPositions());
			if ((this.activity.activityName != null) && (this.activity.activityName.equals(ActivitiesFilterResult.class.getName()))) {
				this.activity.setResult(Activity.RESULT_OK, intent);
				this.activity.finish();
				this.activity.overridePendingTransition(0, R.anim.anniu);
				return;
			}
			this.activity.startActivity(intent);
			this.activity.finish();
		}
	}
}
