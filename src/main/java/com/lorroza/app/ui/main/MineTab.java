/*
 * Shows the signed-in user's own page: a profile header, follow, fan and dynamic counters, four
 * order-state items with counts, up to three activity cards, and entry points to many other
 * screens. onCreateView inflates and binds the layout and sets up scrolling and refresh. lazyLoad,
 * onResume and pull-to-refresh each call loadMineData; lazyLoad and onResume first refresh the
 * header from the stored login info through updateUserInfo. An accepted response is saved as the
 * login info and drawn by showMineStatic. The user and initialLoad fields are shared state: user
 * decides the leader layout and the uid used by clicks, and initialLoad decides whether a load
 * shows the progress view. Every tap comes through onClick, which switches on the tapped view's id
 * and sends logged-out users to login for most entries.
 */
package com.lorroza.app.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.ClubActivity;
import com.lorroza.app.bean.MineStatic;
import com.lorroza.app.bean.User;
import com.lorroza.app.ui.activity.Activity;
import com.lorroza.app.ui.activity.FriendsAll;
import com.lorroza.app.ui.club.FollowClubs;
import com.lorroza.app.ui.lorroza.Fans;
import com.lorroza.app.ui.dynamic.DynamicActivity;
import com.lorroza.app.ui.order.Order;
import com.lorroza.app.ui.setting.Invite;
import com.lorroza.app.ui.setting.Setting;
import com.lorroza.app.ui.user.MyMessage;
import com.lorroza.app.ui.user.UserInfo;
import com.lorroza.app.ui.user.UserInfoSignture;
import com.lorroza.app.widget.ClipboardCopier;
import com.lorroza.app.widget.MineImageItem;
import com.lorroza.app.widget.MineScrollView;
import com.lorroza.core.basecomponent.BaseFragment;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basedatatype.EventMessage;
import com.lorroza.core.basenetwork.CommonResponseHandler;
import com.lorroza.core.baseutils.FrescoLoader;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.basewidget.ProgressView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 *我的
 */
