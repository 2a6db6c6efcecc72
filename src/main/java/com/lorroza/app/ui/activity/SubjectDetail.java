/*
 * A paged list of club activities built on BaseListActivity, whose request, title and empty view
 * depend on extras from the launching intent. readArguments runs before super.onCreate, so
 * subjectType, title and the ids are set when base-class set-up runs. requestNetData picks one of
 * four requests by subjectType and passes the base class's page, pagingFlag and handler. Tapping
 * an item raises its shown view count locally and opens the activity's detail screen.
 */
package com.lorroza.app.ui.activity;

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
import com.lorroza.core.basecomponent.BaseListActivity;

public class SubjectDetail extends BaseListActivity<ClubActivity, ListViewActivity>
{
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_BANNER_ID = "banner_id";
    public static final String EXTRA_SUBJECT_OPENTYPE = "subject_type";
    public static final String ID = "user_id";
    /**
     * Stays -1 without extras, and is 0 if the key is missing; neither matches a branch in
     * requestNetData, so no request is sent.
     */
    private int subjectType = -1;
    private String title = null;
    private int bannerId = -1;
    private int userId;
    
    private String locationCity = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        readArguments();
        super.onCreate(savedInstanceState);
    }
    
    private void readArguments()
    {
        Bundle args = getIntent().getExtras();
        if(args != null)
        {
            // The city is read only when extras exist and is used only by type 3.
            locationCity = AppContext.getInstance().getProperty("location_city");
            subjectType = args.getInt(EXTRA_SUBJECT_OPENTYPE);
            bannerId = args.getInt(EXTRA_BANNER_ID);
            title = args.getString(EXTRA_TITLE);
            userId = args.getInt(ID);
        }
    }
    
    @Override
    public void requestNetData()
    {
        // Type 3 loads a banner's activities for the saved city, 4 loads recommendations for the
        // logged-in user, and 9 and 10 load lists for userId with pagingFlag; any other type sends
        // nothing.
        if(subjectType == 3)
        {
            ApiRequests.getSubjectActivities(bannerId, locationCity, page, handler);
        }
        else if(subjectType == 4)
        {
            ApiRequests.getFollowedActivityRecommend(page, AppContext.getInstance().getLoginUid(), handler);
        }else if(subjectType == 9){
        	ApiRequests.getWantGoList(userId,page,pagingFlag, handler);
        }else if(subjectType == 10){
        	ApiRequests.getApplyActivitiesList(userId, page, pagingFlag, handler);
        }
    }
    
    @Override
    public String getTitleText()
    {
        return title;
    }
    
    @Override
    public View getEmptyView()
    {
        // Only type 4 supplies a custom empty view; the others return null.
        if(subjectType == 4)
        {
            return LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        }
        else
            return null;
    }
    
    @Override
    public String getEmptyText()
    {
        return "还没有活动";
    }
    
    @Override
    public void onListItemClick(View view, ClubActivity activity, int position)
    {
        // The count is raised locally only, before the detail screen opens; for example, 41
        // becomes 42 and the row shows "42浏览".
        activity.setViewCount(activity.getViewCount() + 1);
        ((TextView)view.findViewById(R.id.activity_item_viewcount)).setText(String.valueOf(activity.getViewCount()) + "浏览");
        AppNavigator.openActivityDetail(this, activity.getActivityId());
    }
}
