/*
 * Activity listing a club's members page by page, for the club id in its intent. Tapping a member
 * opens their profile, or asks for login first. A login result reloads from page 1, and follow
 * events from the personal page update the matching rows in place.
 */
package com.lorroza.app.ui.club;

import android.content.Intent;
import android.view.View;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.adapter.ListViewLorroZa;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.LorroZaBean;
import com.lorroza.app.ui.user.PersonalPageNew;
import com.lorroza.core.basecomponent.BaseListActivity;
import com.lorroza.core.basedatatype.EventMessage;

import java.util.List;

public class ClubMember extends BaseListActivity<LorroZaBean,ListViewLorroZa> {

    public static final String EXTRA_CLUB_ID = "club_id";

    @Override
    public void requestNetData() {
        // Read on every request, so every page uses the same club id from the intent.
        int clubId = getIntent().getExtras().getInt(EXTRA_CLUB_ID) ;
        int loginUserId = AppContext.getInstance().getLoginUid() ;
        ApiRequests.getClubMemberList(page,loginUserId,clubId,pagingFlag,handler);
    }

    @Override
    public String getEmptyText() {
        return "";
    }

    @Override
    public String getTitleText() {
        return getIntent().getExtras().getString("lorroza_title").toString();
    }

    @Override
    public void onListItemClick(View v, LorroZaBean data, int position) {
        if (!AppContext.getInstance().isLogin()) {
            // Request code 1001 ties the login result back to onActivityResult.
            AppNavigator.startLoginForResultWithToast(this, 1001, R.string.message_unlogin);
        } else {
            AppNavigator.startPersonalPage(this, data.getUserId());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when the login screen returned data with a result extra; page is reset to 1
        // so the list starts over.
        if (requestCode == 1001 && data != null && data.hasExtra("result")) {
            showProgressDialog();
            page = 1;
            requestNetData();
        }
    }

    @Override
    public void onEventMainThread(EventMessage message) {
        if (adapter != null && PersonalPageNew.TAG.equals(message.getType())) {
            PersonalPageNew.FollowMessage msg = (PersonalPageNew.FollowMessage) message.getMessge();
            List<LorroZaBean> clubList = adapter.getData();
            // Every loaded row with the followed user's id takes the new follow state, then a
            // single notify redraws the list.
            for (LorroZaBean club : clubList) {
                if (msg.userId == club.getUserId()) {
                    club.setFollowed(msg.isFollowed);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
