/*
 * Lists the activities tied to the user named by the "user_id" extra, page by page, with that
 * user's "user_name" as the title. Tapping an entry opens its detail page.
 */
package com.lorroza.app.ui.club;

import android.view.View;
import android.widget.TextView;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.adapter.ListViewClubActivity;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.ClubActivity;
import com.lorroza.core.basecomponent.BaseListActivity;

public class LeadActivities extends BaseListActivity<ClubActivity,ListViewClubActivity>{

    @Override
    public String getTitleText() {
        // Assumes the intent has extras. A missing "user_name" gives a null title.
        return getIntent().getExtras().getString("user_name");
    }

    @Override
    public void requestNetData() {
        int userId=getIntent().getExtras().getInt("user_id");
        // The logged-in user's id is sent along with the listed user's id, so both take part in
        // the request.
        ApiRequests.getActivities(AppContext.getInstance().getLoginUid(),userId,0,-1,page,pagingFlag,handler);
    }
    @Override
    public View getEmptyView() {
        View view= getLayoutInflater().inflate(R.layout.view_empty, null);
        ((TextView)view.findViewById(R.id.message_empty)).setText("没有活动~");
        return view;
    }
    @Override
    public void onListItemClick(View v, ClubActivity item, int position) {
        // The view count is bumped on the local item before opening the detail page, so the list
        // can show the new count without a reload.
        item.setViewCount(item.getViewCount()+1);
        AppNavigator.openActivityDetail(this, item.getActivityId());
    }
}
