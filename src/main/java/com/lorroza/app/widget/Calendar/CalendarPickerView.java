/*
 * Builds one block per month into a vertical LinearLayout inside the scroll view: a title, a
 * Sunday-first row of weekday names, then rows of seven day cells. cells holds the configs callers
 * register by key, and dayViews holds the views of configured days from the last init. selectedKey
 * holds the one selected key, or -1 for none. Cells must be added before init, because bindDay
 * reads cells only while building; a later addCell shows nothing until init runs again. select and
 * styleDay keep at most one configured day drawn as selected.
 */
package com.lorroza.app.widget.Calendar;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorroza.app.R;

import java.util.Calendar;
import java.util.Date;

/**
 * A scrolling calendar of whole months. Days are marked with cells (addCell): a cell shows its
 * label under the day number and is drawn in the highlight colour when highlighted, in the normal
 * colour when enabled and grey otherwise. Only days with a cell can be selected; a tap selects
 * the day and tells the listener, which also hears about the day that lost the selection.
 * A cell's key is year * 1000 + day of year.
 */
public class CalendarPickerView extends ScrollView {

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final SparseArray<CellConfig> cells = new SparseArray<>();
    private final SparseArray<TextView> dayViews = new SparseArray<>();
    private LinearLayout content;
    private DateSelectListener listener;
    /**
     * -1 can never be a real key, since keys are at least year * 1000 + 1.
     */
    private int selectedKey = -1;

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public interface DateSelectListener {
        void onDateSelected(Date date, CellConfig cellConfig);

        void onDateUnselected(Date date, CellConfig cellConfig);
    }

    public void setOnDateSelectedListener(DateSelectListener listener) {
        this.listener = listener;
    }

    public void addCell(int key, CellConfig cellConfig) {
        cells.put(key, cellConfig);
    }

