/*
 * Shows the signed-in user's profile header, order counters, message badge and up to three
 * activities, all inside the header of a pull-to-refresh XListView. onCreateView builds the views.
 * lazyLoad, and onResume once the fragment is initialized, call refreshUserInfo and then
 * loadStatistics. loadStatistics issues request id 0, which doInBackGroud answers with a Message
 * code that onPostExecute turns into UI changes through show_statistics. The user and firstLoad
 * fields carry state between those calls: user detects an account switch, and firstLoad decides
 * whether the spinner runs and whether a failure swaps in the empty view.
 */
package com.lorroza.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.adapter.ActivityListAdapter;
import com.lorroza.app.base.BaseLazyFragment;
import com.lorroza.app.bean.ClubActivity;
import com.lorroza.app.bean.MineStatic;
import com.lorroza.app.bean.User;
import com.lorroza.app.common.AsyncTaskInterface;
import com.lorroza.app.common.DraweeViewOption;
import com.lorroza.app.common.FrescoLoader;
import com.lorroza.app.widget.MineImageItem;
import com.lorroza.app.widget.PersonalInfo;
import com.lorroza.core.AppException;
import com.lorroza.core.basedatatype.Base;
import com.lorroza.core.basewidget.XListView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class MineTab extends BaseLazyFragment implements View.OnClickListener, AsyncTaskInterface {

	private PersonalInfo personalInfo;
	/**
	 * Inflated on its own and attached as the list header, so every profile widget below is looked
	 * up here rather than in the fragment layout.
	 */
	private View headerView;
	private XListView listView;

	private View userInfoView;

	private MineImageItem waitPayItem;
	private MineImageItem appliedItem;
	private MineImageItem refundItem;
	private MineImageItem allOrdersItem;

	private View inviteView;
	private View followClubsView;
	private View activityView;
	private View manageView;

	private ViewGroup joinClubPanel;
	private ViewGroup createClubPanel;
	private ImageView loadingIcon;
	private Button toMainButton;

	private ViewGroup activityList;

	private View emptyView;

	private ImageView settingButton;
	private ImageView messageButton;

	/**
	 * Snapshot of the login info from the last refresh; its uid is compared in refreshUserInfo to
	 * tell whether the account changed.
	 */
	private User user;

	/**
	 * Built in onCreateView with the default article placeholder and half the screen width; used
	 * only for activity logos in show_statistics.
	 */
	DraweeViewOption imageOptions;

	/**
	 * True until a statistics request succeeds; reset to true when the account changes so the
	 * spinner and the empty-view fallback come back.
	 */
	private boolean firstLoad = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Registered before initViews so the callback is in place before any request can be
		// issued.
		setTaskInterface(this);
		imageOptions = DraweeViewOption.getDefaltOpitions(0,
				R.drawable.bg_default_article, AppContext.getInstance().getHalfWidth());
		View view = inflater.inflate(R.layout.fg_mine, null);
		initViews(view);
		return view;
	}

	private void initViews(View view) {

		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_mine, null);

		messageButton = (ImageView) view.findViewById(R.id.tab4_btnRight);
		settingButton = (ImageView) view.findViewById(R.id.tab4_btnLeft);
		listView = (XListView) view.findViewById(R.id.xlv_my_activities);
		personalInfo = (PersonalInfo) headerView.findViewById(R.id.tab4_header_info);
		waitPayItem = (MineImageItem) headerView.findViewById(R.id.list_item_wait_pay);
		appliedItem = (MineImageItem) headerView.findViewById(R.id.list_item_applied);
		refundItem = (MineImageItem) headerView.findViewById(R.id.list_item_refund);
		allOrdersItem = (MineImageItem) headerView.findViewById(R.id.list_all_item_order);
		inviteView = headerView.findViewById(R.id.rl_invite_friends);
		followClubsView = headerView.findViewById(R.id.rl_follow_clubs);
		activityView = headerView.findViewById(R.id.rl_my_activites);
		manageView = headerView.findViewById(R.id.rl_manage_my_activites);
		userInfoView = headerView.findViewById(R.id.rl_user_info);
		toMainButton = (Button) headerView.findViewById(R.id.btn_to_clubs);
		joinClubPanel = (ViewGroup) headerView.findViewById(R.id.ll_join_club);
		createClubPanel = (ViewGroup) headerView.findViewById(R.id.ll_create_club);
		loadingIcon = (ImageView) headerView.findViewById(R.id.loading_icon);
		emptyView = headerView.findViewById(R.id.empty_view);
		activityList = (ViewGroup) headerView.findViewById(R.id.ll_activities);
		messageButton.setOnClickListener(this);
		// Avatar taps arrive in onClick under the iv_avatar or tv_nickname ids.
		personalInfo.setOnAvatarClick(this);
		settingButton.setOnClickListener(this);
		waitPayItem.setOnClickListener(this);
		appliedItem.setOnClickListener(this);
		refundItem.setOnClickListener(this);
		allOrdersItem.setOnClickListener(this);
		inviteView.setOnClickListener(this);
		followClubsView.setOnClickListener(this);
		activityView.setOnClickListener(this);
		toMainButton.setOnClickListener(this);
		userInfoView.setOnClickListener(this);

		listView.setHeadView(headerView);
		// The adapter starts empty and is never filled here; activities appear in the header's
		// three fixed rows instead.
		listView.setAdapter(new ActivityListAdapter(getActivity(), new ArrayList<ClubActivity>()));
		// Only pull-to-refresh is offered; there is no paging, since the whole screen comes from
		// one statistics call.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new MineTabListListener(this));
	}

	/**
	 * Replaces the cached user with fresh login info, then adapts the leader-only rows and the
	 * user-info button. If the uid is the same, the fan and follow counts saved by show_statistics
	 * are copied onto the new object. If it differs, the old order badges are zeroed and firstLoad
	 * is reset. For example, going from uid 5 to uid 9 clears the wait-pay, applied and refund
	 * counts. Nothing happens while logged out.
	 */
	private void refreshUserInfo() {
		User user2 = AppContext.getInstance().getLoginInfo();
		if (AppContext.getInstance().isLogin()) {
			if (user != null && user2.getUid() == user.getUid()) {
				if (user != null) {
					user2.setFans(user.getFans());
					user2.setAttentions(user.getAttentions());
				}
			} else {
				if (user != null) {
					if (user2.getUid() != user.getUid()) {
						waitPayItem.setCount(0);
						appliedItem.setCount(0);
						refundItem.setCount(0);
					}
				}
				firstLoad = true;
			}
			user = user2;

			personalInfo.setUser(this.user, false);
			// Leaders see the activity and manage rows and a manage icon; everyone else gets them
			// hidden and an apply-club icon with different text.
			if (user.isLeader()) {
				activityView.setVisibility(View.VISIBLE);
				manageView.setVisibility(View.VISIBLE);
				ImageView userInfoBtn = (ImageView) userInfoView.findViewById(R.id.iv_mine_user_info);
				userInfoBtn.setImageResource(R.drawable.icon_my_manage_btn);
				TextView userInfo = (TextView) userInfoView.findViewById(R.id.tv_mine_user_info);
				userInfo.setText(getActivity().getResources().getString(R.string.person_center_1));
			} else {
				activityView.setVisibility(View.GONE);
				manageView.setVisibility(View.GONE);
				ImageView userInfoBtn = (ImageView) userInfoView.findViewById(R.id.iv_mine_user_info);
				userInfoBtn.setImageResource(R.drawable.icon_apply_club_btn);
				TextView userInfo = (TextView) userInfoView.findViewById(R.id.tv_mine_user_info);
				userInfo.setText(getActivity().getResources().getString(R.string.person_center_5));
			}
		}
	}

	/**
	 * Runs the spinner only on a first load, so later refreshes update silently; logged-out users
	 * trigger no request.
	 */
	final void loadStatistics() {
		if (AppContext.getInstance().isLogin()) {
			if (firstLoad) {
				Animation rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
				loadingIcon.startAnimation(rotateAnimation);
			}
			sendMessage(0, new String[0]);
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent;

		// One dispatcher for the title buttons, the header rows and the activity names; most
		// targets first send logged-out users to the login screen.
		switch (view.getId()) {
		case R.id.tab4_btnRight:// 消息
			if (AppContext.getInstance().isLogin()) {
				intent = new Intent(getActivity(), MyMessage.class);
				startActivity(intent);
			} else {
				AppContext.getInstance().showLoginActivity(getActivity());
			}
			break;
		case R.id.tab4_btnLeft:// 设置
			intent = new Intent(getActivity(), Setting.class);
			startActivity(intent);
			break;
		case R.id.iv_avatar:// 车友头像
		case R.id.tv_nickname:// 车友昵称
			if (AppContext.getInstance().isLogin()) {
				intent = new Intent(getActivity(), UserInfo.class);
				startActivity(intent);
			} else {
				AppContext.getInstance().showLoginActivity(getActivity());
			}
			break;
		case R.id.list_all_item_order:// 全部订单
			if (!AppContext.getInstance().isLogin()) {
				AppContext.getInstance().showLoginActivity(getActivity());
			} else {
				// The "index" extra picks the starting page in Order: 0 for all orders, then 1, 2
				// and 3 for the wait-pay, applied and refund items below.
				intent = new Intent(getActivity(), Order.class);
				intent.putExtra("index", 0);
				startActivity(intent);
			}
			break;
		case R.id.list_item_wait_pay:// 待支付
			if (!AppContext.getInstance().isLogin()) {
				AppContext.getInstance().showLoginActivity(getActivity());
			} else {
				intent = new Intent(getActivity(), Order.class);
				intent.putExtra("index", 1);
				startActivity(intent);
			}
			break;
		case R.id.list_item_applied: // 已报名
			if (!AppContext.getInstance().isLogin()) {
				AppContext.getInstance().showLoginActivity(getActivity());
			} else {
				intent = new Intent(getActivity(), Order.class);
				intent.putExtra("index", 2);
				startActivity(intent);
				// The applied badge is cleared locally as soon as that page is opened, without
				// waiting for new statistics.
				appliedItem.setCount(0);
			}
			break;
		case R.id.list_item_refund: // 已结束
			if (!AppContext.getInstance().isLogin()) {
				AppContext.getInstance().showLoginActivity(getActivity());
			} else {
				intent = new Intent(getActivity(), Order.class);
				intent.putExtra("index", 3);
				startActivity(intent);
			}
			break;
		case R.id.rl_invite_friends:// 邀请好友
			intent = new Intent(getActivity(), Invite.class);
			startActivity(intent);
			break;
		case R.id.rl_follow_clubs: // 我的车协
			// The intent is built before the login check but only started when the user is logged
			// in.
			intent = new Intent(getActivity(), FollowClubs.class);
			if (!AppContext.getInstance().isLogin()) {
				AppContext.getInstance().showLoginActivity(getActivity());
			} else {
				startActivity(intent);
			}
			break;
		case R.id.rl_my_activites:
			if (!AppContext.getInstance().isLogin()) {
				AppContext.getInstance().showLoginActivity(getActivity());
			} else {
				intent = new Intent(getActivity(), Activity.class);
				intent.putExtra("activity_type", 2);
				startActivity(intent);
			}
			break;

		case R.id.rl_user_info:
			// Non-leaders are routed through activityView.performClick, which runs the
			// rl_my_activites case (activity_type 2, or the login prompt) even though that row is
			// hidden for them; leaders open the same screen with activity_type 0.
			if (!user.isLeader()) {
				activityView.performClick();
			} else {
				intent = new Intent(getActivity(), com.lorroza.app.ui.Activity.class);
				intent.putExtra("activity_type", 0);
				startActivity(intent);
			}
			break;
		case R.id.btn_to_clubs: // 跳转到车友圈
			((Main) getActivity()).setCurrentItem(2);
			break;

		case R.id.tv_activity_name_0:
		case R.id.tv_activity_name_1:
		case R.id.tv_activity_name_2:
			// The row holding the tapped view carries the ClubActivity that show_statistics stored
			// as its tag.
			View v = (View) view.getParent();
			ClubActivity hotActivity = (ClubActivity) v.getTag();
			intent = new Intent(getActivity(), ActivityDetail.class);
			intent.putExtra("activity_id", hotActivity.getActivityId());
			intent.putExtra("club_id", hotActivity.getClubId());
			startActivity(intent);
			break;
		}
	}

	@Override
	public void lazyLoad() {
		refreshUserInfo();
		loadStatistics();
	}

	@Override
	public void onResume() {
		// Before initialization the first load is left to lazyLoad; after that every resume
		// refreshes.
		if (isInited()) {
			refreshUserInfo();
			loadStatistics();
		}
		super.onResume();
	}

	/**
	 * Request id 0 fetches statistics for the cached user's uid. It yields code 1000 on a 200
	 * reply while still logged in, 100 on any other non-null reply, and -1 on AppException. A null
	 * reply, or a logout during the call, leaves the code at 0.
	 */
	@Override
	public Message doInBackGroud(int id, String... param) {
		Message msg = Message.obtain();
		MineStatic statistics = null;
		switch (id) {
		case 0:
			try {
				int userId = user.getUid();
				statistics = AppContext.getInstance().getStatistic(userId);
				if (statistics != null && statistics.getCode() == 200) {
					if (AppContext.getInstance().isLogin()) {
						msg.what = 1000;
						msg.obj = statistics;
						// The stored token is put on the returned user before that user is saved
						// as the login info, so the saved record keeps it.
						statistics.getUser().setToken(AppContext.getInstance().getProperty("user.token"));
						AppContext.getInstance().saveLoginInfo(statistics.getUser());

					}
				} else if (statistics != null) {
					msg.what = 100;
					msg.obj = statistics;
				}
			} catch (AppException e) {
				e.printStackTrace();
				msg.what = -1;
				msg.obj = e;
			}
			break;
		default:
			break;
		}
		return msg;
	}

	/**
	 * Returns true only when a first load failed (code -1 or 100), or for code 1002. In that case
	 * the spinner is stopped, the activity rows are hidden and the empty view is shown. Any other
	 * code hides the empty view, ends the pull-refresh and returns false. Code 0 and later
	 * failures take this second path, so data already on screen stays visible.
	 */
	@Override
	public boolean onPostExecute(Message msg) {
		switch (msg.what) {
		case 100:
			Toast.makeText(getActivity(), ((Base) msg.obj).getMessage(), Toast.LENGTH_SHORT).show();
			break;
		case 1000:// 更新用户信息，设置消息数，设置活动信息
			show_statistics((MineStatic) msg.obj);
			loadingIcon.clearAnimation();
			((View) loadingIcon.getParent()).setVisibility(View.GONE);
			listView.onLoad();
			// Cleared only on success, so a later failed refresh never replaces the shown data
			// with the empty view.
			firstLoad = false;
			break;
		}

		if ((msg.what == -1 || msg.what == 100) && firstLoad) {
			loadingIcon.clearAnimation();
			((View) loadingIcon.getParent()).setVisibility(View.GONE);
			listView.onLoad();
			activityList.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else if (msg.what != 1002) {
			emptyView.setVisibility(View.GONE);
			listView.onLoad();
			return false;
		}
		return true;
	}

	/**
	 * 设置订单和消息数 活动信息
	 * 
	 * @param status
	 */
	public void show_statistics(MineStatic status) {
		waitPayItem.setCount(status.getWaitPayCount());
		appliedItem.setCount(status.getAppliedCount());
		// The refund badge is always reset to zero and is not taken from the statistics.
		refundItem.setCount(0);

		// Saved on the cached user too, so refreshUserInfo can carry these counts over to the next
		// login-info snapshot.
		user.setFans(status.getFansCount());
		user.setAttentions(status.getFollowCount());
		personalInfo.setFans(status.getFansCount());
		personalInfo.setFollow(status.getFollowCount());

		if (status.getMessageCount() > 0) {
			messageButton.setImageResource(R.drawable.icon_title_message_new);
		} else {
			messageButton.setImageResource(R.drawable.icon_title_message);
		}

		// activityList is expected to hold at least three row children. All three are first made
		// INVISIBLE, which keeps their layout space. Then the first min(size, 3) are shown; with
		// two activities, rows 0 and 1 show and row 2 stays invisible.
		for (int i = 0; i < 3; i++) {
			activityList.getChildAt(i).setVisibility(View.INVISIBLE);
		}

		List<ClubActivity> list = status.getActivities();
		if (list.size() > 0) {
			for (int i = 0; i < list.size() && i < 3; i++) {
				activityList.getChildAt(i).setVisibility(View.VISIBLE);
				SimpleDraweeView activityLogo = (SimpleDraweeView) ((ViewGroup) activityList.getChildAt(i))
						.getChildAt(0);
				TextView activityName = (TextView) ((ViewGroup) activityList.getChildAt(i)).getChildAt(1);
				activityName.setText(list.get(i).getTitle());
				ClubActivity tag = (ClubActivity) activityList.getChildAt(i).getTag();
				// The logo is reloaded and the tag replaced only when the row's activity id
				// changes; the title is rewritten every time.
				if (tag == null || tag.getActivityId() != list.get(i).getActivityId()) {
					FrescoLoader.getInstance().lorrozaDisplayImage(
							list.get(i).getLogo(), activityLogo, imageOptions);
					activityList.getChildAt(i).setTag(list.get(i));
					activityLogo.setOnClickListener(this);
				}
			}
			activityList.setVisibility(View.VISIBLE);
			joinClubPanel.setVisibility(View.GONE);
			createClubPanel.setVisibility(View.GONE);
		} else {
			// With no activities, non-leaders see the join-club panel and leaders see the
			// create-club panel.
			if (!user.isLeader()) {
				joinClubPanel.setVisibility(View.VISIBLE);
				createClubPanel.setVisibility(View.GONE);
			} else {
				joinClubPanel.setVisibility(View.GONE);
				createClubPanel.setVisibility(View.VISIBLE);
			}
			activityList.setVisibility(View.GONE);
		}
	}
}
