package com.lorroza.app.ui.activity;

import android.content.Intent;
import android.view.View;

import com.lorroza.app.bean.FilterValues;

import java.util.ArrayList;

/**
 * Same logic as the inline confirm listener. The selected positions are sent as extras. Its
 * RESULT_OK (-1) return applies only when activityName names the results screen; otherwise it
 * starts that screen. Either way this screen finishes.
 */
class ActivitiesFilter$2 implements View.OnClickListener {
    final ActivitiesFilter activity;

    ActivitiesFilter$2(ActivitiesFilter filter) {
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
            // The custom time goes out only when it is selected with a non-empty value, which must
            // parse as a long.
            if ((filterValue != null) && (!filterValue.equals(""))) {
                intent.putExtra("special_value", Long.valueOf(filterValue).longValue());
            }
        }
        intent.putExtra("times", selectedPositions);
        intent.putExtra("longs", this.activity.mLayoutBody.mLongTable.getSelectedPositions());
        if ((this.activity.activityName != null) && (this.activity.activityName.equals(ActivitiesFilterResult.class.getName()))) {
            this.activity.setResult(-1, intent);
            this.activity.finish();
            this.activity.overridePendingTransition(0, 2130968592);
            return;
        }
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
