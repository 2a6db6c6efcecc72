/*
 * Paged list of activities matching filter choices that arrive as index lists in an intent. The
 * index lists come from the launch intent or from ActivitiesFilter's result. The filter catalogue
 * is parsed from the "activity_values" property, and each selected index is mapped to its
 * FilterValues entry in selectedValues. requestNetData sends those entries, the city and the
 * current sort to ActivityApi. The title bar's radio buttons and the price toggle change the sort
 * and reload from page 1. The filter button reopens ActivitiesFilter with the current choices and
 * reloads when it returns.
 */
package com.lorroza.app.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.adapter.ListViewActivity;
import com.lorroza.app.api.ActivityApi;
import com.lorroza.app.bean.ActivityFilterValues;
import com.lorroza.app.bean.ClubActivityNew;
import com.lorroza.app.bean.FilterValues;
import com.lorroza.core.basecomponent.BaseSwipeBackListActivity;
import com.lorroza.core.baseutils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 活动的详细列表,根据查询结果，支持排序，查询
 */
public class ActivitiesFilterResult extends BaseSwipeBackListActivity<ClubActivityNew, ListViewActivity> implements View.OnClickListener {
	@Bind(R.id.news_radio_group) RadioGroup mRadioGroup;
	@Bind(R.id.select_sort_d) TextView mSort4;
	@Bind(R.id.result_navigation_back) ImageView mBack;
	
