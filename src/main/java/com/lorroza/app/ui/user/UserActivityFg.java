/*
 * A paged list fragment of club activities for the logged-in user, filtered by the
 * "activity_status" and "activity_type" arguments read in onCreate. requestNetData sends these
 * with the base class's page, pagingFlag and handler. Tapping a row raises that activity's view
 * count by one and opens its detail screen.
 */
package com.lorroza.app.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.adapter.ListViewActivity;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.ClubActivity;
import com.lorroza.core.basecomponent.BaseListFragment;

public class UserActivityFg extends BaseListFragment<ClubActivity, ListViewActivity> {
    private int activityStatus;
    private int activityType;

    @Override
    public void onListItemClick(View item, ClubActivity entity, int position) {
        openActivity(item, entity, position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityStatus = getArguments().getInt("activity_status");
        activityType = getArguments().getInt("activity_type");
    }

    @Override
    public void requestNetData() {
        int userId = AppContext.getInstance().getLoginUid();
        // The logged-in id is passed as both user arguments, along with the type and status
        // filters.
        ApiRequests.getActivities(userId, userId, activityType, activityStatus, page, pagingFlag, handler);
    }

    @Override
    public View getEmptyView() {
        View emptyLayout = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null);
        TextView message = (TextView) emptyLayout.findViewById(R.id.message_empty);
        message.setText("没有活动~");
        return emptyLayout;
    }

    public void openActivity(View v, ClubActivity clubActivity, int position) {
        // Only the in-memory item's count changes here; the detail screen is opened by activity
        // id.
        clubActivity.setViewCount(clubActivity.getViewCount() + 1);
        AppNavigator.openActivityDetail(getActivity(), clubActivity.getActivityId());
    }
}