public class MineTab extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.remindMessage)
    View remindMessage;
    @Bind(R.id.remindSetting)
    View remindSetting;
    /**
     * Display options for the activity cover images, sized to the window width in onCreateView and
     * used by showMineStatic.
     */
    DraweeViewOption pictureOptions;
    @Bind(R.id.mine_title)
    TextView mTitle;
    @Bind(R.id.mine_tab_avatar)
    SimpleDraweeView mAvatar;
    @Bind(R.id.mine_tab_signture)
    TextView mSignture;
    @Bind(R.id.personal_attentions)
    TextView mAttentions;
    @Bind(R.id.personal_fans)
    TextView mFans;
    @Bind(R.id.personal_dynamic)
    TextView dynamicCount;

    //团行程状态
    @Bind(R.id.mine_unpaid)
    MineImageItem mUnPaid;
    @Bind(R.id.mine_registered)
    MineImageItem mRegistered;
    @Bind(R.id.mine_uncomment)
    MineImageItem mUnComment;
    @Bind(R.id.mine_refund)
    MineImageItem mRefund;
    /**
     * Want-go entry, shown only to leaders; for other users it is hidden and its id is cleared, so
     * mLast takes over its click route.
     */
    @Bind(R.id.mine_want_go)
    LinearLayout mWantGo;
    @Bind(R.id.mine_want_go_line)
    View mWantLine;
    /**
     * Last row of the list; its label and its id both depend on whether the user is a leader, as
     * set in updateUserInfo.
     */
    @Bind(R.id.mine_last)
    RelativeLayout mLast;
    /**
     * Must hold at least three card slots. Each slot is a ViewGroup whose child 0 is the cover
     * image and child 1 the title, and its tag holds the ClubActivity it shows.
     */
    @Bind(R.id.mine_img_container)
    LinearLayout mImgContainer;
    /**
     * Loading, empty and error indicator for the activity card area.
     */
    @Bind(R.id.mine_progress)
    ProgressView mProgress1;
    @Bind(R.id.mine_regist_now)
    View mRegistNow;
    @Bind(R.id.mine_swipe)
    SwipeRefreshLayout mSwipe;
    @Bind(R.id.mine_tab_scroll)
    MineScrollView mScroll;
    @Bind(R.id.mine_top)
    View mTop;

    @Bind(R.id.mine_top_image)
    SimpleDraweeView mTopImage;
    @Bind(R.id.mine_last_line)
    View mLastLine;
    /**
     * Last user shown. It is compared by uid with the stored login info to tell a refresh of the
     * same account from an account switch.
     */
    private User user;
    /**
     * True until a load's data has been accepted. While true, loads show the progress view, and a
     * load that ends without accepted data turns it to the error state. It is set back to true on
     * an account switch.
     */
    private boolean initialLoad = true;

    /**
     * Avatar options with a border, built in onCreateView; null until then.
     */
    DraweeViewOption avatarOptions = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both option sets are built before binding and loading, because updateUserInfo and
        // showMineStatic pass them to the image loader.
        pictureOptions = DraweeViewOption.getDefaltOpitions(0, R.drawable.lorroza_no_picture_small, AppContext.getInstance().getWindowWidth());
        avatarOptions = DraweeViewOption.getDefaltOpitions(1, R.drawable.mine_avatar, AppContext.getInstance().getHalfWidth())
                .setBorderColor(getResources().getColor(R.color.mine_avatar_border_color))
                .setBorderWidth(getResources().getDimensionPixelOffset(R.dimen.padding_3));

        // With a null root, the layout attributes on the XML root element are not turned into
        // layout params here.
        View view = inflater.inflate(R.layout.minetab_new, null);
        // Binding must come before initView3, which reads the bound fields.
        ButterKnife.bind(this, view);
        initView3();
        return view;
    }

    private void initView3() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // The scroll view's max height is 40% of the screen width minus 45 dp. For a
        // 1080-pixel-wide screen at density 3, that is 432 - 135 = 297 pixels.
        int height = (int) (0.4f * dm.widthPixels - density * 45);
        mScroll.setScrollMaxHeight(height);
        mScroll.addAutoAlphaView(mTop.findViewById(R.id.auto_alpha_view));
        mScroll.setAutoTextColor(mTitle);
        ClipboardCopier.create().bindCopyOnLongClick(mTitle);
        mProgress1.setEmptyText("您还没有想去的活动");
        ((View) mProgress1.getmReload().getParent()).setVisibility(View.GONE);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the figures only; the header from updateUserInfo is not
                // refreshed on this path.
                loadMineData();
            }
        });
        mSwipe.setColorSchemeResources(R.color.blue_1);
        // Height follows width at 2.5 to 1, so a 1080-pixel-wide image is shown 432 pixels tall.
        mTopImage.setAspectRatio(2.5f);
        mTopImage.setImageResource(R.drawable.mine_top_background);
    }

    /**
     * Does nothing when no one is logged in, so user keeps its last value.
     */
    private void updateUserInfo() {
        User temp = AppContext.getInstance().getLoginInfo();
        if (AppContext.getInstance().isLogin()) {
            // Same account as before: the counts on the previous user object are copied onto the
            // fresh login info, so they survive until the next load replaces them.
            if (user != null && temp.getUid() == user.getUid()) {
                if (user != null) {
                    temp.setFans(user.getFans());
                    temp.setAttentions(user.getAttentions());
                }
            } else {
                // A different account has replaced an earlier one, so the earlier account's order
                // counts are zeroed. On the very first call user is null, and only initialLoad is
                // set.
                if (user != null && temp.getUid() != user.getUid()) {
                    mUnPaid.setCount(0);
                    mRegistered.setCount(0);
                    mUnComment.setCount(0);
                    mRefund.setCount(0);
                }
                initialLoad = true;
            }
            // user is replaced even for the same account, so later clicks read the newest stored
            // profile.
            user = temp;
            mTitle.setText(user.getNickName());

            FrescoLoader.getInstance().lorrozaDisplayImage(user.getPortrait(), mAvatar, avatarOptions);
            // An empty signature shows a prompt text instead.
            mSignture.setText(StringUtils.isEmpty(user.getSignature()) ? "点击输入个性签名" : user.getSignature());

            TextView textV = (TextView) mLast.findViewById(R.id.mine_last_text);
            // Leaders see the lead label on mLast and the want-go entry. Others see the want label
            // on mLast with mWantGo hidden. Because onClick switches on ids, mLast is given
            // mine_want_go for non-leaders so a tap on it reaches the want-go case, and mWantGo
            // loses its id. The leader branch sets both ids back after an account change.
            if (temp.isLeader()) {
                textV.setText(getActivity().getResources().getString(R.string.mine_lead));
                mLast.setId(R.id.mine_last);
                mWantGo.setId(R.id.mine_want_go);
                mWantGo.setVisibility(View.VISIBLE);
                mWantLine.setVisibility(View.VISIBLE);
            } else {
                textV.setText(getActivity().getResources().getString(R.string.mine_want));
                mLast.setId(R.id.mine_want_go);
                mWantGo.setId(View.NO_ID);
                mWantGo.setVisibility(View.GONE);
                mWantLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * No request is made when logged out. The progress view appears only for the first load; later
     * loads rely on the swipe indicator.
     */
    private void loadMineData() {
        if (AppContext.getInstance().isLogin()) {
            if (initialLoad) mProgress1.startProgress();
            ApiRequests.loadMyHomeInfo(AppContext.getInstance().getLoginUid(), new CommonResponseHandler() {
                @Override
                public void onSuccess(Entity entity) {

                }

                @Override
                public void onSuccess(String result) throws Exception {
                    MineStatic mineStatic = MineStatic.parse(result);
                    // Data is accepted only with code 200 and only for the uid still logged in, so
                    // a reply that arrives after an account switch is dropped.
                    if (mineStatic != null && mineStatic.getCode() == 200 && AppContext.getInstance().getLoginUid() == mineStatic.getUser().getUid()) {
                        // Copies the stored token onto the parsed user before saveLoginInfo
                        // replaces the login info with it, so the saved login keeps the current
                        // token.
                        mineStatic.getUser().setToken(AppContext.getInstance().getProperty("user.token"));
                        AppContext.getInstance().saveLoginInfo(mineStatic.getUser());
                        showMineStatic(mineStatic);
                        // Cleared only after showMineStatic has drawn the data, so later loads
                        // skip the progress view.
                        initialLoad = false;
                    }
                }

                @Override
                public void onError(String error) {
                    AppNavigator.showToast(error);
                }

                @Override
                public void onResult(boolean isError) {
                    // With isError false and initialLoad still true, no reply has been accepted by
                    // onSuccess. The first load then shows the error state and hides the card area
                    // and the regist-now button.
                    if (!isError && initialLoad) {
                        mProgress1.onError();
                        mRegistNow.setVisibility(View.GONE);
                        mImgContainer.setVisibility(View.GONE);
                    }
                    // Stops the refresh indicator after a 10 ms post on every onResult call, which
                    // also clears the indicator that lazyLoad turns on.
                    mSwipe.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSwipe.setRefreshing(false);
                        }
                    }, 10);
                }
            });
        }
    }

    /**
     * One handler for all bound ids plus the card images that showMineStatic registers. It
     * switches on the view's id at tap time, which is why the id swap in updateUserInfo changes
     * where mLast leads.
     */
    @OnClick({R.id.mine_message, R.id.mine_setting, R.id.mine_all_activities, R.id.mine_unpaid, R.id.mine_registered, R.id.mine_uncomment, R.id.mine_refund, R.id.mine_friends, R.id.mine_invite_friends, R.id.mine_my_attention, R.id.mine_want_go, R.id.mine_last, R.id.mine_img1, R.id.mine_img2, R.id.mine_img3, R.id.mine_top_image, R.id.mine_tab_avatar, R.id.mine_tab_signture, R.id.mine_dynamic_container, R.id.mine_attention_container, R.id.mine_fans_container, R.id.mine_regist_now})
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.mine_message:
                if (!AppContext.getInstance().isLogin()) {
                    AppNavigator.startLogin(getActivity());
                    return;
                }
                startActivity(new Intent(getActivity(), MyMessage.class));
                break;
            case R.id.mine_setting:
                Intent setting = new Intent(getActivity(), Setting.class);
                startActivity(setting);
                break;
            case R.id.mine_all_activities://全部行程
                if (!AppContext.getInstance().isLogin()) {
                    AppNavigator.startLogin(getActivity());
                    return;
                }
                intent = new Intent(getActivity(), Order.class);
                // The index picks the Order screen's starting list: 0 for all, then 1 to 4 for
                // unpaid, registered, uncomment and refund in the cases below.
                intent.putExtra("index", 0);
                startActivity(intent);
                umengEvent("wd_quanbudingdan");
                break;
            case R.id.mine_unpaid:
                if (!AppContext.getInstance().isLogin()) {
                    AppNavigator.startLogin(getActivity());
                    return;
                }
                intent = new Intent(getActivity(), Order.class);
                intent.putExtra("index", 1);
                startActivity(intent);
                umengEvent("wd_daifukuan");
                break;
            case R.id.mine_registered:
                if (!AppContext.getInstance().isLogin()) {
                    AppNavigator.startLogin(getActivity());
                    return;
                }
                intent = new Intent(getActivity(), Order.class);
                intent.putExtra("index", 2);
                startActivity(intent);
                // Opening the registered, uncomment and refund lists clears their count at once;
                // the unpaid count is left until the next load sets it.
                mRegistered.setCount(0);
                umengEvent("wd_yibaoming");
                break;
            case R.id.mine_uncomment:
                if (!AppContext.getInstance().isLogin()) {
                    AppNavigator.startLogin(getActivity());
                    return;
                }
                intent = new Intent(getActivity(), Order.class);
                intent.putExtra("index", 3);
                startActivity(intent);
                mUnComment.setCount(0);
                umengEvent("WD_DAIPINGJIA");
                break;
            case R.id.mine_refund:
                if (!AppContext.getInstance().isLogin()) {
                    AppNavigator.startLogin(getActivity());
                    return;
                }
                intent = new Intent(getActivity(), Order.class);
                intent.putExtra("index", 4);
                startActivity(intent);
                mRefund.setCount(0);
                umengEvent("wd_tuikuanzhong");
                break;
            case R.id.mine_friends:
                if (!AppContext.getInstance().isLogin()) {
                    AppNavigator.startLogin(getActivity());
                    return;
                }
                intent = new Intent(getActivity(), FriendsAll.class);
                intent.putExtra("from_activity", MineTab.class.getName());
                startActivity(intent);
                break;
            case R.id.mine_invite_friends:
                Intent invite = new Intent(getActivity(), Invite.class);
                startActivity(invite);
                break;
            case R.id.mine_my_attention:
                Intent follow = new Intent(getActivity(), FollowClubs.class);
                // The intent is built before the login check and is simply unused when the user is
                // logged out.
                if (!AppContext.getInstance().isLogin()) {
                    AppNavigator.startLogin(getActivity());
                } else {
                    startActivity(follow);
                }
                break;
            case R.id.mine_want_go:
                if (!AppContext.getInstance().isLogin()) {
                    AppNavigator.startLogin(getActivity());
                    return;
                }
                intent = new Intent(getActivity(), Activity.class);
                intent.putExtra("activity_type", 2);
                startActivity(intent);
                break;
            case R.id.mine_last:
                // Leaders open the activity list with type 0; for anyone else, the tap is
                // forwarded with performClick on mWantGo.
                if (!user.isLeader()) {
                    mWantGo.performClick();
                } else {
                    intent = new Intent(getActivity(), Activity.class);
                    intent.putExtra("activity_type", 0);
                    startActivity(intent);
                }
                break;
            case R.id.mine_img1:
            case R.id.mine_img2:
            case R.id.mine_img3:
                // The ClubActivity comes from the tag that showMineStatic sets on the card slot
                // containing the tapped view.
                ClubActivity clubActivity = (ClubActivity) ((View) v.getParent()).getTag();
                AppNavigator.openActivityDetail(getActivity(), clubActivity.getActivityId());
                break;
            case R.id.mine_top_image:
            // The header image and the avatar both open the user info screen.
            case R.id.mine_tab_avatar:
                if (!AppContext.getInstance().isLogin()) {
                    AppNavigator.startLogin(getActivity());
                } else {
                    startActivity(new Intent(getActivity(), UserInfo.class));
                }
                break;
            case R.id.mine_tab_signture:
                // This check also needs user, because the extras below are read from it, and only
                // updateUserInfo sets user while logged in.
                if (!AppContext.getInstance().isLogin() || user == null) {
                    AppNavigator.startLogin(getActivity());
                    return;
                }
                Intent intentSign = new Intent(getActivity(), UserInfoSignture.class);
                intentSign.putExtra("signture", user.getSignature());
                intentSign.putExtra("key", "user.signture");
                startActivity(intentSign);
                break;
            case R.id.mine_dynamic_container:
                if (!AppContext.getInstance().isLogin() || user == null) {
                    AppNavigator.startLogin(getActivity());
                    return;
                }
                Intent intentDynamic = new Intent(getActivity(), DynamicActivity.class);
                intentDynamic.putExtra("dynamic_type", "type_personal");
                intentDynamic.putExtra("target_user_id", user.getUid());
                intentDynamic.putExtra("target_user_name", user.getNickName());
                startActivity(intentDynamic);

                break;
            case R.id.mine_attention_container:
                if (!AppContext.getInstance().isLogin() || user == null) {
                    AppNavigator.startLogin(getActivity());
                    return;
                }
                Intent intentAttentions = new Intent(getActivity(), Fans.class);
                // Both counter containers open Fans for this user's uid, with index 0 from the
                // attention container and 1 from the fans container.
                intentAttentions.putExtra("index", 0);
                intentAttentions.putExtra("home_page_id", user.getUid());
                startActivity(intentAttentions);
                break;
            case R.id.mine_fans_container:
                if (!AppContext.getInstance().isLogin() || user == null) {
                    AppNavigator.startLogin(getActivity());
                    return;
                }
                Intent intentFans = new Intent(getActivity(), Fans.class);
                intentFans.putExtra("index", 1);
                intentFans.putExtra("home_page_id", user.getUid());
                startActivity(intentFans);
                break;
            case R.id.mine_regist_now:
                ((Main) getActivity()).setCurrentItem(0);
                break;
        }
    }

    /**
     * Runs the first-display load: header, then data. The layout listener fires once the swipe
     * layout has been laid out, turns the refresh indicator on and removes itself, so later
     * layouts don't turn it on again.
     */
    @Override
    public void lazyLoad() {
        updateUserInfo();
        loadMineData();
        mSwipe.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mSwipe.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mSwipe.setRefreshing(true);
            }
        });
    }

    @Override
    public void onResume() {
        // Runs only when isInited reports true; the first display is covered by lazyLoad.
        if (isInited()) {
            updateUserInfo();
            loadMineData();
        }
        super.onResume();
    }

    /**
     * Draws one accepted reply: counts, counters and the message dot, then either the activity
     * cards or an empty state chosen by leader status.
     */
    public void showMineStatic(MineStatic mineStatic) {
        mUnPaid.setCount(mineStatic.getWaitPayCount());
        mRegistered.setCount(mineStatic.getAppliedCount());
        mUnComment.setCount(mineStatic.getWaitReviewCount());
        mRefund.setCount(mineStatic.getRefundCount());
        mFans.setText(String.valueOf(mineStatic.getFansCount()));
        dynamicCount.setText(String.valueOf(mineStatic.getDynamicCount()));
        mAttentions.setText(String.valueOf(mineStatic.getFollowCount()));
        remindMessage.setVisibility(mineStatic.getMessageCount() > 0 ? View.VISIBLE : View.GONE);

        // All three slots are set INVISIBLE first, keeping their space, so slots past the list
        // size stay hidden. With one activity, slot 0 is shown and slots 1 and 2 stay invisible;
        // with five, only the first three are used.
        for (int i = 0; i < 3; i++) {
            mImgContainer.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        List<ClubActivity> clubActivities = mineStatic.getActivities();
        if (clubActivities.size() > 0) {
            for (int i = 0; i < clubActivities.size() && i < 3; i++) {
                ViewGroup viewGroup = (ViewGroup) mImgContainer.getChildAt(i);
                viewGroup.setVisibility(View.VISIBLE);
                SimpleDraweeView imageView = (SimpleDraweeView) viewGroup.getChildAt(0);
                TextView textView = (TextView) viewGroup.getChildAt(1);
                textView.setText(clubActivities.get(i).getTitle());
                ClubActivity cl = (ClubActivity) mImgContainer.getChildAt(i).getTag();
                // The cover is reloaded and the tag replaced only when the slot is new or holds a
                // different activity id, so a refresh with the same activities reloads no images;
                // the title is set every time.
                if (cl == null || cl.getActivityId() != clubActivities.get(i).getActivityId()) {
                    FrescoLoader.getInstance().lorrozaDisplayImage(clubActivities.get(i).getCover(), imageView, pictureOptions);
                    mImgContainer.getChildAt(i).setTag(clubActivities.get(i));
                    // The cover image routes its taps to onClick, which finds the activity through
                    // the slot's tag.
                    imageView.setOnClickListener(this);
                }
            }
            mImgContainer.setVisibility(View.VISIBLE);
            mLast.setVisibility(View.VISIBLE);
            mLastLine.setVisibility(View.VISIBLE);
            mProgress1.onSuccess();
            mRegistNow.setVisibility(View.GONE);
        } else {
            // Empty list: non-leaders get an empty text and the regist-now button, while leaders
            // get their own empty text and no button. Both cases hide mLast, its line and the card
            // area.
            if (!user.isLeader()) {
                mProgress1.setEmptyText("想去活动为空，马上去活动详情添加吧！");
                mProgress1.onEmpty();
                mRegistNow.setVisibility(View.VISIBLE);
                mLastLine.setVisibility(View.GONE);
                mLast.setVisibility(View.GONE);
            } else {
                mProgress1.setEmptyText("带领活动为空");
                mProgress1.onEmpty();
                mRegistNow.setVisibility(View.GONE);
                mLast.setVisibility(View.GONE);
                mLastLine.setVisibility(View.GONE);
            }
            mImgContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public void onEventMainThread(EventMessage event) {
        // Shows the settings reminder for an event whose type is the "update_tag" literal; nothing
        // in this class hides it again.
        if (event.getType() == "update_tag") {
            remindSetting.setVisibility(View.VISIBLE);
        }
    }

}
