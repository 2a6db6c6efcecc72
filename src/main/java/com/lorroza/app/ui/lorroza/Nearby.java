/*
 * Activity that lists users near the device's last known location, paging through the shared list
 * base class. requestNetData sends the location, the page and the logged-in uid to ApiRequests.
 * Tapping a row opens the user's personal page, or first asks for login with LOGIN_TAG. After a
 * login, onActivityResult reloads from page 1. onEventMainThread updates followed flags from
 * PersonalPageNew events.
 */
package com.lorroza.app.ui.lorroza;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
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

public class Nearby extends BaseListActivity<LorroZaBean, ListViewLorroZa> {

    /**
     * LorroZaFg uses this same request code for its own login prompt.
     */
    public static final int LOGIN_TAG = 1001;//登陆标志
    /**
     * Read from AppContext only while still null. Later requests keep the first location found,
     * even if AppContext's value changes.
     */
    Location lastLocation;

    @Override
    public void requestNetData() {
        // With no location at all, the request is sent with 0, 0 as coordinates.
        double latitude = 0, longitude = 0;
        int loginId = AppContext.getInstance().getLoginUid();
        if (lastLocation == null) lastLocation = AppContext.getInstance().getLastLocation();
        if (lastLocation != null) {
            latitude = lastLocation.getLatitude();
            longitude = lastLocation.getLongitude();
        }
        ApiRequests.getNearbyList(page, loginId, latitude, longitude, pagingFlag, handler);
    }

    @Override
    public String getEmptyText() {
        // A fixed literal, not a string resource, so it is not translated.
        return "空空如也";
    }

    @Override
    public String getTitleText() {
        return getIntent().getExtras().getString("lorroza_title");
    }

    @Override
    public void onListItemClick(View view, LorroZaBean entity, int position) {
        if (!AppContext.getInstance().isLogin()) {
            AppNavigator.startLoginForResultWithToast(this, LOGIN_TAG, R.string.message_unlogin);
            return;
        }
        AppNavigator.startPersonalPage((Context) this, entity.getUserId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == LOGIN_TAG) {
            if (data != null && data.hasExtra("result")) {
                // 刷新数据
                showProgressDialog();
                page = 1;
                // Resetting page to 1 makes the reload fetch the first page again rather than the
                // next one.
                requestNetData();

            }
        }
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        if (adapter == null) return;
        // 刷新关注状态
        if (PersonalPageNew.TAG.equals(event.getType())) {
            PersonalPageNew.FollowMessage is = (PersonalPageNew.FollowMessage) event.getMessge();
            // Every row whose user id matches gets the new followed flag.
            for (LorroZaBean  data : adapter.getData()) {
                if (is.userId == data.getUserId()) data.setFollowed(is.isFollowed);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
