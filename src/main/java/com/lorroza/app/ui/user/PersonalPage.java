/*
 * Shows another user's home page: profile header, interests, location, fan and follow counts,
 * latest dynamic, joined clubs and led activity, plus share, chat and follow actions. onCreate
 * builds a placeholder User from the "home_page_id" extra and wires the views. It then paints any
 * cached page from UserInfoCache at once and posts MESSAGE_GETUSERINFO for fresh data. Background
 * work runs through the AsyncTaskInterface pair: doInBackGroud returns a Message whose what code
 * (1000, 1004, 0 or -1) picks the branch taken in onPostExecute. initData renders otherInfo into
 * the views, and updateFollowButton keeps the follow view and the share dialog's extra button in
 * step with otherInfo's followed flag.
 */
package com.lorroza.app.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.api.FollowApi;
import com.lorroza.app.cache.UserInfoCache;
import com.lorroza.app.base.BaseActivity;
import com.lorroza.app.bean.Club;
import com.lorroza.app.bean.ClubActivity;
import com.lorroza.app.bean.DynamicBean;
import com.lorroza.app.bean.Others;
import com.lorroza.app.bean.Result;
import com.lorroza.app.bean.User;
import com.lorroza.app.common.AsyncTaskInterface;
import com.lorroza.app.ui.club.LeadActivities;
import com.lorroza.app.ui.lorroza.Fans;
import com.lorroza.app.ui.dynamic.DynamicActivity;
import com.lorroza.app.ui.login.Login;
import com.lorroza.app.widget.ClubActivityItem;
import com.lorroza.app.widget.ClubBase;
import com.lorroza.app.widget.LorrozaPullScrollView;
import com.lorroza.app.widget.PersonalInfoTopOthers;
import com.lorroza.app.widget.ShareDialog;
import com.lorroza.app.widget.ShareInfo;
import com.lorroza.core.AppException;
import com.lorroza.core.basedatatype.Base;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.baseutils.FrescoLoader;
import com.lorroza.core.baseutils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for its own views and for the page's background tasks, since
 * onCreate registers it through setTaskInterface.
 */
