/*
 * Club leader list built on the generic swipe-back list activity. requestNetData asks ActivityApi
 * for the current page of leaders of the model's club_id. Tapping a row opens that leader's
 * PersonalPage for a result, but only once the user is logged in. When PersonalPage returns, the
 * tapped row's follow button, follow flag and fan count are updated in place. When login returns
 * with a result, the list reloads from page 1.
 */
package com.lorroza.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.api.ActivityApi;
import com.lorroza.app.adapter.ListViewLeaderList;
import com.lorroza.app.bean.LeaderListBean;
import com.lorroza.core.basecomponent.BaseSwipeBackListActivity;
import com.lorroza.core.baseutils.StringUtils;

/**
 * 俱乐部领队列表
 *
 */
public class LeaderList extends
    BaseSwipeBackListActivity<LeaderListBean, ListViewLeaderList> {
    public static final int REQUEStCODE_PERSONAL = 1000;
    public static final int LOGIN_TAG = 1001;

    @Override
    public void requestNetData() {
        int logInUid = AppContext.getInstance().getLoginUid();
        ActivityApi.getClubLeaders(page, logInUid,
                StringUtils.toInt(getModel().get("club_id")), handler);
    }

    @Override
    public String getTitleText() {
        // The model must hold a lorroza_title entry.
        return getModel().get("lorroza_title").toString();
    }

    @Override
    public void onListItemClick(View v, final LeaderListBean item, int position) {
        if (!AppContext.getInstance().isLogin()) {
            // When the user is not logged in, the login screen opens with request code LOGIN_TAG
            // and the click goes no further.
            AppContext.getInstance().showLoginActivityForResult(this, LOGIN_TAG, R.string.club_login_suggest);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("home_page_id", item.getProfile().getUserId());
        // Remembered so onActivityResult can update this row. It is cleared after every result.
        clickedView = v.findViewById(R.id.image_follow);
        toActivityForResult(PersonalPage.class, bundle, REQUEStCODE_PERSONAL);
    }

    private View clickedView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEStCODE_PERSONAL) {
            // The follow view's tag must hold the row's LeaderListBean. An enabled button means
            // not followed. For example, with 20 fans a result of false disables the button, marks
            // the leader followed, and shows 21 with the followed background.
            if (clickedView != null && data != null && data.hasExtra("result")) {
                clickedView.setEnabled(data.getBooleanExtra("result", clickedView.isEnabled()));
                LeaderListBean clickItem = (LeaderListBean) clickedView.getTag();
                clickItem.setFollowed(!clickedView.isEnabled());
                if (!clickItem.isFollowed()) {
                    clickItem.getUserStatistic().setFansCount(clickItem.getUserStatistic().getFansCount() - 1);
                    clickedView.setBackgroundResource(R.drawable.club_follow_bg);
                } else {
                    clickItem.getUserStatistic().setFansCount(clickItem.getUserStatistic().getFansCount() + 1);
                    clickedView.setBackgroundResource(R.drawable.club_followed_bg);
                }
                final TextView followNumber = (TextView) ((View) clickedView.getParent()).findViewById(R.id.follow_number);
                followNumber.setText(String.valueOf(clickItem.getUserStatistic().getFansCount()));

            }
        } else if (requestCode == LOGIN_TAG) {
            if (data != null && data.hasExtra("result")) {
                showProgressDialog();
                page = 1;
                requestNetData();
            }
        }
        clickedView = null;
    }
}
