/*
 * Lays out club activities two per list row, each half showing a logo, title, price, interest
 * count and action button. Row n maps to activities 2n and 2n+1, and the second half is hidden
 * when an odd-length list runs out. One listener handles both halves. Tapping a row opens
 * ActivityDetail. The action button starts an ActivityEnrollTask on a new thread when the
 * activity's tag is 2, and otherwise opens the same detail screen. page serves as the inflater
 * context, the intent source and the launcher for Login.
 */
package com.lorroza.app.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.bean.ClubActivity;
import com.lorroza.app.common.DraweeViewOption;
import com.lorroza.app.common.FrescoLoader;
import com.lorroza.app.common.Log;
import com.lorroza.app.ui.ActivityDetail;
import com.lorroza.app.ui.Login;
import com.lorroza.app.ui.PersonalPage;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ListViewPersonalPage extends BaseAdapter implements
		View.OnClickListener {
	/**
	 * A flat list, while each list row shows two consecutive entries, so a row position and a list
	 * index are not the same number.
	 */
	public List<ClubActivity> activities;
	PersonalPage page;
	DraweeViewOption imageOption;

	@Override
	public Object getItem(int position) {
		// Returns the pair for a row. With five activities, position 2 gives subList(4, 5), which
		// holds a single entry.
		return activities.subList(position * 2, Math.min(position * 2 + 2, activities.size()));
	}

	@Override
	public int getCount() {
		// Rounds up: five activities make three rows, four make two, and an empty list makes none.
		return (activities.size() + 1) / 2;
	}

	/**
	 * Takes an index into activities, not a row position; row n's halves sit at indexes 2n and
	 * 2n+1.
	 */
	public ClubActivity getActivityAt(int position) {
		return activities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ActivityViewHolder holder;
		// A reused view without a holder tag is also inflated afresh, so only views built here are
		// reused.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ActivityViewHolder();
			convertView = LayoutInflater.from(page).inflate(
					R.layout.personal_page_activity_list_item, null);

			holder.logo = (SimpleDraweeView) convertView
					.findViewById(R.id.personal_page_avatar);
			holder.title = (TextView) convertView
					.findViewById(R.id.personal_page_activity_title);
			holder.interestCount = (TextView) convertView
					.findViewById(R.id.personal_page_activity_interest_count);
			holder.secondInterestCount = (TextView) convertView
					.findViewById(R.id.activity_second_interest_count);
			holder.price = (TextView) convertView
					.findViewById(R.id.personal_page_activity_price);
			holder.secondLogo = (SimpleDraweeView) convertView
					.findViewById(R.id.personal_page_avatar_second);
			holder.secondTitle = (TextView) convertView
					.findViewById(R.id.personal_page_activity_title_second);
			holder.secondPrice = (TextView) convertView
					.findViewById(R.id.personal_page_activity_price_second);
			holder.action = (TextView) convertView
					.findViewById(R.id.activity_action);

			holder.secondAction = (TextView) convertView
					.findViewById(R.id.activity_second_action);
			holder.row = convertView.findViewById(R.id.activity_row);
			holder.secondRow = (View) convertView
					.findViewById(R.id.activity_row_second);

			holder.row.setOnClickListener(this);
			holder.secondRow.setOnClickListener(this);
			holder.action.setOnClickListener(this);
			holder.secondAction.setOnClickListener(this);

			convertView.setTag(holder);
		} else {
			holder = (ActivityViewHolder) convertView.getTag();
		}
		ClubActivity activity = activities.get(position * 2);
		// An identity check on the stored activity skips rebinding the first half when the same
		// object comes back.
		if (holder.row.getTag() == null || holder.row.getTag() != activity) {
			FrescoLoader.getInstance().lorrozaDisplayImage(activity.getLogo(),
					holder.logo, imageOption);
			holder.title.setText(activity.getTitle());
			holder.price.setText("￥" + activity.getPrice());
			holder.row.setTag(activity);
			holder.interestCount.setText(activity.getInterestCout() + "");
			holder.action.setTag(activity);
			// When getTag() is 2, the button label follows isInterested; otherwise it follows
			// isApplyed. In both cases the button is disabled once that state is set, and the
			// label changes with it.
			if (activity.getTag() == 2) {
				if (activity.isInterested()) {
					holder.action.setText("已添想去");
					holder.action.setEnabled(false);
				} else {
					holder.action.setText("添加想去");
					holder.action.setEnabled(true);
				}
			} else {
				if (activity.isApplyed()) {
					holder.action.setText("已经报名");
					holder.action.setEnabled(false);
				} else {
					holder.action.setText("立即报名");
					holder.action.setEnabled(true);
				}
			}

		}
		// The last row of an odd-length list has no partner: with five activities, row 2 holds
		// only index 4. Clearing the second half's tag forces a full rebind when this view is
		// later reused for a full row.
		if (activities.size() == position * 2 + 1) {
			Log.i("", "end");
			holder.secondRow.setVisibility(View.INVISIBLE);
			holder.secondRow.setTag(null);
		} else {
			ClubActivity secondActivity = activities.get(position * 2 + 1);
			if (holder.secondRow.getTag() == null
					|| holder.secondRow.getTag() != secondActivity) {
				// Visibility is restored only inside this rebind branch, and the tag cleared for a
				// lone last row makes sure this branch runs.
				holder.secondRow.setVisibility(View.VISIBLE);
				FrescoLoader.getInstance().lorrozaDisplayImage(
						secondActivity.getLogo(), holder.secondLogo,
						imageOption);
				holder.secondTitle.setText(secondActivity.getTitle());
				holder.secondPrice.setText("￥" + secondActivity.getPrice());
				holder.secondRow.setTag(secondActivity);
				holder.secondInterestCount.setText(secondActivity
						.getInterestCout() + "");
				holder.secondAction.setTag(secondActivity);
				if (secondActivity.getTag() == 2) {
					if (secondActivity.isInterested()) {
						holder.secondAction.setText("已添想去");
						holder.secondAction.setEnabled(false);
					} else {
						holder.secondAction.setText("添加想去");
						holder.secondAction.setEnabled(true);
					}
				} else {
					if (secondActivity.isApplyed()) {
						holder.secondAction.setText("已经报名");
						holder.secondAction.setEnabled(false);
					} else {
						holder.secondAction.setText("立即报名");
						holder.secondAction.setEnabled(true);
					}
				}
			}

		}

		return convertView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_second_action:
		case R.id.activity_action:
			// The tag set in getView identifies the activity behind the tapped half.
			ClubActivity activity = (ClubActivity) v.getTag();
			if (activity.getTag() == 2) {
				TextView activityInterestView = null;
				if (v.getId() == R.id.activity_action) {
					// The count view is looked up from the button's parent, so it must sit inside
					// that same parent to be found and handed to the callback.
					activityInterestView = (TextView) ((View) v.getParent())
							.findViewById(R.id.personal_page_activity_interest_count);

				} else {
					activityInterestView = (TextView) ((View) v.getParent())
							.findViewById(R.id.activity_second_interest_count);
				}
				attemptEnroll((TextView) v, activityInterestView);
			} else {
				// For activities whose tag is not 2, the action button opens the detail screen
				// with the same extras as a row tap, instead of enrolling.
				Intent i = new Intent(page, ActivityDetail.class);
				i.putExtra("activity_id", activity.getActivityId());
				i.putExtra("club_id", activity.getClubId());
				page.startActivity(i);
			}

			break;
		case R.id.activity_row_second:
		case R.id.activity_row:
			// The row tag gives the activity and club ids for the detail screen of the tapped
			// half.
			ClubActivity c = (ClubActivity) v.getTag();
			Intent i = new Intent(page, ActivityDetail.class);
			i.putExtra("activity_id", c.getActivityId());
			i.putExtra("club_id", c.getClubId());

			page.startActivity(i);
			break;
		}
	}

	/**
	 * Logged-out users are sent to Login from page with request code 1001. Otherwise
	 * ActivityEnrollTask runs on a new thread, and ActivityEnrollCallback receives the button and
	 * count view so it can update both afterwards.
	 */
	private void attemptEnroll(TextView v, TextView interestCountText) {
		AppContext appcontext = (AppContext) page.getApplicationContext();
		if (false == appcontext.isLogin()) {
			Intent i = new Intent(page, Login.class);
			page.startActivityForResult(i, 1001);

			page.overridePendingTransition(R.anim.enter_from_right,
					R.anim.exit_to_left);
		} else {

			ClubActivity activity = (ClubActivity) v.getTag();

			ActivityEnrollCallback callbackWrapper = new ActivityEnrollCallback(
					this, v, activity, interestCountText);
			Runnable task = new ActivityEnrollTask(this, appcontext,
					activity, callbackWrapper);
			new Thread(task).start();
		}
	}
}