public class PersonalPage extends BaseActivity implements
		View.OnClickListener, AsyncTaskInterface {

	public static final String TAG = PersonalPage.class.getSimpleName();
	/** 获取用户信息 */
	public static final int MESSAGE_GETUSERINFO = 0;
	/** 查询是否已关注 */
	public static final int MESSAGE_ATTENTION_LOGINED = 3;

	Drawable placeholderDrawable;

	PersonalInfoTopOthers topInfoView;

	private ShareDialog shareDialog;
	/** 用户 */
	User user;
	/** 用户id */
	int homePageId;
	/** 用户信息 */
	Others otherInfo;

	/**
	 * Filled in initViews with interest_0 to interest_4 in that order, so slot i shows the i-th
	 * interest.
	 */
	private List<TextView> interestViews = new ArrayList<TextView>(5);
	private DraweeViewOption imageOption = null;

	/**
	 * Becomes true once any page data, cached or fetched, has been rendered; onPostExecute uses it
	 * to decide whether a failure shows the reload view or leaves the content in place.
	 */
	boolean loaded;
	public static final int RESULT_CLUB_INFO = 1002;

	LorrozaPullScrollView scrollView;
	private View loadingView;
	private Button reloadButton;
	private ImageView loadingImage;
	TextView dynamicCountText;
	private TextView locationText;
	TextView fansText;
	private TextView followsText;
	ImageView avatarView;
	private ViewGroup clubContainer;
	private View dynamicPanel;
	private View activityPanel;
	private View dynamicButton;
	View followContainer;
	private View leadActivityButton;
	View chatButton;
	private View shareButton;

	/**
	 * While true, onPostExecute skips the loading-view update and returns false.
	 */
	private boolean isCancelled = false;
	private View progressLayout = null;
	private TextView dynamicCountTextView = null;
	private TextView leadCountText = null;
	/**
	 * Read from the "is_from_browser" extra, false when absent; combined with a login it sets the
	 * third argument of getHomePageInfo.
	 */
	private boolean fromBrowser = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_home_page_others);
		setTaskInterface(this);
		// Built once and reused for every dynamic image: default_image as placeholder, sized to a
		// quarter of the screen width.
		imageOption = DraweeViewOption.getDefaltOpitions(0,
				R.drawable.default_image,
				AppContext.getInstance().getQuarterWidth());

		placeholderDrawable = this.getResources().getDrawable(
				R.drawable.ic_list_loading);
		placeholderDrawable.setBounds(0, 0,
				placeholderDrawable.getMinimumWidth(),
				placeholderDrawable.getMinimumHeight());

		shareDialog = new ShareDialog(this).setInAppShareEnabled(true).setExtraButtonEnabled(true);

		// The launching intent must carry an extras bundle; getInt yields 0 when "home_page_id" is
		// missing from it.
		homePageId = getIntent().getExtras().getInt("home_page_id");

		fromBrowser = getIntent().getExtras().getBoolean("is_from_browser",
				false);

		// Only the uid is known here, which is enough for the early isLeader check and for
		// doInBackGroud's getUid call.
		user = new User();
		user.setUid(homePageId);

		// initViews must run before loadUserInfo because initData writes into the views it finds;
		// the cached page is drawn first, then the network refresh is queued.
		initViews();
		loadUserInfo();
		sendMessage(MESSAGE_GETUSERINFO);

		// The spinner starts only when the cache did not already fill the page.
		if (!loaded) {
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
			loadingImage.startAnimation(anim);
		}

	}

	/**
	 * Reads the cached JSON for this uid and, when it parses to a non-null Others, renders it and
	 * marks the page loaded. A parse or read exception is printed and leaves the page in its
	 * loading state for the network result.
	 */
	private void loadUserInfo() {
		try {
			String str = UserInfoCache.readHomePage(user.getUid());
			if (!StringUtils.isEmpty(str)) {
				this.otherInfo = Others.parse(str, false);
				if (this.otherInfo != null) {
					initData();
					loaded = true;
					// The progress layout stays visible over the cached content until
					// onPostExecute hides it on a 1000 result.
					progressLayout.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		progressLayout = findViewById(R.id.common_progressbar_layout);
		dynamicCountText = (TextView) findViewById(2131690614);
		followContainer = findViewById(R.id.btn_follow_wrapper);
		chatButton = findViewById(R.id.send_message_btn_layout);
		loadingView = findViewById(R.id.loading_layout);
		reloadButton = (Button) findViewById(R.id.loading_fail_reload_btn);
		shareButton = findViewById(R.id.btn_personalhomepageothers_share);
		shareButton.setOnClickListener(this);
		reloadButton.setOnClickListener(this);
		chatButton.setOnClickListener(this);
		loadingImage = (ImageView) findViewById(R.id.loading_image);
		clubContainer = (ViewGroup) findViewById(R.id.joined_club_container);

		dynamicCountTextView = (TextView) findViewById(R.id.dynamic_activity_list_count);
		scrollView = (LorrozaPullScrollView) findViewById(R.id.hparallaxScrollView);
		topInfoView = (PersonalInfoTopOthers) findViewById(R.id.viewpersonaltopinfoto);
		// The pull scroll view drags topInfoView and scales its avatar while pulling.
		scrollView.setmPullView(topInfoView);
		scrollView.setmScaleView(topInfoView.getAvater());
		avatarView = (ImageView) topInfoView.findViewById(R.id.personalCircleImageView1);
		topInfoView.setOnAvatarClick(this);
		avatarView.setOnClickListener(this);
		// Taps on this view reach onClick's 2131690614 case, which calls follow().
		dynamicCountText.setOnClickListener(this);

		View btnBack = findViewById(R.id.Personalhomepageothers_btn_back);
		btnBack.setOnClickListener(this);

		TextView interestView_0 = (TextView) findViewById(R.id.interest_0);
		interestViews.add(interestView_0);

		TextView interestView_1 = (TextView) findViewById(R.id.interest_1);
		interestViews.add(interestView_1);

		TextView interestView_2 = (TextView) findViewById(R.id.interest_2);
		interestViews.add(interestView_2);

		TextView interestView_3 = (TextView) findViewById(R.id.interest_3);
		interestViews.add(interestView_3);

		TextView interestView_4 = (TextView) findViewById(R.id.interest_4);
		interestViews.add(interestView_4);

		locationText = (TextView) findViewById(R.id.tv_current_location);

		fansText = (TextView) findViewById(R.id.fans_count_text);
		// Fans and follows react through their parent layouts; initData later makes each parent
		// clickable only when its count is non-zero.
		View fansContainer = (View) fansText.getParent();
		fansContainer.setOnClickListener(this);

		followsText = (TextView) findViewById(R.id.follows_count_text);
		View followsContainer = (View) followsText.getParent();
		followsContainer.setOnClickListener(this);

		dynamicButton = findViewById(R.id.dynamic_container);
		dynamicButton.setOnClickListener(this);
		leadActivityButton = findViewById(R.id.activity_container);
		leadActivityButton.setOnClickListener(this);
		leadCountText = (TextView) findViewById(R.id.activity_count_text);

		avatarView.setSelected(false);

		// This runs before any data arrives, when user holds only its uid; showClubActivity sets
		// activityPanel again once real data is rendered.
		if (user.isLeader()) {
			avatarView.setVisibility(View.GONE);
			activityPanel = findViewById(R.id.activity_layout);
			activityPanel.setVisibility(View.VISIBLE);
		}

		// On the viewer's own page the follow view is hidden.
		if (homePageId == mApplication.getLoginUid()) {// 用户自己的主页
			dynamicCountText.setVisibility(View.GONE);
		}

		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

	}

	/**
	 * Does nothing while otherInfo is null; otherwise replaces user and redraws every section from
	 * otherInfo, so it can run again after the cached page is shown.
	 */
	@Override
	public void initData() {
		if (otherInfo != null) {
			user = otherInfo.getUser();
			topInfoView.setUser(user);
			// Only other users' pages pass the viewer's last known location to the header; on
			// one's own page it receives null.
			if (homePageId != mApplication.getLoginUid()) {
				topInfoView.setCurrentLocation(AppContext.getInstance()
						.getLastLocation());
			} else {
				topInfoView.setCurrentLocation(null);
			}

			// Safe to call here because otherInfo is non-null inside this block.
			updateFollowButton();
			((View) clubContainer.getParent()).setVisibility(View.GONE);
			// The joined-club list is shown only for leaders with at least one club; otherwise its
			// parent stays hidden from the line above.
			if (user.isLeader()) {
				List<Club.ClubExtendEntity> clubs = otherInfo.getInClubs();
				if (clubs != null && clubs.size() > 0) {
					((View) clubContainer.getParent()).setVisibility(View.VISIBLE);
					int count = clubs.size();
					int viewCount = clubContainer.getChildCount();

					// Trims surplus child views so the container never holds more rows than clubs;
					// e.g. 5 existing rows and 3 clubs removes the rows at 3 and 4.
					if (viewCount > count) {
						clubContainer.removeViews(count, viewCount - count);
					}

					// Reuses existing ClubBase rows and appends new ones, capped at five; the row
					// for the last club hides its divider and the others show one.
					for (int i = 0; i < count && i < 5; i++) {
						if (i < viewCount) {
							ClubBase v = (ClubBase) clubContainer.getChildAt(i);
							v.setClub(clubs.get(i));
							if (i == count - 1) {
								((ClubBase) clubContainer.getChildAt(i)).hideDivider();
							} else {
								((ClubBase) clubContainer.getChildAt(i)).showDivider();
							}
						} else {
							ClubBase view = new ClubBase(this);
							view.setClub(clubs.get(i));
							// The tag records the row's position in the container.
							view.setTag(i);
							clubContainer.addView(view);
							if (i == count - 1) {
								view.hideDivider();
							} else {
								view.showDivider();
							}
						}
					}
				}

			}

			// Slot i receives interest i; there are five slots in interestViews.
			int count = user.getInterests().size();
			for (int i = 0; i < count; i++) {
				interestViews.get(i).setVisibility(View.VISIBLE);
				interestViews.get(i).setText(user.getInterests().get(i));
			}

			// Location text joins province and city with one space.
			String location = user.getProvince() + " " + user.getCity();
			locationText.setText(location);
			// Counts end in the 人 suffix; a zero count leaves its row unclickable so an empty list
			// cannot be opened.
			fansText.setText(otherInfo.getFans() + "人");
			((View) fansText.getParent()).setClickable(otherInfo.getFans()==0?false:true);
			followsText.setText(otherInfo.getFollows() + "人");
			((View) followsText.getParent()).setClickable(otherInfo.getFollows()==0?false:true);
			dynamicCountTextView.setText(String.valueOf(otherInfo
					.getDynamicCount()));
			// Values over 99 use size 20, others 25: e.g. 120 gives 20, 99 gives 25.
			dynamicCountTextView
					.setTextSize(otherInfo.getDynamicCount() > 99 ? 20 : 25);
			showDynamic(otherInfo.getDynamic());
			leadCountText.setText(String.valueOf(otherInfo.getLeadCount()));
			leadCountText.setTextSize(otherInfo.getLeadCount() > 99 ? 20 : 25);
			showClubActivity(otherInfo.getLeadActivitys());

			// System users show neither fan nor follow counts.
			if (user.isSystemUser()) {
				((View) fansText.getParent()).setVisibility(View.GONE);
				((View) followsText.getParent()).setVisibility(View.GONE);
			}

			((View) loadingImage.getParent()).setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			// Chat is offered only on other users' pages.
			if (homePageId == mApplication.getLoginUid()) {
				chatButton.setVisibility(View.GONE);
			} else
				chatButton.setVisibility(View.VISIBLE);
			shareButton.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * Needs both user and otherInfo; builds a personal ShareInfo from the nickname, portrait and
	 * the page's access URL, hands it to the dialog and opens it.
	 */
	private void share() {
		if (user == null || otherInfo == null) {
			return;
		}

		ShareInfo info = new ShareInfo();
		info.imageUrl = user.getPortrait();
		info.shareType = 0;
		info.title = user.getNickName();
		info.text = "我要做荡客，快来关注我吧";
		info.url = otherInfo.getAccessUrl();
		info.activity = this;
		info.targetId = user.getUid();

		shareDialog.setShareInfo(info);
		info.contentType = 0;
		info.personal = true;

		shareDialog.open();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Hides the failure view, restarts the spinner and fetches the page again.
		case R.id.loading_fail_reload_btn:// 重新加载
			loadingView.setVisibility(View.GONE);
			((View) loadingImage.getParent()).setVisibility(View.VISIBLE);
			Animation anim = AnimationUtils
					.loadAnimation(this, R.anim.anim_rotate);
			loadingImage.startAnimation(anim);
			sendMessage(MESSAGE_GETUSERINFO);
			break;
		case R.id.activity_container:// 点击发起的活动
			// LeadActivities receives the user's id and nickname.
			Intent gointenet = new Intent(this, LeadActivities.class);
			gointenet.putExtra("user_id", user.getUid());
			gointenet.putExtra("user_name", user.getNickName());
			startActivity(gointenet);
			break;
		case R.id.Personalhomepageothers_btn_back:
			finish();
			break;
		case R.id.btn_personalhomepageothers_share:
			share();
			break;
		// Previews the portrait as the only image in a one-item list, starting at index 0; nothing
		// happens when there is no portrait.
		case 2131690593:// 点击查看大图
			if (StringUtils.isEmpty(user.getPortrait()))
				return;

			List<String> pics = new ArrayList<String>();
			pics.add(user.getPortrait());
			com.yuntongxun.ecdemo.common.IMAppManager.previewImages((Context) this, 0, pics);
			break;
		case 2131690606:
			// Both this case and the next open Fans for this user, differing only in the index
			// extra: 1 here, 0 below.
			Intent intentfans = new Intent(this, Fans.class);
			intentfans.putExtra("index", 1);
			intentfans.putExtra("home_page_id", user.getUid());
			startActivity(intentfans);
			break;
		case 2131690607:
			Intent intentfollow = new Intent(this, Fans.class);
			intentfollow.putExtra("index", 0);
			intentfollow.putExtra("home_page_id", user.getUid());

			startActivity(intentfollow);
			break;
		case R.id.dynamic_container:// 点击到动态列表
			// DynamicActivity is opened in its "type_personal" mode for this user's id and name.
			Intent intentDynamic = new Intent(this, DynamicActivity.class);
			intentDynamic.putExtra("dynamic_type",
					"type_personal");
			intentDynamic.putExtra("target_user_id", user.getUid());
			intentDynamic.putExtra("target_user_name", user.getNickName());
			startActivity(intentDynamic);
			break;
		case R.id.send_message_btn_layout:// 发私信
			// Without a login, the login screen opens with a custom transition and the chat is not
			// started.
			if (!mApplication.isLogin()) {
				startActivity(new Intent(PersonalPage.this, Login.class));
				overridePendingTransition(2130968602,
						2130968603);
				return;
			}
			AppNavigator.startChat(this, String.valueOf(user.getUid()), user.getNickName(), user.getPortrait());
			break;
		case 2131690614:
			follow();
			break;
		default:
			break;
		}

	}

	/**
	 * Returns a Message whose what field encodes the outcome: 1000 page loaded, 1004 follow state
	 * loaded, 0 for a server code other than 200, and -1 for an AppException; obj carries the
	 * response or the exception.
	 */
	@Override
	public Message doInBackGroud(int id, String... params) {
		Message msg = Message.obtain();
		int mUid = mApplication.getLoginUid();
		try {
			Result r;
			switch (id) {
			case MESSAGE_GETUSERINFO:
				// The third argument is true only when the page came from the browser and the
				// viewer is logged in.
				Others info = mApplication.getHomePageInfo(mUid, user.getUid(), (fromBrowser && mApplication.isLogin()) ? true : false);
				// A non-200 reply is still placed in obj, so case 0 of onPostExecute can show its
				// message.
				if (info.getCode() != 200)
					msg.what = 0;
				else
					msg.what = 1000;
				msg.obj = info;
				break;
			case MESSAGE_ATTENTION_LOGINED:
				r = mApplication.isFollow(mUid, homePageId);
				if (r.getCode() != 200) {
					msg.what = 0;
					msg.obj = r;
				} else {
					msg.what = 1004;
					msg.obj = r;
				}
				break;
			}
		} catch (AppException e) {
			e.printStackTrace();
			// -1 has no toast of its own; onPostExecute only shows the reload view for it when
			// nothing is loaded.
			msg.what = -1;
			msg.obj = e;
		}
		return msg;
	}

	@Override
	public boolean onPostExecute(Message msg) {
		switch (msg.what) {
		case 0:
			// Shows the server's message from the failed response.
			Base rs = (Base) msg.obj;
			Toast.makeText(this, rs.getMessage(), Toast.LENGTH_SHORT).show();
			break;
		case 1000:// 成功
			// Stores the fresh page, renders it and hides the progress layout that loadUserInfo
			// showed over cached content.
			otherInfo = (Others) msg.obj;
			loaded = true;
			initData();
			progressLayout.setVisibility(View.GONE);
			break;
		case 1004: {
			Result r = (Result) msg.obj;
			// The follow state arrives as a Boolean in the Result's object and is copied into
			// otherInfo before the button is redrawn.
			Boolean bool = (Boolean) r.getObject();
			otherInfo.setIsFollowed(bool.booleanValue());
			updateFollowButton();
			break;
		}
		case 1005:
			Toast.makeText(PersonalPage.this, "关注成功", Toast.LENGTH_SHORT).show();
			((ClubBase) clubContainer.getChildAt(msg.arg1)).setAttention(true);
			break;
		}
		// Whatever the result, the spinner stops and its container hides.
		loadingImage.clearAnimation();
		((View) loadingImage.getParent()).setVisibility(View.GONE);
		if (!isCancelled) {
			// The reload view appears only when nothing has been rendered and the result was 0 or
			// -1; e.g. a cached page followed by a -1 leaves loadingView hidden.
			if (!loaded
					&& (msg.what == 0 || msg.what == -1)) {
				loadingView.setVisibility(View.VISIBLE);
			} else
				loadingView.setVisibility(View.GONE);
			return true;
		}
		return false;
	}

	/** 取消关注 */
	final void unfollow() {
		// Without a login the login screen opens instead; otherwise FollowApi is asked to set the
		// relation from the logged-in uid to homePageId to false.
		if (!mApplication.isLogin()) {
			AppNavigator.startLogin(this);
		} else {
			FollowApi.changeFollow(AppContext.getInstance()
					.getLoginUid(), homePageId, false,
					new FollowCallback(this));
		}
	}

	/** 关注 */
	final void follow() {
		// Without a login the login screen opens instead; otherwise FollowApi is asked to set the
		// relation from the logged-in uid to homePageId to true, with a callback bound to this
		// page.
		if (!mApplication.isLogin()) {
			AppNavigator.startLogin(this);
		} else {
			FollowApi.changeFollow(AppContext.getInstance()
					.getLoginUid(), homePageId, true,
					new UnfollowCallback(this));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK replies act on the page; request 1001 shows a progress dialog and
		// refetches both the page and the follow state.
		if(resultCode == RESULT_OK){
			switch(requestCode){
			case 1001 :
				super.showProgressDialog();
				sendMessage(MESSAGE_GETUSERINFO);
				sendMessage(MESSAGE_ATTENTION_LOGINED);
				break;
			case RESULT_CLUB_INFO :
				if(data != null){
					// A follow extra of 0 enables the view stored in clubContainer's tag; any
					// other value disables it.
					int follow = data.getExtras().getInt("follow");
					((View) clubContainer.getTag()).setEnabled(follow == 0);
				}
				break;
			}
		}
		// The share dialog receives every result, whatever its code.
		shareDialog.onActivityResult(requestCode, resultCode, data);
	}

	/** 动态 */
	private void showDynamic(DynamicBean.DynamicEntity dynamic) {
		// All four panels are hidden first so that only the one chosen below ends up visible.
		dynamicPanel = findViewById(2131690085);
		dynamicPanel.setVisibility(View.GONE);
		dynamicPanel = findViewById(R.id.panel_activity_apply);
		dynamicPanel.setVisibility(View.GONE);
		dynamicPanel = findViewById(2131690086);
		dynamicPanel.setVisibility(View.GONE);
		dynamicPanel = findViewById(R.id.panel_simple_images);
		dynamicPanel.setVisibility(View.GONE);

		if (dynamic != null) {
			dynamicButton.setClickable(true);
			dynamicCountTextView.setVisibility(View.VISIBLE);

			// Target types 1, 2 and 6 to 10 use the activity-apply panel, with the first image or
			// an empty URL when there are none.
			switch (dynamic.getTargetType()) {
			case 1:
			case 2:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				dynamicPanel = findViewById(R.id.panel_activity_apply);
				dynamicPanel.setVisibility(View.VISIBLE);
				SimpleDraweeView image = (SimpleDraweeView) dynamicPanel
						.findViewById(R.id.image);
				FrescoLoader.getInstance().lorrozaDisplayImage(
						dynamic.getImageUrlList() == null
								|| dynamic.getImageUrlList().size() == 0 ? ""
								: dynamic.getImageUrlList().get(0), image,
						imageOption);
				TextView title = (TextView) dynamicPanel
						.findViewById(R.id.title);

				// An empty or null target name hides the title; its text is still set.
				if (dynamic.getTargetName() == null
						|| dynamic.getTargetName().equals("")) {
					title.setVisibility(View.GONE);
				}
				title.setText(dynamic.getTargetName());

				TextView info = (TextView) dynamicPanel
						.findViewById(R.id.activity_apply_info);
				info.setText(dynamic.getActivityApplyInfo());
				break;
			// Other types with two or more images use the grid panel; 0 or 1 image falls to the
			// text panel below.
			default:
				// 两张及以上图片
				if (dynamic.getImageUrlList() != null
						&& dynamic.getImageUrlList().size() != 0
						&& (dynamic.getImageUrlList().size() <= 0
								|| dynamic.getImageUrlList().size() >= 2)) {

					dynamicPanel = findViewById(R.id.panel_simple_images);
					dynamicPanel.setVisibility(View.VISIBLE);
					SimpleDraweeView img = (SimpleDraweeView) dynamicPanel
							.findViewById(R.id.img1);
					FrescoLoader.getInstance().lorrozaDisplayImage(
							dynamic.getImageUrlList().get(0), img,
							imageOption);

					// Up to four images are shown, one per slot; e.g. 3 images fill img1 to img3
					// and leave img4 untouched.
					if (dynamic.getImageUrlList().size() > 1) {
						SimpleDraweeView img_2 = (SimpleDraweeView) dynamicPanel
								.findViewById(R.id.img2);
						img_2.setVisibility(View.VISIBLE);
						FrescoLoader.getInstance().lorrozaDisplayImage(
								dynamic.getImageUrlList().get(1), img_2,
								imageOption);
					}
					if (dynamic.getImageUrlList().size() > 2) {
						SimpleDraweeView img_3 = (SimpleDraweeView) dynamicPanel
								.findViewById(R.id.img3);
						img_3.setVisibility(View.VISIBLE);
						FrescoLoader.getInstance().lorrozaDisplayImage(
								dynamic.getImageUrlList().get(2), img_3,
								imageOption);
					}
					if (dynamic.getImageUrlList().size() > 3) {
						SimpleDraweeView img_4 = (SimpleDraweeView) dynamicPanel
								.findViewById(R.id.img4);
						img_4.setVisibility(View.VISIBLE);
						FrescoLoader.getInstance().lorrozaDisplayImage(
								dynamic.getImageUrlList().get(3), img_4,
								imageOption);
					}
					TextView countTextView = ((TextView) dynamicPanel
							.findViewById(2131690094));
					// Null content shows as empty text, and empty content makes the view invisible
					// while keeping its space.
					countTextView.setText(dynamic.getContent() == null ? ""
							: dynamic.getContent().toString());
					if (dynamic.getContent() == null
							|| dynamic.getContent().equals("")) {
						countTextView.setVisibility(View.INVISIBLE);
					}
					TextView text = (TextView) dynamicPanel
							.findViewById(R.id.tv_image_name);
					// The label gives the full image count even when more than four exist.
					text.setText("共"
							+ String.valueOf(dynamic.getImageUrlList().size())
							+ "张图");
					break;
				}

				dynamicPanel = findViewById(2131690086);
				dynamicPanel.setVisibility(View.VISIBLE);

				TextView countTextView = ((TextView) dynamicPanel
						.findViewById(2131690088));
				countTextView.setText(dynamic.getContent());

				// Only a dynamic with exactly one image shows the single picture in the text
				// panel.
				if (dynamic.getImageUrlList() != null
						&& dynamic.getImageUrlList().size() > 0
						&& dynamic.getImageUrlList().size() < 2) {
					SimpleDraweeView img = (SimpleDraweeView) dynamicPanel
							.findViewById(2131690087);
					img.setVisibility(View.VISIBLE);
					FrescoLoader.getInstance().lorrozaDisplayImage(
							dynamic.getImageUrlList().get(0), img,
							imageOption);
				}
				break;
			}
		} else {
			// Without a dynamic, panel 2131690085 is shown, the dynamic entry stops responding to
			// taps and the count is hidden.
			dynamicPanel = findViewById(2131690085);
			dynamicPanel.setVisibility(View.VISIBLE);
			dynamicButton.setClickable(false);
			dynamicCountTextView.setVisibility(View.GONE);
		}
	}

	/** 发起的活动 */
	private void showClubActivity(ClubActivity act) {

		// The led-activity panel is shown only for a leader with a non-null activity, and then
		// filled from it.
		activityPanel = findViewById(R.id.activity_layout);
		if (!user.isLeader()||null==act) {
			activityPanel.setVisibility(View.GONE);
			return;
		}
		if ((user.isLeader()&&null!=act)) {
			activityPanel.setVisibility(View.VISIBLE);
			ClubActivityItem containerPanel = (ClubActivityItem) findViewById(R.id.view_item_clubactivity_internet);
			containerPanel.setActivityInfo(act);
		}

	}

	/**
	 * 动态刷新关注按钮
	 */
	final void updateFollowButton() {
		// On one's own page the share dialog gets no follow button. Otherwise the button's id
		// decides the action in dialogClickListener: share_dialog_lorroza unfollows and 2131689499
		// follows. Outside one's own page, otherInfo must be non-null.
		if (homePageId == mApplication.getLoginUid()) {
			shareDialog.hideExtraButton();
			dynamicCountText.setVisibility(View.GONE);
		} else {
			if (otherInfo.isFollowed()) {
				// The follow view on the page is offered only while not yet following; after a
				// follow it hides and the dialog offers unfollow.
				dynamicCountText.setVisibility(View.GONE);
				shareDialog.setExtraButton(R.id.share_dialog_lorroza, R.drawable.btn_follow_disable, "取消关注", dialogClickListener);
			} else {
				shareDialog.setExtraButton(2131689499, R.drawable.btn_follow_enable, "关注", dialogClickListener);
				dynamicCountText.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Ids other than the two set in updateFollowButton are ignored.
	 */
	private View.OnClickListener dialogClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case 2131689499:
				follow();
				break;
			case R.id.share_dialog_lorroza:
				unfollow();
				break;
			default:
				break;
			}
		}
	};

}
