/*
 * Shows a paged list of the leaders of one club and opens a leader's personal page when a row is
 * tapped. requestNetData sends the current page, the logged-in uid and the club id to ApiRequests,
 * with the shared handler receiving the reply. A tap while logged out starts the login screen for
 * LOGIN_TAG instead. onActivityResult then reloads from page 1. onEventMainThread keeps each row's
 * followed flag in step with follow changes that PersonalPageNew posts.
 */
package com.lorroza.app.ui.club;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.adapter.ListViewLeaderList;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.LeaderListBean;
import com.lorroza.app.ui.user.PersonalPageNew;
import com.lorroza.core.basecomponent.BaseListActivity;
import com.lorroza.core.basedatatype.EventMessage;
import com.lorroza.core.baseutils.StringUtils;

/**
 * Paged list of club leaders for the club whose id arrives in the "club_id" extra. The title comes
 * from the "lorroza_title" extra.
 */
public class LeaderList extends BaseListActivity<LeaderListBean, ListViewLeaderList> {


    /**
     * Request code for the login prompt that onListItemClick starts. It has the same value, 1001,
     * as Nearby.LOGIN_TAG.
     */
    public static final int LOGIN_TAG = 1001;

    @Override
    public void requestNetData() {
        int loginId = AppContext.getInstance().getLoginUid();
        // getExtras() must be non-null here. A missing "club_id" reads as 0 from Bundle.getInt.
        ApiRequests.getClubLeaderList(page, loginId, StringUtils.toInt(getIntent().getExtras().getInt("club_id")), handler);
    }

    @Override
    public String getTitleText() {
        return getIntent().getExtras().getString("lorroza_title");

    }

    @Override
    public void onListItemClick(View view, LeaderListBean entity, int position) {
        if (!AppContext.getInstance().isLogin()) {
            // The method returns right after the prompt, so no personal page opens until the user
            // taps again after logging in.
            AppNavigator.startLoginForResultWithToast(this, LOGIN_TAG, R.string.message_unlogin);
            return;
        }
        AppNavigator.startPersonalPage((Context) this, entity.getProfile().getUserId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == LOGIN_TAG) {
            // The list reloads only when the returned intent carries a "result" extra. resultCode
            // itself is not checked.
            if (data != null && data.hasExtra("result")) {
                // 刷新数据
                showProgressDialog();
                // Resetting page makes the reload fetch the first page again rather than the next
                // one.
                page = 1;
                requestNetData();
            }
        }
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        // Events that arrive before the list adapter exists are dropped. Rows loaded later come
        // from the server with their own flags.
        if (adapter == null) return;
        // 刷新关注状态
        if (PersonalPageNew.TAG.equals(event.getType())) {
            PersonalPageNew.FollowMessage is = (PersonalPageNew.FollowMessage) event.getMessge();
            for (LeaderListBean  data : adapter.getData()) {
                // Every row for that user gets the new flag, and the list is redrawn once after
                // the loop.
                if (is.userId == data.getProfile().getUserId()) data.setFollowed(is.isFollowed);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
