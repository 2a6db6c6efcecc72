/*
 * Shows a paged list of nearby users, requesting each page with the login uid, current coordinates
 * and paging flag. Tapping a row asks logged-out users to log in for a result; logged-in users
 * open PersonalPage for a result. When PersonalPage returns, its "result" extra updates the follow
 * button of the tapped row. When login returns, the list reloads from page 1.
 */
package com.lorroza.app.ui;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.adapter.ListViewLorroZa;
import com.lorroza.app.api.ActivityApi;
import com.lorroza.app.bean.LorroZaNew;
import com.lorroza.core.basecomponent.BaseSwipeBackListActivity;

/**
 * 附近的人Activity
 * 
 */

public class Nearby extends
		BaseSwipeBackListActivity<LorroZaNew, ListViewLorroZa> {

	/**
	 * Request code for the login screen started from onListItemClick.
	 */
	public static final int LOGIN_TAG = 1001;

	/**
	 * Request code for PersonalPage.
	 */
	public static final int REQUEStCODE_PERSONAL = 1000;

	/**
	 * Follow button of the row last opened; cleared after every activity result.
	 */
	private View clickedView;

	/**
	 * Cached after the first successful lookup; while it stays null, requests send 0 for both
	 * coordinates.
	 */
	Location location;

	@Override
	public void requestNetData() {
		double latitude = 0;
		double longitude = 0;
		int uid = AppContext.getInstance().getLoginUid();

		if (location == null) {
			location = AppContext.getInstance().getLastLocation();
		}

		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}

		ActivityApi.getNearbyUsers(page, uid, latitude, longitude,
				pagingFlag, handler);
	}

	@Override
	public String getEmptyText() {
		return "空空如也";
	}

	@Override
	public String getTitleText() {
		return getModel().get("lorroza_title").toString();
	}

	@Override
	public void onListItemClick(View view, LorroZaNew in, int position) {
		if (!AppContext.getInstance().isLogin()) {
			AppContext.getInstance().showLoginActivityForResult(this, LOGIN_TAG,
					R.string.login_attention);
		} else {
			Bundle bundle = new Bundle();
			bundle.putInt("home_page_id", in.getUserId());
			// The button is remembered so its state can be updated when PersonalPage returns.
			clickedView = view.findViewById(R.id.tv_attention_friend);
			toActivityForResult(PersonalPage.class, bundle, REQUEStCODE_PERSONAL);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEStCODE_PERSONAL) {
			// 也可以根据点击的View来更新状态
			if (clickedView != null) {
				if (data != null) {
					if (data.hasExtra("result")) {
						// The "result" extra sets the button's enabled state, defaulting to its
						// current state. A disabled button means followed: for example, result
						// false makes followed true and shows the mutual or the one-way followed
						// background, depending on isReverseFollowed. The button's tag is expected
						// to hold the row's LorroZaNew.
						clickedView.setEnabled(data.getBooleanExtra("result",
								clickedView.isEnabled()));
						LorroZaNew dkNew = (LorroZaNew) clickedView.getTag();
						dkNew.setFollowed(!clickedView.isEnabled());
						if (!dkNew.isFollowed()) {
							clickedView
									.setBackgroundResource(R.drawable.btn_attention_add);
						} else {
							if (dkNew.isReverseFollowed()){
								clickedView.setBackgroundResource(R.drawable.btn_each_others_concerns);
							}else{
								clickedView
								.setBackgroundResource(R.drawable.btn_attention_concerned);
							}
						}
					}
				}
			}
		} else if (requestCode == LOGIN_TAG) {
			if (data != null) {
				if (data.hasExtra("result")) {
					showProgressDialog();
					// After a login returns, the list restarts at page 1 with a progress dialog.
					page = 1;
					requestNetData();
				}
			}
		}
		// Cleared for every request code, so a stale row is never updated by a later result.
		clickedView = null;
	}

}
