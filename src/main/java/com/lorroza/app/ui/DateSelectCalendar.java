/*
 * Shows a calendar built from a batch list passed in the launching intent and hands the chosen
 * batch's position back to the caller. onCreate inflates the layout and calls initData, which
 * reads the preselected date and list from the extras and then calls initCalendar. initCalendar
 * adds one price-labelled cell per batch, installs a listener that returns the tapped cell's index
 * and finishes, and limits the visible range to the months the batches span.
 */
package com.lorroza.app.ui;

import android.content.Intent;
import android.os.Bundle;

import com.lorroza.app.R;
import com.lorroza.app.bean.ActivityDetailBean;
import com.lorroza.app.bean.ActivityDetailNew;
import com.lorroza.app.widget.Calendar.CalendarPickerView;
import com.lorroza.core.basecomponent.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DateSelectCalendar extends BaseActivity {

    /**
     * Keys for the intent extras: the first two come in and the index goes back out in the result.
     */
    public static final String EXTRA_SELECTED_DATE = "selected_date";
    public static final String EXTRA_ALL_BATCHLIST = "batch_list";
    public static final String EXTRA_SELECTED_DATE_INDEX = "selected_date_index";


    private CalendarPickerView calendarPicker = null;
    private Date selectedDate = null;
    /**
     * Raw list, since entries may be either BatchExtendResponseListEntity wrappers or plain
     * BatchListEntity items; each is unwrapped to a BatchListEntity before use.
     */
    private ArrayList batchList = null;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.date_select_calendar);
        initData();
    }

    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            long selectedDateInMillis = extras.getLong(EXTRA_SELECTED_DATE);
            // getLong yields 0 when the extra is absent, so 0 means no preselection and
            // selectedDate stays null.
            if (0 != selectedDateInMillis) {
                selectedDate = new Date(selectedDateInMillis);
            }
            if (extras.containsKey(EXTRA_ALL_BATCHLIST)) {
                batchList = extras.getParcelableArrayList(EXTRA_ALL_BATCHLIST);
            }
        }

        initCalendar();


    }

    private void initCalendar(){
        // With a missing or empty list nothing is added or initialised and calendarPicker stays
        // null, so no date can be picked.
        if(null == batchList || 0 == batchList.size())
            return;

        calendarPicker = (CalendarPickerView)findViewById(R.id.date_select_calendar);


        // One Calendar is reused for every batch, only to derive the day key.
        Calendar tmpCalendar = Calendar.getInstance();

        for(int count=0; count<batchList.size(); count++){
            ActivityDetailNew.BatchListEntity batch;

            if(batchList.get(count) instanceof ActivityDetailBean.BatchExtendResponseListEntity){
                batch =   ((ActivityDetailBean.BatchExtendResponseListEntity)batchList.get(count)).getBatch();
            }else{
                batch = (ActivityDetailNew.BatchListEntity)batchList.get(count);

            }

            tmpCalendar.setTimeInMillis(batch.getBeginTime());

            CalendarPickerView.CellConfig cellConfig = new CalendarPickerView.CellConfig();
            // A zero amount gets the fixed free label; any other amount is shown after the
            // currency sign, e.g. 120 becomes "¥120".
            cellConfig.setLabel(0 == batch.getAmount() ? "免费" : "¥" + String.valueOf(batch.getAmount()));
            // Key is year * 1000 + day of year, so day 35 of year Y gives Y*1000+35; day of year
            // never exceeds 366, so each calendar day maps to one key and two batches on the same
            // day share it.
            cellConfig.setKey(tmpCalendar.get(Calendar.YEAR) * 1000 + tmpCalendar.get(Calendar.DAY_OF_YEAR));
            cellConfig.setEnabled(false);
            // The index is the batch's position in batchList and is what the result reports back.
            cellConfig.setIndex(count);

            cellConfig.setHighlighted(true);

            cellConfig.setDate(new Date(batch.getBeginTime()));

            calendarPicker.addCell(cellConfig.build(), cellConfig);

        }

        calendarPicker.setOnDateSelectedListener(new CalendarPickerView.DateSelectListener() {
            @Override
            public void onDateSelected(Date date, CalendarPickerView.CellConfig cellConfig) {
                // Only a non-null date ends the screen; the index extra is left out when no cell
                // config comes with the date.
                if (date != null) {
                    Intent intent = new Intent();
                    if(null != cellConfig)
                        intent.putExtra(EXTRA_SELECTED_DATE_INDEX, cellConfig.getIndex());
                    setResult(RESULT_OK, intent);
                    finish();
                    

                }
            }

            @Override
            public void onDateUnselected(Date date, CalendarPickerView.CellConfig cellConfig) {

            }
        });

        Calendar tmpBeginCal = Calendar.getInstance();
        // The range uses the first and last list entries, so it relies on the list being in
        // begin-time order; the start is day 1 of the first batch's month.
        ActivityDetailNew.BatchListEntity firstBatch = batchList.get(0) instanceof ActivityDetailBean.BatchExtendResponseListEntity ? ((ActivityDetailBean.BatchExtendResponseListEntity)batchList.get(0)).getBatch() : (ActivityDetailNew.BatchListEntity)batchList.get(0);
        tmpBeginCal.setTimeInMillis(firstBatch.getBeginTime());
        tmpBeginCal.set(Calendar.DATE, 1);

        Calendar tmpEndCal = Calendar.getInstance();
        ActivityDetailNew.BatchListEntity lastBatch = batchList.get(batchList.size() - 1) instanceof ActivityDetailBean.BatchExtendResponseListEntity ? ((ActivityDetailBean.BatchExtendResponseListEntity)batchList.get(batchList.size() - 1)).getBatch() : (ActivityDetailNew.BatchListEntity)batchList.get(batchList.size() - 1);
        tmpEndCal.setTimeInMillis(lastBatch.getBeginTime());
        // The end is day 1 of the month after the last batch's month; Calendar.add rolls month 12
        // over into month 1 of the next year.
        tmpEndCal.add(Calendar.MONTH, 1);
        tmpEndCal.set(Calendar.DATE, 1);

        calendarPicker.init(tmpBeginCal.getTime(), tmpEndCal.getTime()).withSelectedDate(selectedDate);
    }
}
