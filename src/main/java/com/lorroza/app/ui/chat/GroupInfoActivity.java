/*
 * Shows a paged list of group members on the BaseListActivity base, with an inflated header and a
 * bottom send bar, and fetches rows through ApiRequests.getGroupMembers. Tapping a member sends a
 * logged-out user to login, or otherwise opens PersonalPageNew for that member and remembers the
 * row's follow button. onActivityResult then either updates that button from the returned "result"
 * flag or, after a login, reloads from page 1. The two request constants tell these results apart.
 */
package com.lorroza.app.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.adapter.ListViewGroupMember;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.GroupMemberBean;
import com.lorroza.app.ui.user.PersonalPageNew;
import com.lorroza.core.basecomponent.BaseListActivity;
import com.lorroza.core.basedatatype.DraweeViewOption;

/**
 * @category 微聊信息界面
 */
public class GroupInfoActivity extends BaseListActivity<GroupMemberBean, ListViewGroupMember> {

	private View clickedView;
	private GroupHeaderHolder headerHolder;

	private DraweeViewOption imageOptions;

	public static final int REQUEStCODE_PERSONAL = 1000;
	public static final int LOGIN_TAG = 1001;

	@Override
	public void onCreate(Bundle instance) {
		int width = AppContext.getInstance().getQuarterWidth();
		imageOptions = DraweeViewOption.getDefaltOpitions(0, R.drawable.bg_default_personal, width);
		imageOptions.setNeedPressedImage(false);
		super.onCreate(instance);
		listview.setPullRefreshEnable(false);
	}

	@Override
	public void requestNetData() {
		// The logged-in user's id goes to the request as authorId, together with the current page
		// and pagingFlag; results come back through handler.
		int authorId = AppContext.getInstance().getLoginUid();
		// No group id reaches this screen; chat id 0 stands where the older call sent "".
		ApiRequests.getGroupMembers(page, 0, authorId, pagingFlag, handler);
	}

	@Override
	public View getHeaderView() {
		View view = LayoutInflater.from(this).inflate(R.layout.header_group_info, null);
		headerHolder = new GroupHeaderHolder(view);
		return view;
	}

	@Override
	public String getEmptyText() {
		return "空空如也";
	}

	@Override
	public String getTitleText() {
		return "聊天设置";
	}

	@Override
	public void onInited() {

	}

	@Override
	public View getBottomView() {
		View view = LayoutInflater.from(this).inflate(R.layout.view_conversation_sendbar, null);
		return view;
	}

	@Override
	public void onListItemClick(View view, GroupMemberBean item, int position) {
		if (!AppContext.getInstance().isLogin()) {
			AppNavigator.startLoginForResultWithToast(this, LOGIN_TAG, R.string.login_tip_person);
		} else {
			Bundle bundle = new Bundle();
			bundle.putInt(PersonalPageNew.USER_ID, item.getMember().getUserId());
			// Remembers the clicked row's follow button so the result from PersonalPageNew can update
			// it; cleared again at the end of onActivityResult.
			clickedView = view.findViewById(R.id.contact_follow_action);
			toActivityForResult(PersonalPageNew.class, bundle, REQUEStCODE_PERSONAL);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEStCODE_PERSONAL) {
			// Nothing changes unless a row was clicked and the profile screen returned a "result"
			// extra; the button's current enabled state is only the fallback value for
			// getBooleanExtra.
			if (clickedView != null && data != null && data.hasExtra("result")) {
				clickedView.setEnabled(data.getBooleanExtra("result", clickedView.isEnabled()));
				// The button's tag must hold this row's GroupMemberBean, or the cast fails.
				GroupMemberBean item = (GroupMemberBean) clickedView.getTag();
				// An enabled button means not followed, so followed is set to the inverse: a
				// returned true gives followed false.
				item.setFollowed(clickedView.isEnabled() ? false : true);
				// Background choice: not followed gives bg_follow, followed with reverse follow
				// gives bg_follow_each, and followed alone gives bg_followed.
				if (!item.getFollowed()) {
					clickedView.setBackgroundResource(R.drawable.bg_follow);
				} else if (item.getReverseFollowed()) {
					clickedView.setBackgroundResource(R.drawable.bg_follow_each);
				} else {
					clickedView.setBackgroundResource(R.drawable.bg_followed);
				}
			}
		} else if (requestCode == LOGIN_TAG) {
			if (data != null && data.hasExtra("result")) {
				// A completed login reloads the member list from page 1 behind a progress dialog.
				showProgressDialog();
				page = 1;
				requestNetData();
			}
		}
		// Cleared for every request code, so a later result never writes to a stale row view.
		clickedView = null;
	}

	static class GroupHeaderHolder {
		GroupHeaderHolder(View view) {
		}
	}

}