	/**
	 * Tags the request to ActivitiesFilter so onActivityResult can recognise its reply.
	 */
	private int requestCode = 110;
	private ActivityFilterValues selectedValues = new ActivityFilterValues();
	private ActivityFilterValues filterValues = null;
	private ArrayList<Integer> selectedTypes = null;
	private ArrayList<Integer> selectedPrices = null;
	private ArrayList<Integer> selectedTimes = null;
	private ArrayList<Integer> selectedLongs = null;
	/**
	 * Starts as the first sort value from the catalogue and is replaced on each sort change.
	 */
	private FilterValues sortValue = null;
	/**
	 * Zero means no special date was chosen. The filter button tests this before passing it on.
	 */
	private long specialTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, so the filter fields are already set when the base class's
		// creation steps run.
		loadFilterValues();
		super.onCreate(savedInstanceState);
	}

	/**
	 * 读取筛选值
	 */
	private void loadFilterValues() {
		String values = AppContext.getInstance().getProperty("activity_values");
		try {
			if(!StringUtils.isEmpty(values)) {
				filterValues = ActivityFilterValues.parse(values);
				List<FilterValues> sort_list = filterValues.getSortValues();
				if(sort_list != null) {
					sortValue = sort_list.get(0);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// A null intent makes restoreFilters read the activity's launch intent.
		restoreFilters(null);
	}

	private void restoreFilters(Intent intent) {
		Bundle extras = null;
		if(intent != null) {
			extras = intent.getExtras();
		} else {
			extras = getIntent().getExtras();
		}
		
		// Requires extras holding all four index lists and a parsed filterValues. Each index must
		// lie within its catalogue list, or get throws.
		selectedTypes = extras.getIntegerArrayList("types");
		List<FilterValues> typeList = filterValues.getTypeList();
		List<FilterValues> selectedTypeList = new ArrayList<FilterValues>();
		for(Integer selectedPosition : selectedTypes) {
			selectedTypeList.add(typeList.get(selectedPosition));
		}
		selectedValues.setTypeList(selectedTypeList);

		selectedPrices = extras.getIntegerArrayList("prices");
		List<FilterValues> priceList = filterValues.getPriceList();
		List<FilterValues> selectedPriceList = new ArrayList<FilterValues>();
		for(Integer selectedPosition : selectedPrices) {
			selectedPriceList.add(priceList.get(selectedPosition));
		}
		selectedValues.setPriceList(selectedPriceList);
		
		selectedTimes = extras.getIntegerArrayList("times");
		List<FilterValues> timeList = filterValues.getTimeList();
		List<FilterValues> selectedTimeList = new ArrayList<FilterValues>();
		for(Integer selectedPosition : selectedTimes) {
			selectedTimeList.add(timeList.get(selectedPosition));
		}
		if(extras.containsKey("special_value")) {
			specialTime = extras.getLong("special_value");
			// The chosen date overwrites the filter value of the first selected time entry. That
			// entry is the shared catalogue object, so the change stays in filterValues.
			selectedTimeList.get(0).setFilterValue(String.valueOf(specialTime));
		} else {
			specialTime = 0;
		}
		selectedValues.setTimeList(selectedTimeList);
		
		selectedLongs = extras.getIntegerArrayList("longs");
		List<FilterValues> longList = filterValues.getTimeLongList();
		List<FilterValues> selectedLongList = new ArrayList<FilterValues>();
		for(Integer selectedPosition : selectedLongs) {
			selectedLongList.add(longList.get(selectedPosition));
		}
		selectedValues.setTimeLongList(selectedLongList);

		
	}

	@Override
	public void requestNetData() {
		// Sends every selected type by name, but only the first selected price, time and duration,
		// so those three lists must not be empty.
		int size = selectedValues.getTypeList().size();
		String[] types = new String[size];
		for(int i=0; i<size; i++) {
			types[i] = selectedValues.getTypeList().get(i).getFilterName();
		}
		String cityName = AppContext.getInstance().getProperty("location_city"); 
		ActivityApi.getFilteredActivities(cityName, types, selectedValues.getPriceList().get(0), selectedValues.getTimeList().get(0), selectedValues.getTimeLongList().get(0), sortValue, page, handler);
	}

	/**
	 * 显示内容，每个Item都是可点击的，点击后可跳转到活动详情
	 */
	@Override
	public void onListItemClick(View view, ClubActivityNew clubActivity, int position) {
		// Raises the count locally and updates the row's label at once, without waiting for a
		// reload.
		clubActivity.setViewCount(clubActivity.getViewCount() + 1);
		Intent intent = new Intent(this, ActivityDetail.class);
		intent.putExtra("activity_id", clubActivity.getActivityId());
		intent.putExtra("club_id", clubActivity.getClubId());
		((TextView)view.findViewById(R.id.view_count)).setText(String.valueOf(clubActivity.getViewCount()) + "浏览");

		startActivity(intent);
	}

	@Override
	public String getEmptyText() {
		return "当前没有你要的活动，去换个筛选方式再来吧";
	}
	

	/**
	 * titleView中包括排序按钮和筛选按钮
	 */
	@Override
	public View getTitleView() {
		View view = getLayoutInflater().inflate(R.layout.activity_window_title, null);
		// Binds the annotated fields against the inflated title view, because they live there and
		// not in the content layout.
		ButterKnife.bind(this, view);
		
		List<FilterValues> sortValues = filterValues.getSortValues();
		// Sort values 0 to 2 label the three radio buttons. Values 3 and 4 are used by the price
		// toggle, so the catalogue needs at least five.
		for(int i=0; i<3; i++) {
			((RadioButton)mRadioGroup.getChildAt(i)).setText(sortValues.get(i).getFilterName());
		}

		mRadioGroup.check(mRadioGroup.getChildAt(0).getId());
		mRadioGroup.setOnCheckedChangeListener(new SortCheckListener(this, sortValues));
		mSort4.setText("价格");
		return view;
	}

	/**
	 * Resets to page 1 before reloading, so a new sort does not continue the old paging.
	 */
	private void applySort(FilterValues value) {
		sortValue = value;
		page = 1;
		showProgressDialog();
		requestNetData();
	}

	boolean sortDescending = false;
	@Override
	@OnClick({R.id.select_sort_d_layout, R.id.activity_select, R.id.result_navigation_back})
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.result_navigation_back:
			onBackPressed();
			break;
		case R.id.activity_select:
			Intent intent = new Intent(this, ActivitiesFilter.class);
			intent.putExtra("types", selectedTypes);
			intent.putExtra("prices", selectedPrices);
			intent.putExtra("times", selectedTimes);
			intent.putExtra("longs", selectedLongs);
			// The date is forwarded only when one was set, which lets the filter screen restore
			// its special button.
			if(specialTime != 0) {
				intent.putExtra("special_value", specialTime);
			}
			// Passing this class name makes ActivitiesFilter return its choices as a result
			// instead of opening a new result screen.
			intent.putExtra("activity_name", ActivitiesFilterResult.class.getName());
			startActivityForResult(intent, requestCode);
			overridePendingTransition(R.anim.last_slide_out_to_right_out, 0);
			break;
		case R.id.select_sort_d_layout:
			mSort4.setSelected(true);
			// Clears the radio buttons so the price toggle is the only active sort.
			mRadioGroup.clearCheck();
			int index;
			// Alternates on each click. The first click sends sort value 3 with the sort_b icon,
			// the next sends value 4 with the sort_o icon, then back to 3.
			if(sortDescending) {
				Drawable select4Drawable = getResources().getDrawable(R.drawable.sort_o_selector);
				select4Drawable.setBounds(0, 0, select4Drawable.getMinimumWidth(), select4Drawable.getMinimumHeight());
				mSort4.setCompoundDrawables(null, null, select4Drawable, null);
				sortDescending = false;
				index = 4;
			} else {
				Drawable select4Drawable = getResources().getDrawable(R.drawable.sort_b_selector);
				select4Drawable.setBounds(0, 0, select4Drawable.getMinimumWidth(), select4Drawable.getMinimumHeight());
				mSort4.setCompoundDrawables(null, null, select4Drawable, null);
				sortDescending = true;
				index = 3;
			}
			applySort(filterValues.getSortValues().get(index));
			break;
		}
		
	}

	public ActivityFilterValues getSelectedValues() {
		return selectedValues;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}


	/**
	 * 当用户点击筛选时，显示这个筛选界面,在点击筛选界面的查询按钮之后，还要显示这个界面，
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if(requestCode == this.requestCode) {
			// Leaving the filter with back gives a null intent, so the list is kept as it is.
			// resultCode is not checked.
			if(intent != null && intent.getExtras() != null) {
				restoreFilters(intent);
				page = 1;
				showProgressDialog();
				requestNetData();
			}
		}
	}
	
	

}
