/*
 * Lists the clubs a user follows, page by page, and opens a club's page when an entry is tapped.
 * The user is the USER_ID extra if present, otherwise the logged-in user.
 */
package com.lorroza.app.ui.club;

import android.os.Bundle;
import android.view.View;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.adapter.ListViewClub;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.Club;
import com.lorroza.core.basecomponent.BaseListActivity;

public class FollowClubs extends BaseListActivity<Club.ClubExtendEntity, ListViewClub>{
    public static final String USER_ID="user_id";
    private int userId=0;
    @Override
    public void requestNetData() {
        // The id is resolved on the first request and then reused. If it resolves to 0, for
        // example with no logged-in user, it is re-resolved on every request.
        if(userId==0) {
            if (getIntent() != null) {
                Bundle bundle = getIntent().getExtras();
                if (bundle != null && bundle.containsKey(USER_ID)) {
                    userId = bundle.getInt(USER_ID);
                } else {
                    userId = AppContext.getInstance().getLoginUid();
                }
            } else {
                userId = AppContext.getInstance().getLoginUid();
            }
        }
        ApiRequests.getInterestClubs(userId,page, handler);
    }

    @Override
    public String getTitleText() {
        return getResources().getString(R.string.attention_title);
    }

    @Override
    public void onListItemClick(View v, Club.ClubExtendEntity item, int position) {
        // Opens the page of the tapped entry's club by its id.
        AppNavigator.startClubPage(this, item.getClub().getClubId());
    }

    @Override
    public String getEmptyText() {
        return getResources().getString(R.string.message_club_empty);
    }
}
