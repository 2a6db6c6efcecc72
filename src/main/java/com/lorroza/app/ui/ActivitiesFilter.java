/*
 * Filter screen whose popup body holds four selectable tables: type, price, time and duration.
 * onCreate starts a FilterValuesLoader thread bound to this activity, and applyValues fills the
 * popup from the values it is given. applyValues first selects each table's default button and
 * then overlays any selections carried in the launch intent. The confirm button packs the selected
 * positions into an intent for ActivitiesFilterResult. That intent is either returned as the
 * result or used to open the result screen, depending on which screen launched this one.
 */
package com.lorroza.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorroza.app.R;
import com.lorroza.app.bean.ActivityFilterValues;
import com.lorroza.app.bean.FilterValues;
import com.lorroza.app.widget.FilterPopwindow;
import com.lorroza.core.basecomponent.SwipeBackActivity;

import java.util.ArrayList;
import java.util.Calendar;

public class ActivitiesFilter extends SwipeBackActivity {
	@Bind(R.id.layout_body)
    FilterPopwindow mLayoutBody;
	/**
	 * Set only from the "activity_name" extra. It decides whether confirming returns a result or
	 * starts a new result screen.
	 */
	String activityName = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activities_filter);
		ButterKnife.bind(this);	
		new Thread(new FilterValuesLoader(this)).start();

	}
	
	final void applyValues(ActivityFilterValues values) {
		mLayoutBody.setFilterValues(values);

		// Defaults are selected before restoreSelections runs, so a reopened filter shows the
		// earlier choices instead of these defaults.
		mLayoutBody.mTypeTable.selectBtn((TextView) mLayoutBody.mTypeTable.getDefaultBtn());
		mLayoutBody.mPriceTable.selectBtn((TextView) mLayoutBody.mPriceTable.getDefaultBtn());	
		mLayoutBody.mTimeTable.selectBtn((TextView) mLayoutBody.mTimeTable.getDefaultBtn());
		mLayoutBody.mLongTable.selectBtn((TextView) mLayoutBody.mLongTable.getDefaultBtn());
		
		final ActivitiesFilter filter = this;
		
		mLayoutBody.setRightBtnOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(filter, ActivitiesFilterResult.class);

				intent.putExtra("types", mLayoutBody.mTypeTable.getSelectedPositions());
				intent.putExtra("prices", mLayoutBody.mPriceTable.getSelectedPositions());
				ArrayList<Integer> times = mLayoutBody.mTimeTable.getSelectedPositions();
				// The special time button carries a chosen date as a millisecond string in its
				// FilterValues tag. It is sent only when that button is selected and the string is
				// non-empty.
				if(mLayoutBody.mTimeTable.getSpecialBtn() != null && mLayoutBody.mTimeTable.getSpecialBtn().isSelected()) {
					String value = ((FilterValues)mLayoutBody.mTimeTable.getSpecialBtn().getTag()).getFilterValue();
					if(value != null && !value.equals("")) {
						// Long.valueOf throws NumberFormatException if the stored value is not a
						// plain decimal number.
						intent.putExtra("special_value", Long.valueOf(value).longValue());
					}
				}
				intent.putExtra("times", times);
				intent.putExtra("longs", mLayoutBody.mLongTable.getSelectedPositions());
				
				// When the result screen launched this filter, the intent goes back as its result
				// through onActivityResult, and no second result screen is started.
				if(activityName != null && activityName.equals(ActivitiesFilterResult.class.getName())) {
					setResult(RESULT_OK, intent);
					filter.finish();
					overridePendingTransition(0, R.anim.slide_out_to_left_out);
				} else {
					startActivity(intent);
					filter.finish();
					 overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				}
			}
		});
		// Must run after setFilterValues and the default selection, because it selects buttons
		// that exist only once the tables are filled.
		restoreSelections();
	}
	
	@Override
	public void onBackPressed() {
		// Back first closes the time picker if it is visible, and leaves the screen only on a
		// second press.
		if(mLayoutBody.getTimeSetView().getVisibility() == View.VISIBLE) {
			mLayoutBody.getTimeSetView().setVisibility(View.GONE);
		} else {
			finish();
		    overridePendingTransition(0, R.anim.slide_out_to_left_out);
		}
	}
	
	/**
	 * 恢复筛选的条件
	 */
	private void restoreSelections() {
		Bundle extras = getIntent().getExtras();
		if(extras != null) {
			ArrayList<Integer> typeList = extras.getIntegerArrayList("types");
			mLayoutBody.mTypeTable.setSelectedPositions(typeList);
			
			ArrayList<Integer> priceList = extras.getIntegerArrayList("prices");
			mLayoutBody.mPriceTable.setSelectedPositions(priceList);
			
			ArrayList<Integer> timeList = extras.getIntegerArrayList("times");
			mLayoutBody.mTimeTable.setSelectedPositions(timeList);
			if(extras.containsKey("special_value")) {
				long time = extras.getLong("special_value");
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(time);
				((TextView)mLayoutBody.mTimeTable.getSpecialBtn()).setText((cal.get(Calendar.MONTH) + 1) + "月" + cal.get(Calendar.DAY_OF_MONTH) + "日");
				((FilterValues)mLayoutBody.mTimeTable.getSpecialBtn().getTag()).setFilterValue(String.valueOf(time));;
				mLayoutBody.mTimeTable.selectBtn((TextView)mLayoutBody.mTimeTable.getSpecialBtn());
			}
			ArrayList<Integer> timeLongList = extras.getIntegerArrayList("longs");
			mLayoutBody.mLongTable.setSelectedPositions(timeLongList);
			
			if(extras.containsKey("activity_name")) {
				activityName = extras.getString("activity_name");
			}
		}
		
	}



}