    static int keyOf(Calendar calendar) {
        // Day of year never exceeds 366, so it fits below 1000: the 45th day of year Y gives Y *
        // 1000 + 45, and key / 1000 and key % 1000 recover Y and 45.
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Shows the months from the one of minDate up to, not including, the month of maxDate (or
     * that month too when maxDate is not its first day).
     */
    public FluentInitializer init(Date minDate, Date maxDate) {
        // Clears the old month views and their key lookup and drops the selection, but keeps the
        // registered cells.
        content.removeAllViews();
        dayViews.clear();
        selectedKey = -1;
        Calendar month = Calendar.getInstance();
        month.setTime(minDate);
        // Starts at the first of minDate's month, keeping minDate's time of day, so only whole
        // months are built.
        month.set(Calendar.DAY_OF_MONTH, 1);
        Calendar end = Calendar.getInstance();
        end.setTime(maxDate);
        // A month is added while its first day is still before maxDate: minDate in month M and
        // maxDate mid-way through month M+2 give M, M+1 and M+2.
        while (month.getTime().before(end.getTime())) {
            // addMonth changes the day of month on the calendar it receives, so it gets a clone.
            addMonth((Calendar) month.clone());
            month.add(Calendar.MONTH, 1);
        }
        return new FluentInitializer();
    }

    public class FluentInitializer {
        /**
         * Marks the day as selected without telling the listener; null selects nothing.
         */
        public FluentInitializer withSelectedDate(Date date) {
            if (date != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                select(keyOf(calendar));
            }
            return this;
        }
    }

    private void addMonth(Calendar month) {
        Context context = getContext();
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, dp(10), 0, dp(10));
        // Calendar.MONTH counts from 0, hence the plus one.
        title.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
        content.addView(title);

        LinearLayout week = newRow();
        for (String day : WEEK_DAYS) {
            TextView dayName = newCell();
            dayName.setText(day);
            week.addView(dayName, cellParams(LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        content.addView(week);

        // Leading blanks for a Sunday-first grid: a month starting on a Wednesday, DAY_OF_WEEK 4,
        // gets 3.
        int offset = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        // offset + days cells go into rows of seven, and a new row starts at every multiple of 7:
        // 3 blanks plus 31 days make 34 cells in 5 rows.
        for (int i = 0; i < offset + days; i++) {
            if (i % 7 == 0) {
                row = newRow();
                content.addView(row);
            }
            TextView cell = newCell();
            row.addView(cell, cellParams(dp(48)));
            if (i < offset) {
                // Leading blank cells get no text and no listener.
                continue;
            }
            month.set(Calendar.DAY_OF_MONTH, i - offset + 1);
            // Each day gets its own clone, because its click listener keeps it.
            bindDay(cell, (Calendar) month.clone());
        }
        // Fills the last row so its cells keep the width of the others.
        for (int i = (offset + days) % 7; i > 0 && i < 7; i++) {
            // With 34 cells the last row holds 34 % 7 = 6, so one filler is added; when the cells
            // fill their rows exactly, the loop does not run.
            row.addView(newCell(), cellParams(dp(48)));
        }
    }

    private void bindDay(TextView view, final Calendar day) {
        final int key = keyOf(day);
        final CellConfig config = cells.get(key);
        String number = String.valueOf(day.get(Calendar.DAY_OF_MONTH));
        // Days without a config are drawn grey, are not tracked in dayViews and get no click
        // listener.
        if (config == null) {
            view.setText(number);
            view.setTextColor(getResources().getColor(R.color.gray_9));
            return;
        }
        String label = config.label == null ? "" : config.label;
        SpannableString text = new SpannableString(number + "\n" + label);
        // Shrinks only the label to three quarters size; the span starts just after the newline
        // that follows the number.
        text.setSpan(new RelativeSizeSpan(0.75f), number.length() + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(text);
        // Registered here so select and styleDay can restyle this day later.
        dayViews.put(key, view);
        styleDay(key);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the day already selected fires no events.
                if (key == selectedKey) {
                    return;
                }
                int previous = selectedKey;
                select(key);
                if (listener != null) {
                    CellConfig previousConfig = cells.get(previous);
                    // No unselect event when nothing was selected before, since key -1 has no
                    // config.
                    if (previousConfig != null) {
                        // Built from a clone of this day so its other calendar fields carry over,
                        // then set to the old key's year and day of year.
                        Calendar previousDay = (Calendar) day.clone();
                        previousDay.set(Calendar.YEAR, previous / 1000);
                        previousDay.set(Calendar.DAY_OF_YEAR, previous % 1000);
                        listener.onDateUnselected(previousConfig.date != null ? previousConfig.date : previousDay.getTime(), previousConfig);
                    }
                    // The config's own date is passed when set; otherwise this day's date.
                    listener.onDateSelected(config.date != null ? config.date : day.getTime(), config);
                }
            }
        });
    }

    private void select(int key) {
        int previous = selectedKey;
        selectedKey = key;
        // Restyles both days; styleDay skips a previous key of -1 or any key without a view.
        styleDay(previous);
        styleDay(key);
    }

    private void styleDay(int key) {
        TextView view = dayViews.get(key);
        CellConfig config = cells.get(key);
        if (view == null || config == null) {
            return;
        }
        int highlight = getResources().getColor(R.color.blue);
        if (key == selectedKey) {
            view.setBackgroundColor(highlight);
            view.setTextColor(Color.WHITE);
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
            // Highlighted wins over enabled: a cell that is both highlighted and disabled is drawn
            // in the highlight colour.
            view.setTextColor(config.highlighted ? highlight
                    : config.enabled ? Color.BLACK : getResources().getColor(R.color.gray_9));
        }
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    private TextView newCell() {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        return cell;
    }

    private LinearLayout.LayoutParams cellParams(int height) {
        // Zero width with weight 1 splits a row into equal columns.
        return new LinearLayout.LayoutParams(0, height, 1);
    }

    private int dp(int value) {
        // dp(48) at density 3.0 is 144 pixels.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * What a day cell shows and carries back to the listener. build returns the cell's key for
     * addCell.
     */
    public static class CellConfig {
        private String label;
        /**
         * Set by callers and returned by build; the view itself keys cells by the int passed to
         * addCell.
         */
        private int key;
        /**
         * Days start enabled; in this view enabled only chooses the text colour in styleDay.
         */
        private boolean enabled = true;
        /**
         * Kept for callers through getIndex; the view does not read it.
         */
        private int index;
        private boolean highlighted;
        /**
         * When set, this date is handed to the listener in place of the day built from the key.
         */
        private Date date;

        public void setLabel(String label) {
            this.label = label;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        public void setHighlighted(boolean highlighted) {
            this.highlighted = highlighted;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        public int build() {
            return key;
        }
    }
}
