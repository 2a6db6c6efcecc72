/*
 * Renders club activities as rows with title, venue, start time, remaining places, sign-up
 * deadline, price and cover image, and swaps the buttons for a finished label once the deadline
 * has passed. The invite button opens a share dialog and the sign-up button opens the detail page,
 * each reading the activity from its own view tag. Those tags are rewritten whenever a row is
 * bound to a different item. The share dialog is created on first use and kept for later shares
 * and for passing on activity results.
 */
package com.lorroza.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.bean.ClubActivity;
import com.lorroza.app.widget.ShareDialog;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.basedatatype.ListBaseAdapter;
import com.lorroza.core.baseutils.FrescoLoader;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.baseutils.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yuntongxun.ecdemo.common.utils.DateFormatUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ListViewUserActivity extends ListBaseAdapter<ClubActivity> {
	/**
	 * Built once from a placeholder drawable and the app's half width, and reused for every row's
	 * cover image.
	 */
	DraweeViewOption imageOption = DraweeViewOption.getDefaltOpitions(0, R.drawable.lorroza_no_picture_small, AppContext.getInstance().getHalfWidth());
	private ShareDialog shareDialog;
	@Override
	protected View getRealView(final int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		// A row is built fresh when there is no recycled view or the recycled view has no holder
		// tag; the two button listeners are attached only here, once per row view.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ItemHolder();
			convertView = getLayoutInflater().inflate(R.layout.wantgo_activity_item, null);
			holder.icon = (SimpleDraweeView) convertView.findViewById(R.id.want_go_item_icon);
			holder.introView = (TextView) convertView.findViewById(R.id.want_go_item_introduction);
			holder.placeView = (TextView) convertView.findViewById(R.id.want_go_item_place);
			holder.timeView = (TextView) convertView.findViewById(R.id.want_go_item_time);
			holder.remainView = (TextView) convertView.findViewById(R.id.want_go_item_remain);
			holder.endTimeView = (TextView) convertView.findViewById(R.id.want_go_item_end_time);
			holder.priceView = (TextView) convertView.findViewById(R.id.want_go_item_price);
			holder.finishView = (TextView) convertView.findViewById(R.id.want_go_finish);
			holder.inviteButton = (Button) convertView.findViewById(R.id.want_go_item_invite);
			holder.inviteButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					if (view.getTag() != null && view.getTag() instanceof ClubActivity) {
						share((ClubActivity) view.getTag());
					}
				}
			});
			holder.signUpButton = (Button) convertView.findViewById(R.id.want_go_sign_up);
			holder.signUpButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (v.getTag() instanceof ClubActivity) {
						AppNavigator.openActivityDetail(getContext(), ((ClubActivity) v.getTag()).getActivityId());
					}
				}
			});
			convertView.setTag(holder);
		} else  {
			holder = (ItemHolder) convertView.getTag();
		}
		ClubActivity item = getItem(position);
		// The row is rewritten unless introView's tag holds this item's activity id and the
		// sign-up button holds this very item; a refreshed item with the same id is rebound.
		if (!(holder.introView.getTag() != null && holder.introView.getTag().equals(item.getActivityId()) && holder.signUpButton.getTag() == item)) {
			holder.introView.setTag(Integer.valueOf(item.getActivityId()));
			holder.inviteButton.setTag(item);
			holder.signUpButton.setTag(item);
			holder.introView.setText(item.getTitle());
			holder.placeView.setText( "活动地点: " + item.getDestination());
			holder.timeView.setText( "活动时间: " + DateFormatUtils.formatStartDate(item.getBeginTime()));
			// A maximum of 0 means unlimited and is marked as -1; otherwise the remainder is max
			// minus applicants, clamped at 0, so 20 and 5 give 15 and 20 and 23 give 0.
			int maxPeoples = item.getMaxPeoples();
			int applicantPeoples = item.getApplicantPeoples();
			int remain;
			if (maxPeoples == 0) {
				remain = -1;
			} else {
				remain = maxPeoples - applicantPeoples;
				if (remain < 0) {
					remain = 0;
				}
			}
			if (remain == -1) {
				holder.remainView.setText( "剩余名额: 不限");
			} else {
				holder.remainView.setText( "剩余名额: " + remain + "人");
			}
			holder.endTimeView.setText( "报名截止: " + getDayLabel(item.getDeadline()));
			holder.priceView.setText( "￥" + item.getAmount());
			
			// Once TimeUtils.isPost reports the deadline as past, the finished label replaces both
			// buttons; both branches set all three visibilities because a recycled row may still
			// be in the other state.
			if (TimeUtils.isPost(item.getDeadline())) {
				holder.finishView.setVisibility(View.VISIBLE);
				holder.inviteButton.setVisibility(View.GONE);
				holder.signUpButton.setVisibility(View.GONE);
			} else {
				holder.finishView.setVisibility(View.GONE);
				holder.inviteButton.setVisibility(View.VISIBLE);
				holder.signUpButton.setVisibility(View.VISIBLE);
			}
			FrescoLoader.getInstance().lorrozaDisplayImage(item.getCover(), holder.icon, imageOption);
		}
		return convertView;
	}
	
	private void share(ClubActivity item) {
		String title = item.getTitle();
		// Points at the detail page on the club's own domain; activity 42 gives a path of
		// /activity/detail?id=42.
		String url = String.format("http://%s/activity/detail?id=%d", item.getClubDomain(), item.getActivityId());
		String logoUrl = item.getCover();
		String content = item.getSpot();
		// The share text falls back to the title when the activity has no spot text.
		if (StringUtils.isEmpty(content)) {
			content = title;
		}
		ShareDialog.ShareInfo share = new ShareDialog.ShareInfo();
		share.logoUrl = logoUrl;
		share.pageId = 0;
		share.title = title;
		share.sourceId = item.getActivityId();
		share.content = content;
		share.url = url;
		share.hasImage = false;
		share.kind = 2;
		// The adapter's context is cast to Activity, so the adapter must be created with an
		// Activity context.
		share.activity = (Activity) getContext();
		// Created once and reused; each later share only swaps in a new ShareInfo before showing
		// it.
		if (shareDialog == null) {
			shareDialog = new ShareDialog(this.getContext()).setCancelable(true)
					.setCanceledOnTouchOutside(true);
		}
		shareDialog.setShareInfo(share);
		shareDialog.show();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Passes activity results on to the share dialog for it to handle.
		shareDialog.onActivityResult(requestCode, resultCode, intent);
	}
	
	public String getDayLabel(long time) {
		// Gives a relative label for today, tomorrow or the day after; any other day falls through
		// to a two-digit month/day string.
		if (TimeUtils.isToday(time)) {
			return "今天";
		} else if (TimeUtils.isTommorrow(time)) {
			return "明天";
		} else if (TimeUtils.isAfterTommorrow(time)) {
			return "后天";
		} else {
			SimpleDateFormat format = new SimpleDateFormat("MM/dd");
			return format.format(new Date(time));
		}
	}

	/**
	 * Views of one row, looked up once; the two buttons also carry the bound ClubActivity in their
	 * tags.
	 */
	static class ItemHolder {

		private SimpleDraweeView icon;
		private TextView introView;
		private TextView placeView;
		private TextView timeView;
		private TextView remainView;
		private TextView endTimeView;
		private TextView priceView;
		private TextView finishView;
		Button inviteButton;
		Button signUpButton;
	}
}
