/*
 * Shows one user's profile page from an OtherUser result: header details and counts, the latest
 * attended activity, followed clubs, up to three dynamics, and follow, message and share actions.
 * onCreate prepares the window, share dialog and image options, then initView wires the
 * pull-to-refresh scroll view and initData takes the user id from the intent. Data comes first
 * from CacheDatabase and then from ApiRequests.loadHomePage; both store it in userInfo and call
 * bindUserViews, which redraws every section from that object. Follow changes update userInfo in
 * place, post a FollowMessage on EventBus and refresh the share dialog's follow item.
 */
package com.lorroza.app.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.DynamicBean;
import com.lorroza.app.bean.OtherUser;
import com.lorroza.app.settings.CacheDatabase;
import com.lorroza.app.ui.activity.SubjectDetail;
import com.lorroza.app.ui.club.FollowClubs;
import com.lorroza.app.ui.lorroza.Fans;
import com.lorroza.app.ui.dynamic.DynamicActivity;
import com.lorroza.app.ui.login.Login;
import com.lorroza.app.widget.AvatarGroupView;
import com.lorroza.app.widget.ClipboardCopier;
import com.lorroza.app.widget.LorrozaPullScrollView;
import com.lorroza.app.widget.DynamicView;
import com.lorroza.app.widget.HobbyView;
import com.lorroza.app.widget.ShareDialog;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.basedatatype.CommonEntity;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basedatatype.EventMessage;
import com.lorroza.core.basenetwork.CommonResponseHandler;
import com.lorroza.core.baseutils.FrescoLoader;
import com.lorroza.core.baseutils.GsonUtils;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.baseutils.TimeUtils;
import com.lorroza.core.basewidget.ProgressView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yuntongxun.ecdemo.common.IMAppManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class PersonalPageNew extends BaseActivity implements
        LorrozaPullScrollView.PullRefreshListener {
    /**
     * Tag of the EventMessage posted after a follow change succeeds, so receivers can pick out
     * this page's FollowMessage.
     */
    public static String TAG = "personal_page_new";

    /**
     * Stays 0 below KitKat; initView treats 0 as meaning there is no translucent status bar to
     * make room for.
     */
    private int statusBarHeight = 0;
    /**
     * Extra keys read by initData; USER_ID is also reused as the extra key when opening
     * FollowClubs.
     */
    public static String USER_ID = "user_id";
    public static String IS_FROM_BROSWER = "is_from_broswer";
    /**
     * Id of the profile being shown, taken from the intent. It is the key for the cached JSON, the
     * target of follow requests and the id passed to the Fans screens.
     */
    private int userId = 0;
    /**
     * Last profile loaded from cache or network, null until one arrives. bindUserViews, the share
     * dialog and most click branches read from it.
     */
    private OtherUser userInfo = null;
    private ShareDialog shareDialog;
    /**
     * Set once any profile has been bound. onResult then keeps the full-screen progress from
     * switching to its error state when a later request fails, so a cached page stays visible
     * offline.
     */
    private boolean isLoaded = false;
    /**
     * Sent to loadHomePage only combined with the login state, so it has effect just for a
     * signed-in viewer.
     */
    private boolean isFromBrowser=false;

    @Bind(R.id.lorroza_code)
    TextView mLorrozaCode;
    @Bind(R.id.hobby)
    HobbyView mHobby;
    @Bind(R.id.registed_activity)
    TextView mRegistedActivity;
    @Bind(R.id.image)
    SimpleDraweeView mActivityImage;
    @Bind(R.id.activity_title)
    TextView mActivityTitle;
    @Bind(R.id.activity_time)
    TextView mActivityTime;
    @Bind(R.id.activity_price)
    TextView mActivityPrice;
    @Bind(R.id.attention_club_btn)
    TextView mAttentionClubBtn;
    @Bind(R.id.avatar_group)
    AvatarGroupView mAvatarGroup;

    @Bind(R.id.dynamic_btn)
    View mDynamicBtn;
    @Bind(R.id.dynamic_container)
    LinearLayout mDynamicContainer;

    @Bind(R.id.auto_alpha_view)
    View autoAlphaView;
    @Bind(R.id.scroll_view)
    LorrozaPullScrollView mScrollView;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.top_container)
    View mTopContainer;
    @Bind(R.id.top_cover)
    View mCover;

    @Bind(R.id.loading_procress)
    ProgressBar mProgress;
    @Bind(R.id.progress_big)
    ProgressView mBigProgress;

    @Bind(R.id.avatar)
    SimpleDraweeView mAvatar;
    @Bind(R.id.sex_icon)
    ImageView mSexIcon;
    @Bind(R.id.fans_count)
    TextView mFansCount;
    @Bind(R.id.attendCount)
    TextView mAttendCount;
    @Bind(R.id.nickname)
    TextView mNickname;
    @Bind(R.id.location)
    TextView mLocation;
    @Bind(R.id.signture)
    TextView mSignture;
    @Bind(R.id.attention_btn)
    TextView mAttentionBtn;
    @Bind(R.id.send_btn)
    TextView mSendBtn;

    /**
     * Both options are built in onCreate before initView and initData run, so bindUserViews can
     * rely on them being set when it loads images.
     */
    private DraweeViewOption avatarOption = null;
    private DraweeViewOption activityImageOption = null;

    /**
     * Copied from userInfo in bindUserViews; the click handler and the more-dynamics entry read it
     * at tap time.
     */
    private OtherUser.UserProfileEntity userProfile = null;

    public static final int RESULT_CLUB_INFO = 1002;

    /**
     * Payload of the EventBus message posted after a follow or unfollow succeeds: the profile's id
     * and its new follow state.
     */
    public static class FollowMessage {
        public int userId;
        public boolean isFollowed;

        public FollowMessage(int userId, boolean isFollowed) {
            this.userId = userId;
            this.isFollowed = isFollowed;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From KitKat on, the window draws under a translucent status bar. The bar height is read
        // from the platform's status_bar_height dimension, and initView uses it to offset the
        // header.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = getResources().getDimensionPixelOffset(resourceId);
        }
        // Created before any profile is bound so updateAttentionButton can add the follow or
        // unfollow item whenever bindUserViews runs.
        shareDialog=new ShareDialog(this).setCancelable(true).setCanceledOnTouchOutside(true);
        setContentView(R.layout.personal_page_new);
        // Must follow setContentView, because the binder looks up every bound id in the layout
        // just inflated.
        ButterKnife.bind(this);
        // The full-screen progress runs until a cached or network profile is bound. Its reload
        // button retries only the network request, not the cache.
        mBigProgress.startProgress();
        mBigProgress.setReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBigProgress.startProgress();
                loadUserFromNetwork();
            }
        });

        // Avatar images are requested at a quarter of the screen width and drawn as a circle with
        // a semi-transparent white border; activity covers use half the width and a grey
        // placeholder.
        avatarOption = DraweeViewOption.getDefaltOpitions(
                0, R.drawable.avatar,
                AppContext.getInstance().getQuarterWidth());
        avatarOption.setCircleImage(true);
        avatarOption.setBorderWidth(4f);
        avatarOption.setBorderColor(0x77FFFFFF);
        activityImageOption = DraweeViewOption.getDefaltOpitions(
                0, R.drawable.lorroza_no_picture_gray,
                AppContext.getInstance().getHalfWidth());
        initView();
        initData();
    }

    @Override
    public void initView() {
        // With a translucent status bar, the header container gets a top margin equal to the bar
        // height, and the cover view is sized to exactly that height so it sits behind the bar.
        // Without one, the cover is hidden.
        if (statusBarHeight != 0) {
            //如果是安卓4.4以上版本，适配透明状态栏
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTopContainer.getLayoutParams();
            layoutParams.topMargin = statusBarHeight;
            mTopContainer.setLayoutParams(layoutParams);
            layoutParams = (FrameLayout.LayoutParams) mCover.getLayoutParams();
            layoutParams.height = statusBarHeight;
            mCover.setLayoutParams(layoutParams);
            mCover.setVisibility(View.VISIBLE);
        } else {
            mCover.setVisibility(View.GONE);
        }

        // The cover, title and autoAlphaView are registered with the scroll view as fading views;
        // bindUserViews resets all three to alpha 0 each time it draws.
        mScrollView.addAutoAlphaView(mCover);
        mScrollView.addAutoAlphaView(mTitle);
        // Converts 115 dp to pixels with the app's density, e.g. 230 px at density 2.0.
        mScrollView.setStartHeight((int) (115 * AppContext.getInstance().getDensity()));
        mScrollView.addAutoAlphaView(autoAlphaView);

        // Gives the scroll view the top section as the view that is pulled and the avatar as the
        // view that is scaled. Refresh callbacks come back to onRefresh through the listener set
        // below.
        mScrollView.setmPullView(findViewById(R.id.personalpage_top));
        mScrollView.setmScaleView(mAvatar);

        mScrollView.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is loaded and the full-screen progress keeps running. With
        // extras, the cache is read first so a saved profile shows at once, then the network
        // request runs; a missing USER_ID reads as 0.
        if (bundle != null) {
            userId = bundle.getInt(USER_ID);
            isFromBrowser = bundle.getBoolean(IS_FROM_BROSWER, false);
            loadCachedUser();
            loadUserFromNetwork();
        }
    }

    /**
     * Reads the last saved JSON for userId and parses it with GsonUtils into a CommonEntity
     * wrapping an OtherUser, then binds it and marks the page loaded. An empty entry or a null
     * parse leaves the page untouched. Any exception while parsing or binding is printed and
     * ignored, so initData still goes on to the network request.
     */
    private void loadCachedUser() {
        mProgress.setVisibility(View.VISIBLE);

        try {
            String json = CacheDatabase.getUserInfo(userId);
            if (!StringUtils.isEmpty(json)) {
                CommonEntity commonEntity = GsonUtils.toCommonBean(json,
                        OtherUser.class);
                if (commonEntity != null) {
                    userInfo = (OtherUser) commonEntity.getResult();
                    isLoaded = true;
                    bindUserViews();
                    mProgress.setVisibility(View.VISIBLE);
                    mBigProgress.onSuccess();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the viewer's login uid and the profile id. The third argument is true only when the
     * page was opened from the browser and the viewer is logged in.
     */
    private void loadUserFromNetwork() {
        ApiRequests.loadHomePage(AppContext.getInstance().getLoginUid(), userId,
                isFromBrowser && AppContext.getInstance().isLogin(),
                new CommonResponseHandler<OtherUser>() {
                    @Override
                    public void onCache(OtherUser entity, String responseString) {
                        handleCachedUser(entity, responseString);
                    }

                    @Override
                    public void onSuccess(OtherUser entity) {
                        handleUser(entity);
                    }

                    public void handleUser(OtherUser user) {
                    }

                    // Binds the received profile when there is one, and stores the raw response
                    // string under userId in CacheDatabase, which is what loadCachedUser reads on
                    // the next visit.
                    public void handleCachedUser(OtherUser user, String responseString) {
                        if (user != null) {
                            userInfo = user;
                            isLoaded = true;
                            bindUserViews();
                        }
                        if (responseString != null) {
                            CacheDatabase.saveUserInfo(userId, responseString);
                        }
                    }

                    // Runs whether or not the request failed. The error view appears only when
                    // nothing has been bound yet, and the small progress bar is hidden in every
                    // case, which also ends a refresh started by onRefresh.
                    @Override
                    public void onResult(boolean isError) {
                        if (isError && isLoaded == false) {
                            mBigProgress.onError();
                        }
                        mProgress.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Redraws every section from userInfo, reusing child views where it can, so it may run twice
     * per load (cache, then network) and again on each refresh. If userInfo or its profile is
     * null, it stops after resetting the fading views and ending the full-screen progress.
     */
    private void bindUserViews() {

        mCover.setAlpha(0.0f);
        mTitle.setAlpha(0.0f);
        autoAlphaView.setAlpha(0.0f);

        mBigProgress.onSuccess();
        if (userInfo != null) {
            userProfile = userInfo.getUserProfile();
            if (userProfile != null) {

                ClipboardCopier.create().bindCopyOnLongClick(mLorrozaCode);
                ClipboardCopier.create().bindCopyOnLongClick(mNickname);
                // Runs before the button code further down, which sets the same follow button
                // again and also covers the viewer's own profile.
                updateAttentionButton();

                FrescoLoader.getInstance().lorrozaDisplayImage(userProfile.getUserAvatar(), mAvatar, avatarOption);
                mLorrozaCode.setText(String.valueOf(userProfile.getUserCode()));
                mNickname.setText(userProfile.getNickname());
                mTitle.setText(userProfile.getNickname());
                // Sex 1 shows the man icon and any other value the woman icon. User type 10 then
                // replaces it with the official icon, adds right and bottom padding, and hides
                // both count rows.
                mSexIcon.setImageResource((userProfile.getSex() == 1) ? R.drawable.man_icon
                        : R.drawable.woman_icon);
                if(userProfile.getUserType()==10){
                    mSexIcon.setImageResource(R.drawable.icon_official);
                    mSexIcon.setPadding(0,0,11,11);
                    ((View)mFansCount.getParent()).setVisibility(View.GONE);
                    ((View)mAttendCount.getParent()).setVisibility(View.GONE);
                }else{
                    ((View)mFansCount.getParent()).setVisibility(View.VISIBLE);
                    ((View)mAttendCount.getParent()).setVisibility(View.VISIBLE);
                    // Each count row is clickable only when its count is not 0, so an empty fans
                    // or follow list cannot be opened; followUser and unfollowUser keep the fans
                    // row in step later.
                    mFansCount.setText(String.valueOf(userInfo.getUserStatistic()
                            .getFansCount()));
                    mAttendCount.setText(String.valueOf(userInfo.getUserStatistic()
                            .getFollowCount()));
                    ((View)mFansCount.getParent()).setClickable(userInfo.getUserStatistic()
                            .getFansCount() == 0 ? false : true);
                    ((View)mAttendCount.getParent()).setClickable(userInfo.getUserStatistic()
                            .getFollowCount() == 0 ? false : true);

                }
                // An empty signature falls back to the personal_signture_null string resource.
                mSignture.setText(StringUtils.isEmpty(userProfile
                        .getSignature()) ? getString(R.string.personal_signture_null)
                        : userProfile.getSignature());

                // On the viewer's own profile, both the message and follow buttons are disabled.
                // Otherwise messaging is enabled, and the follow button is enabled only while not
                // yet following, showing the followed label otherwise.
                if (AppContext.getInstance().getLoginUid() == userInfo
                        .getUserProfile().getUserId()) {
                    mSendBtn.setEnabled(false);
                    mAttentionBtn.setEnabled(false);
                    mAttentionBtn.setText("加关注");
                } else {
                    if (userInfo.isFollowed()) {
                        mAttentionBtn.setEnabled(false);
                        mAttentionBtn.setText("已关注");
                    } else {
                        mAttentionBtn.setEnabled(true);
                        mAttentionBtn.setText("加关注");
                    }
                    mSendBtn.setEnabled(true);
                }


                // Hidden only when both city and province are empty. Otherwise it shows province,
                // a space, then city, so a single empty part leaves that side blank.
                if (StringUtils.isEmpty(userProfile.getCity()) && StringUtils.isEmpty(userProfile.getProvince())) {
                    mLocation.setVisibility(View.GONE);
                } else {
                    mLocation.setVisibility(View.VISIBLE);
                    mLocation.setText(userProfile.getProvince() + " " + userProfile.getCity());
                }
                if (StringUtils.isEmpty(userProfile.getHobby())) {
                    ((View) mHobby.getParent()).setVisibility(View.GONE);
                } else {
                    ((View) mHobby.getParent()).setVisibility(View.VISIBLE);
                    List<String> hobbies = new ArrayList<String>();
                    // Hobbies arrive as one dash-separated string, e.g. hiking-photography becomes
                    // two entries for the hobby view. The hobby row is hidden when the string is
                    // empty.
                    Collections.addAll(hobbies, userProfile.getHobby().split("-"));
                    mHobby.setHobbies(hobbies);
                }



                // Only the first attended activity is shown; a null or empty list hides its row,
                // and the attended-activity count below comes from the statistics instead.
                com.lorroza.app.bean.ClubActivity activity = (userInfo.getAttendActivities() == null || userInfo.getAttendActivities().size() == 0) ? null
                        : userInfo.getAttendActivities().get(0);
                if (activity == null) {
                    ((View) mActivityImage.getParent()).setVisibility(View.GONE);
                } else {
                    ((View) mActivityImage.getParent()).setVisibility(View.VISIBLE);
                    mActivityTitle.setText(activity.getTitle());
                    // Formats the start and deadline as MM.dd and appends the day count, e.g. a
                    // 3-day activity from 5 to 7 March reads 03.05 - 03.07  3天.
                    mActivityTime.setText(TimeUtils.getDateStr(new Date(activity.getBeginTime()), "MM.dd") +
                            " - " + TimeUtils.getDateStr(new Date(activity.getDeadline()), "MM.dd") + "  " + activity.getDays() + "天");
                    // Amount 0 shows the free label; any other amount is prefixed with a yuan
                    // sign, e.g. 25 gives ¥25.
                    String price = "免费";
                    if (activity.getAmount() != 0) {
                        price = "¥" + String.valueOf(activity.getAmount());
                    }
                    mActivityPrice.setText(price);
                    FrescoLoader.getInstance().lorrozaDisplayImage(activity.getCover(), mActivityImage, activityImageOption);
                }
                mRegistedActivity.setText(String.valueOf(userInfo.getUserStatistic().getApplyActivityCount()));

                // Logos of the followed clubs feed the avatar group, and a tap opens the club at
                // that position. The bounds and null checks ignore positions outside the list. The
                // followed-clubs button is visible in both branches.
                final List<OtherUser.FollowClubsEntity> followClubs = userInfo.getFollowClubs();
                if (followClubs == null || followClubs.size() == 0) {
                    mAvatarGroup.setVisibility(View.GONE);
                    mAttentionClubBtn.setVisibility(View.VISIBLE);
                } else {
                    List<String> urls = new ArrayList<>();
                    for (OtherUser.FollowClubsEntity followClub : followClubs) {
                        urls.add(followClub.getLogo());
                    }
                    mAvatarGroup.setVisibility(View.VISIBLE);
                    mAvatarGroup.setAvatars(urls);
                    mAvatarGroup.setItemOnClickListener(new AvatarGroupView.AvatarItemClickListener() {
                        @Override
                        public void onItemClick(View v, int position) {
                            if(position<followClubs.size()&&followClubs.get(position)!=null){
                                OtherUser.FollowClubsEntity followClubsEntity=followClubs.get(position);
                                AppNavigator.startClubPage(PersonalPageNew.this,followClubsEntity.getClubId());
                            }
                        }
                    });
                    mAvatarGroup.refresh();
                    mAttentionClubBtn.setVisibility(View.VISIBLE);
                }

                if (userInfo.getDetailWrapperResponses() != null) {
                    // Shows at most three dynamics, e.g. 5 responses give 3. Existing DynamicView
                    // children are reused by index, and new ones are added only when missing, so
                    // repeated redraws do not stack duplicates.
                    int dynamicCount = Math.min(userInfo.getDetailWrapperResponses().size(), 3);
                    if (dynamicCount == 0) {
                        mDynamicContainer.setVisibility(View.GONE);
                        mDynamicBtn.setVisibility(View.GONE);
                    } else {
                        mDynamicContainer.setVisibility(View.VISIBLE);
                        mDynamicBtn.setVisibility(View.VISIBLE);
                        for (int index = 0; index < dynamicCount; index++) {
                            DynamicView dynamicView;
                            if (index < mDynamicContainer.getChildCount()) {
                                dynamicView = (DynamicView) mDynamicContainer.getChildAt(index);
                            } else {
                                dynamicView = new DynamicView(this);
                                mDynamicContainer.addView(dynamicView);
                            }
                            dynamicView.setData(userInfo.getDetailWrapperResponses().get(index), dynamicListener);
                        }
                        // Add a "show more" entry once when there are more dynamics than shown
                        if (dynamicCount == 3 && userInfo.getUserStatistic().getDynamicCount() > 3
                                && mDynamicContainer.getChildCount() < 4) {
                            // The fewer-than-4-children check is what keeps this entry single:
                            // after the first time, the container already holds three dynamics
                            // plus this entry. Its height and text size come from dimension
                            // resources.
                            TextView moreBtn = new TextView(this);
                            moreBtn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    getResources().getDimensionPixelOffset(R.dimen.personal_page_item_height)));
                            moreBtn.setGravity(Gravity.CENTER);
                            moreBtn.setTextColor(getResources().getColor(R.color.gray_6));
                            moreBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textsize_13));
                            mDynamicContainer.addView(moreBtn);
                            moreBtn.setText("查看更多动态...");
                            moreBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens DynamicActivity in personal mode for this profile's id
                                    // and nickname, read from userProfile when tapped.
                                    Intent intent = new Intent(PersonalPageNew.this, DynamicActivity.class);
                                    intent.putExtra("target_user_id", userProfile.getUserId());
                                    intent.putExtra("target_user_name", userProfile.getNickname());
                                    intent.putExtra("dynamic_type", "type_personal");
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                } else {
                    mDynamicContainer.setVisibility(View.GONE);
                    mDynamicBtn.setVisibility(View.GONE);
                }

            }

        }
    }

    /**
     * Sets the follow button from userInfo.isFollowed and adds the matching follow or unfollow
     * item to the share dialog, each tied to attentionClickListener by its id. On the viewer's own
     * profile, it clears the dialog's items instead and leaves the button to bindUserViews. Does
     * nothing until both userInfo and userProfile are set.
     */
    private void updateAttentionButton() {
        if (userInfo != null && userProfile != null) {
            if (userProfile.getUserId() == AppContext.getInstance().getLoginUid()) {
                shareDialog.clearItems();
            } else {
                if (userInfo.isFollowed()) {
                    shareDialog.addItem(R.id.share_dialog_move_attention, R.drawable.shareicon_09, "取消关注",
                            attentionClickListener);
                    mAttentionBtn.setEnabled(false);
                    mAttentionBtn.setText("已关注");
                } else {
                    shareDialog.addItem(R.id.share_dialog_attention, R.drawable.shareicon_08, "关注",
                            attentionClickListener);
                    mAttentionBtn.setEnabled(true);
                    mAttentionBtn.setText("加关注");
                }
            }
        }
    }

    /**
     * Routes share dialog items by view id: the attention id follows and the move-attention id
     * unfollows; other ids are ignored.
     */
    private View.OnClickListener attentionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.share_dialog_attention:
                    followUser();
                    break;
                case R.id.share_dialog_move_attention:
                    unfollowUser();
                    break;
            }
        }
    };

    /**
     * Sends logged-out viewers to login instead. On success, it marks the local copy followed,
     * raises the fan count by one and shows it, and makes the fans row clickable. It then posts a
     * FollowMessage and refreshes the dialog item and button. Only onSuccess is handled here.
     */
    private void followUser() {
        if (!AppContext.getInstance().isLogin()) {
            AppNavigator.startLogin(this);
        } else {
            ApiRequests.followFans(AppContext.getInstance().getLoginUid(),
                    userId, true, new CommonResponseHandler() {
                        @Override
                        public void onSuccess(Entity entity) {
                            AppNavigator.showToast("关注成功");
                            userInfo.setFollowed(true);
                            if (userInfo.getUserStatistic() != null) {
                                userInfo.getUserStatistic().setFansCount(
                                        userInfo.getUserStatistic()
                                                .getFansCount() + 1);
                                mFansCount.setText(String.valueOf(userInfo
                                        .getUserStatistic().getFansCount()));
                            }
                            ((View)mFansCount.getParent()).setClickable(true);

                            EventMessage message = new EventMessage(TAG);
                            message.setMessge(new FollowMessage(
                                    userId, true));
                            EventBus.getDefault().post(message);
                            updateAttentionButton();
                        }


                    });
        }
    }

    /**
     * Mirrors followUser but lowers the fan count by one, e.g. 1 becomes 0. At 0 the fans row
     * stops being clickable, matching the rule bindUserViews applies.
     */
    private void unfollowUser() {
        if (!AppContext.getInstance().isLogin()) {
            AppNavigator.startLogin(this);
        } else {
            ApiRequests.followFans(AppContext.getInstance().getLoginUid(),
                    userId, false, new CommonResponseHandler() {
                        @Override
                        public void onSuccess(Entity entity) {
                            AppNavigator.showToast("取消关注成功");
                            userInfo.setFollowed(false);
                            if (userInfo.getUserStatistic() != null) {
                                userInfo.getUserStatistic().setFansCount(
                                        userInfo.getUserStatistic()
                                                .getFansCount() - 1);
                                mFansCount.setText(String.valueOf(userInfo
                                        .getUserStatistic().getFansCount()));
                                if(userInfo.getUserStatistic()
                                        .getFansCount()==0){
                                    ((View)mFansCount.getParent()).setClickable(false);
                                }
                            }

                            EventMessage message = new EventMessage(TAG);
                            message.setMessge(new FollowMessage(
                                    userId, false));
                            EventBus.getDefault().post(message);
                            updateAttentionButton();
                        }


                    });
        }
    }

    /**
     * One handler for all eleven bound click ids, dispatched by view id. Most branches read
     * userProfile or userInfo, which hold values only after a profile has been bound.
     */
    @OnClick({R.id.back, R.id.more,
            R.id.avatar,
            R.id.attend_count_container, R.id.fans_count_container, R.id.registed_activity_container1,
            R.id.registed_activity_container, R.id.attention_btn, R.id.send_btn,R.id.want_go_btn,R.id.attention_club_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.more:
                showShareDialog();
                break;
            // Opens an image preview with the avatar as the only image, starting at index 0, and
            // only when the avatar URL is not empty.
            case R.id.avatar:
                if (!StringUtils.isEmpty(userProfile.getUserAvatar())) {
                    ArrayList<String> avatarUrl = new ArrayList<String>();
                    avatarUrl.add(userProfile.getUserAvatar());
                    IMAppManager.previewImages(
                            (Context) PersonalPageNew.this, 0,
                            (List<String>) avatarUrl);
                }
                break;
            // Both activity lists open SubjectDetail, with subject_type 10 here and 9 in the
            // want_go_btn branch. Each also passes this profile's id and a title built from the
            // nickname.
            case R.id.registed_activity_container1:
                Intent intent = new Intent(this, SubjectDetail.class);
                intent.putExtra("subject_type", 10);
                intent.putExtra("user_id", userProfile.getUserId());
                intent.putExtra("title", userProfile.getNickname() + "参加的活动");
                startActivity(intent);
                break;
            case R.id.registed_activity_container:
                // Opens the first attended activity, the same one shown in the activity row.
                AppNavigator.openActivityDetail(this, userInfo.getAttendActivities().get(0).getActivityId());
                break;
            case R.id.want_go_btn:
                Intent intent1 = new Intent(this, SubjectDetail.class);
                intent1.putExtra("subject_type", 9);
                intent1.putExtra("title", userProfile.getNickname() + "想去的活动");
                intent1.putExtra("user_id", userProfile.getUserId());
                startActivity(intent1);
                break;
            case R.id.attention_club_btn:
                Intent intent2 = new Intent(this, FollowClubs.class);
                intent2.putExtra(USER_ID, userProfile.getUserId());
                startActivity(intent2);
                break;
            // Both count rows open Fans for this profile: index 0 comes from the follow count row
            // and index 1 from the fans row.
            case R.id.attend_count_container:
                Intent countIntent = new Intent(this, Fans.class);
                countIntent.putExtra("index", 0);
                countIntent.putExtra("home_page_id", userId);
                startActivity(countIntent);
                break;
            case R.id.fans_count_container:
                Intent fansIntent = new Intent(this, Fans.class);
                fansIntent.putExtra("index", 1);
                fansIntent.putExtra("home_page_id", userId);
                startActivity(fansIntent);
                break;
            // Repeats the login check inside followUser, so a logged-out viewer reaches login
            // either way.
            case R.id.attention_btn:
                if (!AppContext.getInstance().isLogin()) {
                    AppNavigator.startLogin(this);
                } else {
                    followUser();
                }
                break;
            case R.id.send_btn:
                // A logged-out viewer gets the login screen with the head_in and head_out
                // transition. Otherwise a chat opens with this profile's id as a string, its
                // nickname and its avatar.
                if (!AppContext.getInstance().isLogin()) {
                    startActivity(new Intent(PersonalPageNew.this, Login.class));
                    overridePendingTransition(R.anim.head_in, R.anim.head_out);
                } else {
                    AppNavigator.startChatting(this, String.valueOf(userInfo.getUserProfile().getUserId()),
                            userInfo.getUserProfile().getNickname(), userInfo.getUserProfile().getUserAvatar());
                }
                break;
        }
    }

    /**
     * Fills a ShareInfo from the bound profile: avatar as logo, nickname as title, the profile's
     * access URL and its user id as source. Before any profile is loaded, the tap does nothing.
     */
    private void showShareDialog() {
        OtherUser.UserProfileEntity profileEntity = userInfo == null ? null : userInfo.getUserProfile();
        if (profileEntity != null &&
                userInfo != null) {
            ShareDialog.ShareInfo shareInfo = new ShareDialog.ShareInfo();
            shareInfo.logoUrl = profileEntity.getUserAvatar();
            shareInfo.pageId = 0;
            shareInfo.title = profileEntity.getNickname();
            shareInfo.content = "我要做荡客，快来关注我吧";
            shareInfo.url = userInfo.getAccessUrl();
            shareInfo.activity = this;
            shareInfo.sourceId = profileEntity.getUserId();
            shareDialog.setShareInfo(shareInfo);
            shareInfo.kind = 0;
            shareInfo.hasImage = true;
            shareDialog.show();
        }
    }

    /**
     * Pull-to-refresh repeats only the network request; the small progress bar shows until
     * onResult hides it.
     */
    @Override
    public void onRefresh() {
        mProgress.setVisibility(View.VISIBLE);
        loadUserFromNetwork();
    }

    /**
     * Passed to every DynamicView that bindUserViews fills. All its callbacks are empty and
     * shouldInterceptTouch returns false, so this page reacts to none of the dynamics' actions.
     */
    DynamicView.DynamicActionListener dynamicListener = new DynamicView.DynamicActionListener() {
        @Override
        public void onCommentClick(String commentOwer, DynamicBean.Comment comment, DynamicView dynamicView, int position) {

        }

        @Override
        public void onDismiss() {

        }

        @Override
        public boolean shouldInterceptTouch() {
            return false;
        }

        @Override
        public void onDeleted(DynamicView dynamicView, DynamicBean dynamicBean) {

        }
    };
}
