/*
 * Shows a paged list of club activities that can be filtered by options stored in the
 * "activity_values" property and sorted with a drop-down list. onCreate binds the views and reads
 * the intent extras, which choose between a category query and a default filter query. It then
 * parses the stored values on a background thread and, back on the UI thread, fills the filter
 * panel and sort list, picks the first sort and starts loading. requestNetData reads the four
 * filter tables and selectedSort and calls one of two API requests with the shared page counter.
 * Confirming the filter panel or picking a different sort resets page to 1 and reloads.
 */
package com.lorroza.app.ui.activity;

import android.location.Location;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.adapter.ListViewActivity;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.ActivityFilterValues;
import com.lorroza.app.bean.ClubActivity;
import com.lorroza.app.bean.FilterValues;
import com.lorroza.app.widget.FilterPopwindow;
import com.lorroza.core.basecomponent.BaseListActivity;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.basewidget.CommonTopLayout;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class ActivitiesFilterResult extends BaseListActivity<ClubActivity, ListViewActivity> implements View.OnClickListener {

    public static final String EXTRA_ACTIVITY_TYPE = "activity_type";

    public static final String EXTRA_DESTINATION = "destination";

    public static final String EXTRA_ACTIVITY_TYPE_ID = "activiyt_type_id";

    public static final String EXTRA_CATEGORY_ID = "category_id";

    @Bind(R.id.activity_filter_result_filter_view) FilterPopwindow mLayoutBody; // 筛选区域

    @Bind(R.id.activity_filter_sort_list) ListView mSortListView; // 排序列表
    @Bind(R.id.sort_btn) TextView mSortBtn;
    @Bind(R.id.filter_btn) TextView mFilterBtn;
    /**
     * Stays null until the stored values are parsed, and requestNetData refuses to query while it
     * is null. SortAdapter compares rows against it by reference to decide which row shows the
     * check icon.
     */
    private FilterValues selectedSort = null;
    /**
     * True unless the intent carries EXTRA_ACTIVITY_TYPE. It picks filterActivities over
     * listActivitiesByCategory in requestNetData.
     */
    private boolean useDefaultList = true;

    /**
     * A category id of 2 switches on the adapter's extra display in setAdapterExtras.
     */
    private long categoryId = 0;
    private String destination = null;
    private int activityTypeId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The progress indicator appears before any data exists, because the first request only
        // starts after the background parse finishes.
        showProgress();
        loadExtrasAndFilters();
    }

    private void loadExtrasAndFilters() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // Only the presence of this key matters, not its value. Any of the three detail extras
            // that is missing falls back to 0 or an empty string.
            if (bundle.containsKey(EXTRA_ACTIVITY_TYPE)) {
                useDefaultList = false;
                categoryId = bundle.containsKey(EXTRA_CATEGORY_ID) ? bundle.getLong(EXTRA_CATEGORY_ID) : 0;
                destination = bundle.containsKey(EXTRA_DESTINATION) ? bundle.getString(EXTRA_DESTINATION) : "";
                activityTypeId = bundle.containsKey(EXTRA_ACTIVITY_TYPE_ID) ? bundle.getInt(EXTRA_ACTIVITY_TYPE_ID) : 0;
            }
            // The optional "top_title" extra replaces the text of the title bar.
            if (bundle.containsKey("top_title")) {
                CommonTopLayout titleView = (CommonTopLayout) findViewById(R.id.titleview);
                titleView.setTitle(bundle.getString("top_title"));
            }
        }

        // The stored text is read and parsed off the UI thread. The view setup is then posted back
        // with runOnUiThread, because views may only be touched on the UI thread.
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                final String valuesText = AppContext.getInstance().getProperty("activity_values");
                try {
                    // If the property is empty, or parsing throws JSONException (which is only
                    // printed), nothing is posted: the panel stays unset and initData is never
                    // called.
                    if (!StringUtils.isEmpty(valuesText)) {
                        final ActivityFilterValues values = ActivityFilterValues.parse(valuesText);
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                setupFilterPanel(values);
                                setupSortList(values.getSortValues());
                                // The first sort entry becomes the default, so the sort list shows
                                // it as checked the first time it is drawn.
                                selectedSort = values.getSortValues().get(0);
                                // Loading starts only here, once the panel defaults and
                                // selectedSort are in place, because requestNetData rejects a
                                // missing selection.
                                initData();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        th.start();
    }

    @Override
    public void requestNetData() {
        // All four tables and the sort need a selection. setupFilterPanel selects each table's
        // default button, so this guard normally passes after setup.
        if (mLayoutBody.mTypeTable.getSelectedValues() == null || mLayoutBody.mLongTable.getSelectedValues() == null
                || mLayoutBody.mTimeTable.getSelectedValues() == null || mLayoutBody.mPriceTable.getSelectedValues() == null
                || selectedSort == null) {
            AppContext.showToast("未选中筛选条件");
            return;
        }
        // The type table is the only one whose selected entries are all sent, as an array of
        // names. With two types selected, type holds two names; the other tables contribute only
        // their first selected value.
        int size = mLayoutBody.mTypeTable.getSelectedValues().size();
        String[] type = new String[size];
        for (int i = 0; i < size; i++) {
            type[i] = mLayoutBody.mTypeTable.getSelectedValues().get(i).getFilterName();
        }


        // Category mode also sends the last known latitude and longitude, the stored city and a
        // page size of 10.
        if (!useDefaultList) {
            Location curLoc = AppContext.getInstance().getLastLocation();
            ApiRequests.listActivitiesByCategory(categoryId, destination, activityTypeId,
                    type, mLayoutBody.mTimeTable.getSelectedValues().get(0),
                    mLayoutBody.mLongTable.getSelectedValues().get(0),
                    mLayoutBody.mPriceTable.getSelectedValues().get(0),
                    selectedSort, curLoc.getLatitude(), curLoc.getLongitude(),
                    AppContext.getInstance().getProperty("location_city"),
                    page, 10, handler);
        } else {
            // Default mode filters by the stored city with the same selections, in a different
            // argument order.
            ApiRequests.filterActivities(AppContext.getInstance().getProperty("location_city"), type,
                    mLayoutBody.mPriceTable.getSelectedValues().get(0), mLayoutBody.mTimeTable.getSelectedValues().get(0),
                    mLayoutBody.mLongTable.getSelectedValues().get(0), selectedSort, page, handler);
        }

    }

    @Override
    public void onListItemClick(View view, ClubActivity data, int position) {
        // The view count is raised locally and written into the row. For example, 5 becomes "6浏览",
        // so the list reflects the visit without a reload.
        data.setViewCount(data.getViewCount() + 1);
        ((TextView) view.findViewById(R.id.activity_item_viewcount)).setText(String.valueOf(data.getViewCount()) + "浏览");
        AppNavigator.openActivityDetail(this, data.getActivityId());
    }

    @Override
    public String getEmptyText() {
        return "当前没有你要的活动，去换个筛选方式再来吧";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activities_filter_result_new;
    }

    @Override
    public String getTitleText() {
        return "全部活动";
    }

    @Override
    protected boolean isOpenInitable() {
        return false;
    }

    @Override
    public void setAdapterExtras(ListViewActivity adapter) {
        // Extra item details are shown only when the category id is exactly 2.
        adapter.setShowExtra(categoryId == 2L);
    }

    /**
     * Selecting each table's default button gives every table a non-null selection before the
     * first request. The panel then starts hidden, and its right button is routed to onClick.
     */
    private void setupFilterPanel(ActivityFilterValues values) {
        mLayoutBody.setFilterValues(values);
        mLayoutBody.mTypeTable.selectItem(((TextView) mLayoutBody.mTypeTable.getDefaultBtn()));
        mLayoutBody.mPriceTable.selectItem((TextView) mLayoutBody.mPriceTable.getDefaultBtn());
        mLayoutBody.mTimeTable.selectItem((TextView) mLayoutBody.mTimeTable.getDefaultBtn());
        mLayoutBody.mLongTable.selectItem((TextView) mLayoutBody.mLongTable.getDefaultBtn());
        mLayoutBody.setVisibility(View.GONE);
        mLayoutBody.setRightBtnOnClickListener(this);
    }

    private void setupSortList(List<FilterValues> result) {
        SortAdapter adapter = new SortAdapter(result);
        mSortListView.setOnItemClickListener(adapter);
        mSortListView.setAdapter(adapter);
        // A press below the last visible row, or anywhere on an empty list, closes the list and
        // unselects the sort button. Returning false lets the list still handle taps on its rows.
        mSortListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View lastChild = mSortListView.getChildAt(mSortListView.getChildCount() - 1);
                if (event.getAction() == MotionEvent.ACTION_DOWN
                        && (lastChild == null || event.getY() > lastChild.getBottom())) {
                    mSortListView.setVisibility(View.GONE);
                    mSortBtn.setSelected(false);
                }
                return false;
            }
        });
        mSortListView.setVisibility(View.GONE);
    }

    @Override
    @OnClick({ R.id.activity_filter_result_sort, R.id.activity_filter_result_filter })
    public void onClick(View v) {
        // The filter panel's right button confirms the filter. It is checked before the switch
        // because its id is not one of the cases; confirming closes the panel and reloads from
        // page 1.
        if (v == mLayoutBody.getRightBtn()) {
            mLayoutBody.setVisibility(View.GONE);
            mFilterBtn.setSelected(false);
            page = 1;
            showProgress();
            requestNetData();
            return;
        }
        switch (v.getId()) {
        case R.id.activity_filter_result_sort:
            // Toggles the sort list together with its button state, and closes the filter panel if
            // it is open.
            mSortBtn.setSelected(!mSortBtn.isSelected());
            mSortListView.setVisibility(mSortBtn.isSelected() ? View.VISIBLE : View.GONE);
            if (mLayoutBody.getVisibility() == View.VISIBLE) {
                mFilterBtn.setSelected(false);
                mLayoutBody.setVisibility(View.GONE);
            }
            break;

        case R.id.activity_filter_result_filter:
            // Toggles the filter panel together with its button state.
            mFilterBtn.setSelected(!mFilterBtn.isSelected());
            mLayoutBody.setVisibility(mFilterBtn.isSelected() ? View.VISIBLE : View.GONE);
            if (mSortBtn.getVisibility() == View.VISIBLE) {
                mSortBtn.setSelected(false);
                mSortListView.setVisibility(View.GONE);
            }
            break;

        default:
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the filter panel, then the sort list, and leaves the screen only when
        // neither is showing.
        if (mLayoutBody.getVisibility() == View.VISIBLE) { // 如果筛选面板可见
            mLayoutBody.setVisibility(View.GONE);
            mFilterBtn.setSelected(false);
        } else if (mSortListView.getVisibility() == View.VISIBLE) { // 如果弹出排序列表
            mSortListView.setVisibility(View.GONE);
            mSortBtn.setSelected(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Supplies the sort rows and handles their clicks. selectedView holds the check icon of the
     * row currently marked, so a new pick can hide the old icon directly.
     */
    private class SortAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

        private View selectedView;

        private List<FilterValues> items;

        public SortAdapter(List<FilterValues> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are not used by the click handling, which works from the position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A recycled row view is reused, so its icon visibility must be reset on every call.
            if (view == null) {
                view = View.inflate(ActivitiesFilterResult.this, R.layout.activity_filter_result_sort_item, null);
            }
            View iconView = view.findViewById(R.id.filter_result_sort_item_icon);
            // Rows are matched to selectedSort by reference. If a recycled icon that was
            // selectedView now shows another item, selectedView is cleared so it never points at
            // the wrong row.
            if (items.get(position) == selectedSort) {
                selectedView = iconView;
                selectedView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.INVISIBLE);
                if (selectedView == iconView) {
                    selectedView = null;
                }
            }
            ((TextView) view.findViewById(R.id.filter_result_sort_item_checkbox)).setText(items.get(position).getFilterName());
            return view;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Any pick closes the list. A reload happens only when the tapped row's icon differs
            // from the one already marked, so tapping the current sort does nothing more.
            View tempIconView = view.findViewById(R.id.filter_result_sort_item_icon);
            mSortListView.setVisibility(View.GONE);
            mSortBtn.setSelected(false);
            if (selectedView != tempIconView) {
                if (selectedView != null) {
                    selectedView.setVisibility(View.INVISIBLE);
                }
                tempIconView.setVisibility(View.VISIBLE);
                selectedView = tempIconView;
                selectedSort = items.get(position);
                page = 1;
                showProgress();
                requestNetData();
                // Logs an analytics event with the chosen sort's name.
                HashMap<String, String> map = new HashMap<>();
                map.put("排序方式", selectedSort.getFilterName());
                umengEvent("hd_paixu", map);
            }
        }

    }

}
