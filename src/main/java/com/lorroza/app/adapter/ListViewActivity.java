/*
 * List adapter that shows each ClubActivity as a card row: cover image, title, view count, date
 * range, length in days, price or free label, and an optional start-city line. Rows are recycled
 * through a ViewHolder kept in the row's tag. The title view's own tag holds the activity id last
 * drawn into the row, so a row that still shows the same activity skips reloading its image and
 * texts.
 */
package com.lorroza.app.adapter;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.bean.ClubActivity;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.basedatatype.ListBaseAdapter;
import com.lorroza.core.baseutils.FrescoLoader;
import com.lorroza.core.baseutils.TimeZoneUtils;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Calendar;

public class ListViewActivity extends ListBaseAdapter<ClubActivity> {
	private boolean showExtra = false;
	/**
	 * Shared by every row; the constructor sets it to show a low-resolution preview first and to
	 * focus-crop from the top-left corner.
	 */
	DraweeViewOption imageOption = DraweeViewOption.getDefaltOpitions(0, R.drawable.lorroza_no_picture, AppContext.getInstance().getWindowWidth());

	public ListViewActivity() {
		imageOption.setNeedLowImage(true);
        imageOption.setScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
        imageOption.setScalePoint(new PointF(0, 0));
	}
	@Override
	protected View getRealView(int position, View convertView,
			ViewGroup parent) {
		ViewHolder vh;
		// A recycled view without a holder in its tag is treated like a missing one and inflated
		// again.
		if (convertView == null||convertView.getTag()==null) {
			convertView = getLayoutInflater().inflate(
					R.layout.activity_item, null);
			vh = new ViewHolder(convertView);
			vh.activityItemIcon.setAspectRatio(1.77777778f);// 16:9
			convertView.setTag(vh);
			// The extra line's visibility is set only here, when a row is inflated, so
			// setShowExtra affects rows inflated after it is called, and recycled rows keep their
			// visibility.
			vh.activityItemExtra.setVisibility(showExtra ? View.VISIBLE : View.GONE);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		ClubActivity activity=getItem(position);
		// Binding is skipped when the row already shows this activity. The tag is compared with
		// equals, so a boxed id matches by value.
		if (vh.activityItemSummary.getTag() == null || !vh.activityItemSummary.getTag().equals(activity.getActivityId())) {
			vh.activityItemSummary.setTag(activity.getActivityId());
			
			FrescoLoader.getInstance().lorrozaDisplayImage(activity.getCover(), vh.activityItemIcon, imageOption, true);
			
			String summary = activity.getTitle();
			vh.activityItemSummary.setText(summary);
			vh.activityItemViewcount.setText(activity.getViewCount() + "浏览");
			
			Calendar eastEightCal = TimeZoneUtils.getEasternEightCalendar();
			eastEightCal.setTimeInMillis(activity.getBeginTime());
			// Calendar months start at 0, hence the +1: a start on day 5 of the third month and a
			// deadline on day 8 of the same month read "3.5-3.8".
			String dateTime = (eastEightCal.get(Calendar.MONTH) + 1) + "." + eastEightCal.get(Calendar.DAY_OF_MONTH);
			eastEightCal.setTimeInMillis(activity.getDeadline());
			dateTime += "-" + (eastEightCal.get(Calendar.MONTH) + 1) + "."
					+ eastEightCal.get(Calendar.DAY_OF_MONTH);
			vh.activityItemTime.setText(dateTime);
			vh.activityItemDays.setText(String.valueOf(activity.getDays()) + "日行");
			
			// An amount of exactly 0 shows the free label and hides the currency icon; any other
			// amount is shown as a number with the icon.
			if (activity.getAmount() == 0) {
				vh.activityItemPrice.setText(R.string.amount_free);
				vh.activityItemPriceIcon.setVisibility(View.GONE);
			} else {
				vh.activityItemPrice.setText(String.valueOf(activity.getAmount()));
				vh.activityItemPriceIcon.setVisibility(View.VISIBLE);
			}
			
			if (vh.activityItemExtra.getVisibility() == View.VISIBLE) {
				vh.activityItemExtra.setText(activity.getStartCity());
			}
		}
		return convertView;
	}
	
	class ViewHolder {
		@Bind(R.id.activity_item_icon)
		SimpleDraweeView activityItemIcon;
		@Bind(R.id.activity_item_price_icon)
		TextView activityItemPriceIcon;
		@Bind(R.id.activity_item_price)
		TextView activityItemPrice;
		@Bind(R.id.activity_item_summary)
		TextView activityItemSummary;
		@Bind(R.id.activity_item_summary_container)
		LinearLayout activityItemSummaryContainer;
		@Bind(R.id.activity_item_time)
		TextView activityItemTime;
		@Bind(R.id.activity_item_distance)
		TextView activityItemDistance;
		@Bind(R.id.activity_item_days)
		TextView activityItemDays;
		@Bind(R.id.activity_item_viewcount)
		TextView activityItemViewcount;
		@Bind(R.id.activity_item_extra)
		TextView activityItemExtra;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	public void setShowExtra(boolean showExtra) {
		this.showExtra = showExtra;
	}
	
}
