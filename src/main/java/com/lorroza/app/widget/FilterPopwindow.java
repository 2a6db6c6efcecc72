/*
 * Hosts the filter panel: four FilterItemsTable sections for type, price, time and duration, plus
 * a date picker overlay and clear and confirm buttons. The constructor inflates the layout into
 * itself and binds the views. setFilterValues then fills each table, hides sections whose list is
 * empty, and turns the time table's last cell into a button that opens the date overlay. onClick
 * handles the clear button, which resets every table to its default, and the overlay's confirm,
 * cancel and backdrop; confirm selects that special cell and stores the picked day in its filter
 * value.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorroza.app.R;
import com.lorroza.app.bean.ActivityFilterValues;
import com.lorroza.app.bean.FilterValues;
import com.lorroza.core.basecomponent.UmengActivity;

import java.util.Calendar;

public class FilterPopwindow extends RelativeLayout implements View.OnClickListener {
    private Context context = null;

    public FilterPopwindow(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public FilterPopwindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        inflate(context, R.layout.filter_pupwindow_layout, this);
        // Binding must follow inflation, since the binder looks up the views that inflate just
        // added.
        ButterKnife.bind(this);
    }

    /**
     * Replaces the confirm button's listener; the panel itself sets none.
     */
    public void setRightBtnOnClickListener(OnClickListener listener) {
        mOkBtn.setOnClickListener(listener);
    }

    public View getRightBtn() {
        return mOkBtn;
    }

    @Bind(R.id.filter_type_items_table)
    public FilterItemsTable mTypeTable;
    @Bind(R.id.filter_price_items_table)
    public FilterItemsTable mPriceTable;
    @Bind(R.id.filter_time_table)
    public FilterItemsTable mTimeTable;
    @Bind(R.id.filter_long_items_table)
    public FilterItemsTable mLongTable;
    @Bind(R.id.filter_pupwindow_layout_timesetter)
    View mTimeSetView;

    @Bind(R.id.time_set_datepicker)
    DatePicker mDate;
    @Bind(R.id.filter_ok_btn)
    Button mOkBtn;

    @OnClick({R.id.time_set_cancle, R.id.filter_clear_btn, R.id.time_set_ok, R.id.activities_filter_timesetter_cover})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filter_clear_btn:
                //clear select
                //select default
                if (mTypeTable.getDefaultBtn() != null)
                    mTypeTable.getDefaultBtn().performClick();
                else
                    mTypeTable.clearSelection();
                if (mTimeTable.getDefaultBtn() != null)
                    mTimeTable.getDefaultBtn().performClick();
                else
                    mTimeTable.clearSelection();
                if (mLongTable.getDefaultBtn() != null)
                    mLongTable.getDefaultBtn().performClick();
                else
                    mLongTable.clearSelection();
                if (mPriceTable.getDefaultBtn() != null)
                    mPriceTable.getDefaultBtn().performClick();
                else
                    mPriceTable.clearSelection();
                // After a confirm the special cell shows the picked date, so its original label is
                // restored from the name in its tag.
                if (mTimeTable.getSpecialBtn() != null) {
                    FilterValues values = (FilterValues) mTimeTable.getSpecialBtn().getTag();
                    ((TextView)mTimeTable.getSpecialBtn()).setText(values.getFilterName());
                }
                if (getContext() instanceof UmengActivity) {
                    ((UmengActivity) getContext()).umengEvent("sx_zhongzhi");
                }
                break;
            case R.id.time_set_ok:
                // Requires setFilterValues to have set up the special cell. Clicking that cell
                // only opens the overlay, so its selection happens here.
                TextView specialBtn = (TextView) mTimeTable.getSpecialBtn();
                mTimeTable.selectItem(specialBtn);
                // DatePicker months start at 0, so one is added: month 0, day 5 shows 1月5日.
                specialBtn.setText((mDate.getMonth() + 1) + "月" + mDate.getDayOfMonth() + "日");
                Calendar calendar = Calendar.getInstance();
                // Midnight of the picked day in the default time zone. Milliseconds are zeroed
                // separately because this set call leaves them untouched.
                calendar.set(mDate.getYear(), mDate.getMonth(), mDate.getDayOfMonth(), 0, 0, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                //set value
                FilterValues filterValues = (FilterValues) specialBtn.getTag();
                // The epoch millis replace the value in the cell's FilterValues, which
                // getSelectedValues later returns.
                filterValues.setFilterValue(String.valueOf(calendar.getTimeInMillis()));
                mTimeSetView.setVisibility(View.GONE);
                break;
            case R.id.activities_filter_timesetter_cover:
            case R.id.time_set_cancle:
                mTimeSetView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public View getTimeSetView() {
        return mTimeSetView;
    }

    public void setFilterValues(ActivityFilterValues filterValues) {
        if (filterValues == null) return;

        if (filterValues.getTypeList() != null && filterValues.getTypeList().size() != 0) {
            mTypeTable.setAllItems(filterValues.getTypeList());
            //first item default
            if (filterValues.getTypeList().get(0).getFilterName().equals("全部")) {
                mTypeTable.bindDefaultBtn();
            }
            mTypeTable.setIsSingleSelected(false);
        } else {
            ((View) mTypeTable.getParent()).setVisibility(View.GONE);
        }
        if (filterValues.getPriceList() != null && filterValues.getPriceList().size() != 0) {
            mPriceTable.setAllItems(filterValues.getPriceList());
            mPriceTable.bindDefaultBtn();
        } else {
            ((View) mPriceTable.getParent()).setVisibility(View.GONE);
        }
        if (filterValues.getTimeList() != null && filterValues.getTimeList().size() != 0) {
            mTimeTable.setAllItems(filterValues.getTimeList());
            mTimeTable.bindDefaultBtn();
            mTimeTable.setLastAsSpecialBtn(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //show time setter
                    mTimeSetView.setVisibility(View.VISIBLE);
                }
            });
        } else {
            ((View) mTimeTable.getParent()).setVisibility(View.GONE);
        }
        if (filterValues.getTimeLongList() != null && filterValues.getTimeLongList().size() != 0) {
            mLongTable.setAllItems(filterValues.getTimeLongList());
            mLongTable.bindDefaultBtn();
        } else {
            ((View) mLongTable.getParent()).setVisibility(View.GONE);
        }
    }
}
