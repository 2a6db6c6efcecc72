/*
 * List fragment showing a club's activities page by page, for the Club passed in its arguments.
 * onCreate reads that club, and requestNetData asks for the next page using the base class's page,
 * pagingFlag and handler. A tap raises the row's view count on screen before opening the activity
 * detail.
 */
package com.lorroza.app.ui.club;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.adapter.ListViewActivity;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.Club;
import com.lorroza.app.bean.ClubActivity;
import com.lorroza.core.basecomponent.BaseListFragment;
import com.lorroza.core.basedatatype.Entity;

public class ClubActivityFg extends BaseListFragment<ClubActivity, ListViewActivity> {

	Club club;

	@Override
	public void onListItemClick(View v, ClubActivity data, int position) {
		onActivityItemClick(v, data, position);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_club_child;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		club = (Club) getArguments().getSerializable("extra_club");
	}

	@Override
	public void requestNetData() {
		ApiRequests.getClubApplyActivityList(page, club.getClubExtend().getClub().getClubId(), pagingFlag, handler);
	}

	@Override
	public View getEmptyView() {
		// Inflated without a parent; only its message text is replaced.
		View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null);
		TextView emptyMessage = (TextView) emptyView.findViewById(R.id.message_empty);
		emptyMessage.setText(R.string.club_activity_result_empty);
		return emptyView;
	}
	
	public void onActivityItemClick(View view, ClubActivity detail, int position) {
		// The count is raised locally and written straight into the tapped row, so the list shows
		// the new number without reloading; for example, 41 becomes 42.
		detail.setViewCount(detail.getViewCount() + 1);
		TextView viewCount = (TextView) view.findViewById(R.id.activity_item_viewcount);
		viewCount.setText(String.valueOf(detail.getViewCount()) + "");
		AppNavigator.openActivityDetail(getActivity(), detail.getActivityId());
	}
}
