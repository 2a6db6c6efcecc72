/*
 * Shows the logged-in user's profile page and turns each tap on it into a navigation. The page
 * holds the name, avatar and signature, fan, follow and post counts, four order badges and up to
 * three activity covers. On load or resume, refreshUserInfo copies the current login into the user
 * field and adjusts the layout for leaders. loadData then starts background task 0, whose
 * doInBackGroud fetches statistics for that user and saves the returned user as login info.
 * onPostExecute fills the page through showStatistic or shows an error state; showProgress, true
 * until a user's first successful load, decides whether the spinner and error view appear.
 */
package com.lorroza.app.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.base.BaseFragment;
import com.lorroza.app.bean.ClubActivity;
import com.lorroza.app.bean.MineStatic;
import com.lorroza.app.bean.User;
import com.lorroza.app.common.AsyncTaskInterface;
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
import com.lorroza.app.widget.FontHelper;
import com.lorroza.app.widget.MineImageItem;
import com.lorroza.app.widget.MineScrollView;
import com.lorroza.core.AppException;
import com.lorroza.core.basedatatype.Base;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.basedatatype.EventMessage;
import com.lorroza.core.baseutils.FrescoLoader;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.basewidget.ProgressView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Acts as the click listener for its own views and as the task interface, so background task
 * results come back to doInBackGroud and onPostExecute below.
 */
public class MineTabNew extends BaseFragment
        implements View.OnClickListener, AsyncTaskInterface {
    // 个人信息
    @Bind(R.id.mine_title)
    TextView mTitle;
    @Bind(R.id.mine_head_image)
    SimpleDraweeView mAvatar;
    @Bind(R.id.mine_signture)
    TextView mSignture;
    @Bind(R.id.attentions)
    TextView mAttentions;
    @Bind(R.id.fans)
    TextView mFans;
    @Bind(R.id.dynamic_count)
    TextView dynamicCount;

    // 订单
    @Bind(R.id.mine_btn_un_paid)
    MineImageItem mUnPaid;
    @Bind(R.id.mine_btn_registered)
    MineImageItem mRegistered;//已报名
    @Bind(R.id.mine_btn_un_comment)
    MineImageItem mUnComment;
    @Bind(R.id.mine_btn_refund)
    MineImageItem mRefund;

    /**
     * This view's id is switched to -1 for non-leaders and restored for leaders in
     * refreshUserInfo, which changes how onClick treats it.
     */
    @Bind(R.id.mine_wantgo)
    LinearLayout mWantGo;
    @Bind(R.id.mine_wantgo_line)
    View mWantLine;
    @Bind(R.id.mine_last)
    RelativeLayout mLast;
    // 3个活动图片
    @Bind(R.id.img_container)
    LinearLayout mImgContainer;

    @Bind(R.id.mine_progress)
    ProgressView mProgress1;// 要去的活动
    @Bind(R.id.regist_now)
    View mRegistNow;

    @Bind(R.id.mine_reload_message)
    View remindMessage;
    @Bind(R.id.mine_reload_setting)
    View remindSetting;

    @Bind(R.id.mine_swipe)
    SwipeRefreshLayout mSwipe;
    @Bind(R.id.mine_scroll)
    MineScrollView mScroll;
    @Bind(R.id.mine_top_auto_alpha)
    View mTop;
    @Bind(R.id.mine_top_image)
    SimpleDraweeView mTopImage;

    @Bind(R.id.mine_last_line)
    View mLastLine;


    /**
     * Snapshot of the login user last shown on the page. It is compared by uid to detect an
     * account switch and read by onClick and doInBackGroud. It stays null until refreshUserInfo
     * has run while logged in.
     */
    private User user;
    /**
     * Built in onCreateView and used for the top banner and the activity covers.
     */
    DraweeViewOption defaultOption;


    /**
     * True until statistics have loaded once for the current user, and set back to true when the
     * account changes.
     */
    private boolean showProgress = true;//是否显示进度条

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers this fragment before any startTask call, so task 0 is handled by the methods
        // below.
        setTaskInterface(this);
        defaultOption = DraweeViewOption.getDefaltOpitions(0, 2130837779, AppContext.getInstance().getWindowWidth());

        avatarOption = DraweeViewOption.getDefaltOpitions(1,
                2130838797, AppContext.getInstance().getHalfWidth())
                .setBorderColor(getResources().getColor(2131624073))
                .setBorderWidth(getResources().getDimensionPixelOffset(2131427359));

        View view = inflater.inflate(2130903279, null);

        // Binding must come before initViews, which calls methods on the bound fields and would
        // hit nulls otherwise.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    /**
     * The null initialiser runs when the fragment is constructed, before onCreateView. It
     * therefore does not clear the option assigned there.
     */
    DraweeViewOption avatarOption = null;

    /**
     * Hides the parent of the view returned by getmReload, so the progress view shows its empty or
     * error text without that control. Pull-to-refresh is the way to reload.
     */
    private void initViews() {
        mScroll.setAutoAlphaView(mTop);
        mScroll.setTitleView(mTitle);
        FontHelper.getInstance().applyFont(mTitle);
        mProgress1.setEmptyText("您还没有想去的活动");
        ((View) mProgress1.getmReload().getParent()).setVisibility(View.GONE);
        // onPostExecute always ends the swipe animation, whatever the task outcome.
        mSwipe.setOnRefreshListener(new SwipeRefreshListener(this));
        mSwipe.setColorSchemeResources(2131623963);
        // A 2.5 ratio makes the banner 2.5 times as wide as it is tall; a width of 1000 px gives
        // 400 px of height.
        mTopImage.setAspectRatio(2.5f);
        FrescoLoader.getInstance().localDisplay(2130838814, mTopImage, defaultOption);
    }


    /**
     * Does nothing when logged out, so the last shown user stays on screen. Example: uid 5 is
     * shown and the login is now uid 7, so the four order badges reset to 0 and showProgress turns
     * true. With the same uid 5, fans and attentions from the old snapshot are copied into the new
     * login object before it replaces user.
     */
    private void refreshUserInfo() {
        User myUser = AppContext.getInstance().getLoginInfo();
        if (AppContext.getInstance().isLogin()) {
            // True on the first call after login, when user is still null, or after an account
            // switch.
            if (user == null || myUser.getUid() != user.getUid()) {
                if (user != null && myUser.getUid() != user.getUid()) {
                    mUnPaid.setCount(0);
                    mRegistered.setCount(0);
                    mUnComment.setCount(0);
                    mRefund.setCount(0);
                }
                showProgress = true;
            } else if (user != null) {
                myUser.setFans(user.getFans());
                myUser.setAttentions(user.getAttentions());
            }
            this.user = myUser;
            // user now refers to myUser, so the texts below come from the current login.
            mTitle.setText(user.getNickName());
            FrescoLoader.getInstance().lorrozaDisplayImage(user.getPortrait(), mAvatar, avatarOption);
            mSignture.setText(StringUtils.isEmpty(user.getSignature()) ? "点击输入个性签名"
                    : user.getSignature());
            // The label inside mLast is set differently for leaders and other users below.
            TextView text = (TextView) mLast.findViewById(R.id.want_to_go);
            // Leaders get both ids restored, so mLast reaches the mine_last branch and mWantGo the
            // mine_wantgo branch. The restore matters after switching from a non-leader account.
            if (myUser.isLeader()) {
                String text_want = getActivity().getResources().getString(2131231103);
                text.setText(text_want);
                mLast.setId(R.id.mine_last);
                mWantGo.setId(R.id.mine_wantgo);
                mWantGo.setVisibility(View.VISIBLE);
                mWantLine.setVisibility(View.VISIBLE);
            } else {
                String text_join = getActivity().getResources().getString(2131231113);
                text.setText(text_join);
                // Non-leaders: mLast takes the mine_wantgo id, so tapping it opens wanted
                // activities. mWantGo gets id -1, which matches no onClick case, and is hidden
                // together with its divider.
                mLast.setId(R.id.mine_wantgo);
                mWantGo.setId(-1);
                mWantGo.setVisibility(View.GONE);
                mWantLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs only while logged in. The spinner starts only while showProgress is true, so a reload
     * after a success updates the page quietly.
     */
    final void loadData() {
        if (AppContext.getInstance().isLogin()) {
            if (showProgress)
                mProgress1.startProgress();
            startTask(0, new String[0]);
        }
    }

    @Override
    @OnClick({R.id.mine_message, R.id.mine_settting, R.id.mine_btn_un_paid,
            R.id.mine_btn_registered, R.id.mine_btn_un_comment, R.id.mine_btn_refund,
            R.id.mine_friends, R.id.mine_invite,
            R.id.mine_followed_clubs, R.id.mine_wantgo, R.id.mine_last, R.id.regist_now,
            R.id.mine_activity_image_item, R.id.mine_activity_image_item2, R.id.mine_activity_image_item3,
            R.id.mine_all_forms, R.id.mine_dynamic, R.id.mine_signture,
            R.id.mine_fans_title, R.id.mine_attention_title, R.id.mine_top_image, R.id.mine_head_image})
    public void onClick(View v) {
        // The id is read at click time, so the id changes made in refreshUserInfo decide which
        // branch mLast and mWantGo take.
        switch (v.getId()) {
            case R.id.mine_message://消息
                if (AppContext.getInstance().isLogin())
                    startActivity(new Intent(getActivity(), MyMessage.class));
                else
                    AppNavigator.toLogin(getActivity());
                break;
            case R.id.mine_settting://设置
                startActivity(new Intent(getActivity(), Setting.class));
                break;
            case R.id.mine_all_forms://所有订单
                if (!AppContext.getInstance().isLogin()) {
                    AppNavigator.toLogin(getActivity());
                    return;
                }
                Intent temp = new Intent(getActivity(), Order.class);
                // index picks the Order tab: 0 for all orders here, then 1 to 4 for the four badge
                // entries below.
                temp.putExtra("index", 0);
                startActivity(temp);
                umengEvent("wd_quanbudingdan");
                break;
            case R.id.mine_btn_un_paid://待支付
                if (!AppContext.getInstance().isLogin()) {
                    AppNavigator.toLogin(getActivity());
                    return;
                }
                Intent order = new Intent(getActivity(), Order.class);
                order.putExtra("index", 1);
                startActivity(order);
                umengEvent("wd_daifukuan");
                break;
            case R.id.mine_btn_registered://已报名
                if (!AppContext.getInstance().isLogin()) {
                    AppNavigator.toLogin(getActivity());
                    return;
                }
                Intent order2 = new Intent(getActivity(), Order.class);
                order2.putExtra("index", 2);
                startActivity(order2);
                // Clears the badge locally once its list is opened; the next showStatistic sets it
                // again from the returned count.
                mRegistered.setCount(0);
                umengEvent("wd_yibaoming");
                break;
            case R.id.mine_btn_un_comment://待点评
                if (!AppContext.getInstance().isLogin()) {
                    AppNavigator.toLogin(getActivity());
                    return;
                }
                Intent order3 = new Intent(getActivity(), Order.class);
                order3.putExtra("index", 3);
                startActivity(order3);
                mUnComment.setCount(0);
                umengEvent("WD_DAIPINGJIA");
                break;
            case R.id.mine_btn_refund://退款中
                if (!AppContext.getInstance().isLogin()) {
                    AppNavigator.toLogin(getActivity());
                    return;
                }
                Intent order4 = new Intent(getActivity(), Order.class);
                order4.putExtra("index", 4);
                startActivity(order4);
                mRefund.setCount(0);
                umengEvent("wd_tuikuanzhong");
                break;
            case R.id.mine_friends://我的好友
                if (!AppContext.getInstance().isLogin()) {
                    AppNavigator.toLogin(getActivity());
                    return;
                }
                Intent temp6 = new Intent(getActivity(), FriendsAll.class);
                temp6.putExtra("from_activity", MineTabNew.class.getName());
                startActivity(temp6);
                break;
            case R.id.mine_invite://邀请好友
                startActivity(new Intent(getActivity(), Invite.class));
                break;
            case R.id.mine_followed_clubs://关注的俱乐部
                Intent temp2 = new Intent(getActivity(), FollowClubs.class);
                if (!AppContext.getInstance().isLogin()) {
                    AppNavigator.toLogin(getActivity());
                    return;
                }
                startActivity(temp2);
                break;
            case R.id.mine_wantgo://想去的活动
                if (!AppContext.getInstance().isLogin()) {
                    AppNavigator.toLogin(getActivity());
                    return;
                }
                Intent temp4 = new Intent(getActivity(), Activity.class);
                temp4.putExtra("activity_type", 2);
                startActivity(temp4);
                break;
            // Reached only while mLast still has the mine_last id, which refreshUserInfo keeps for
            // leaders. A non-leader is forwarded to mWantGo's click instead.
            case R.id.mine_last://我已带领的活动OR前往报名
                if (!user.isLeader()) {
                    mWantGo.performClick();
                    return;
                }
                Intent temp5 = new Intent(getActivity(), Activity.class);
                temp5.putExtra("activity_type", 0);
                startActivity(temp5);
                break;
            case R.id.regist_now:
                ((Main) getActivity()).setCurrentItem(0);
                break;
            case R.id.mine_activity_image_item:
            case R.id.mine_activity_image_item2:
            case R.id.mine_activity_image_item3:
                // The clicked cover's parent is the container child that showStatistic tagged with
                // its ClubActivity.
                View parent = (View) v.getParent();
                ClubActivity activity = (ClubActivity) parent.getTag();
                AppNavigator.toActivityDetail((Context) getActivity(), activity.getActivityId());
                break;
            case R.id.mine_head_image://个人头像
            case R.id.mine_top_image://个人头像
                if (!AppContext.getInstance().isLogin()) {
                    AppNavigator.toLogin(getActivity());
                    return;
                }
                startActivity(new Intent(getActivity(), UserInfo.class));
                break;
            case R.id.mine_signture://签名
                if (!AppContext.getInstance().isLogin()) {
                    AppNavigator.toLogin(getActivity());
                    return;
                }
                Intent temp8 = new Intent(getActivity(), UserInfoSignture.class);
                // The current signature is passed so the editing screen can start from it.
                temp8.putExtra("signture", user.getSignature());
                temp8.putExtra("key", "user.signture");
                startActivity(temp8);
                break;
            case R.id.mine_dynamic://动态
                if (!AppContext.getInstance().isLogin()) {
                    AppNavigator.toLogin(getActivity());
                    return;
                }
                Intent dynamic = new Intent(getActivity(), DynamicActivity.class);
                dynamic.putExtra("dynamic_type", "type_personal");
                dynamic.putExtra("target_user_id", user.getUid());
                dynamic.putExtra("target_user_name", user.getNickName());
                startActivity(dynamic);
                break;
            case R.id.mine_fans_title://粉丝
                if (!AppContext.getInstance().isLogin()) {
                    AppNavigator.toLogin(getActivity());
                    return;
                }
                Intent temp9 = new Intent(getActivity(), Fans.class);
                temp9.putExtra("index", 0);
                temp9.putExtra("home_page_id", user.getUid());
                startActivity(temp9);
                break;
            case R.id.mine_attention_title://关注
                if (!AppContext.getInstance().isLogin()) {
                    AppNavigator.toLogin(getActivity());
                    return;
                }
                Intent temp10 = new Intent(getActivity(), Fans.class);
                temp10.putExtra("index", 1);
                temp10.putExtra("home_page_id", user.getUid());
                startActivity(temp10);
                break;
        }
    }

    /**
     * refreshUserInfo runs first because loadData's task reads the user it sets.
     */
    @Override
    public void lazyLoad() {
        refreshUserInfo();
        loadData();
    }

    @Override
    public void onResume() {
        // Runs only after the base fragment reports it is initialised. Each resume re-reads the
        // login, so changes made to it on other screens appear when returning here.
        if (isInited()) {
            refreshUserInfo();
            loadData();
        }

        super.onResume();
    }

    /**
     * Work for startTask. Only id 0 is handled. what is -1 when the response is null or its code
     * is not 200. what stays 0 when its user is not the current login. Then onPostExecute only
     * stops the spinner.
     */
    @Override
    public Message doInBackGroud(int id, String... params) {
        Message message = Message.obtain();
        switch (id) {
            case 0:
                try {
                    // user is the snapshot refreshUserInfo assigned just before loadData started
                    // this task.
                    int uid = user.getUid();
                    MineStatic mine = AppContext.getInstance().getStatistic(uid);
                    if (mine != null && mine.getCode() == 200) {
                        // The statistics apply only if their user is still the current login.
                        // Otherwise what stays 0 and nothing is saved.
                        if (AppContext.getInstance().getLoginUid() == mine.getUser().getUid()) {
                            message.what = 1000;
                            message.obj = mine;
                            User temp = mine.getUser();
                            // The stored token is copied onto the returned user before saving, so
                            // the saved login info keeps it.
                            temp.setToken(AppContext.getInstance().getProperty("user.token"));
                            AppContext.getInstance().saveLoginInfo(temp);
                        }
                    } else {
                        message.what = -1;
                    }
                } catch (AppException e) {
                    e.printStackTrace();
                    message.what = -1;
                    message.obj = e;
                }
                break;

            default:
                break;

        }
        return message;
    }

    @Override
    public boolean onPostExecute(Message msg) {
        switch (msg.what) {
            case 1000:
                showStatistic((MineStatic) msg.obj);
                // After the first success, later reloads run without the spinner and keep old data
                // on failure.
                showProgress = false;
                break;

            case 100:
                Base base = (Base) msg.obj;
                Toast.makeText(getActivity(), base.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        // Error view only before the first success. Example: if the first load fails, the error
        // view appears and the covers hide. If a pull-to-refresh fails after a success, the
        // previous counts and covers stay.
        if ((msg.what == -1 || msg.what == 100) && showProgress) {
            mProgress1.onError();
            mRegistNow.setVisibility(View.GONE);
            mImgContainer.setVisibility(View.GONE);
        }
        // Ends the pull-to-refresh animation whatever the result was.
        mSwipe.setRefreshing(false);
        return true;
    }

    /**
     * Badges and counts are set directly from the response; a non-zero message count shows
     * remindMessage.
     */
    public void showStatistic(MineStatic mine) {
        mUnPaid.setCount(mine.getWaitPayCount());
        mRegistered.setCount(mine.getAppliedCount());
        mUnComment.setCount(mine.getWaitReviewCount());
        mRefund.setCount(mine.getRefundCount());
        mFans.setText(String.valueOf(mine.getFansCount()));
        dynamicCount.setText(String.valueOf(mine.getDynamicCount()));
        mAttentions.setText(String.valueOf(mine.getFollowCount()));
        remindMessage.setVisibility(mine.getMessageCount() > 0 ? View.VISIBLE : View.GONE);
        // All three cover slots are reset to INVISIBLE first, which keeps their space. With two
        // activities, slots 0 and 1 become visible again and slot 2 stays invisible.
        for (int i = 0; i < 3; i++) {
            mImgContainer.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        List<ClubActivity> temp = mine.getActivities();
        if (temp.size() > 0) {
            for (int i = 0; i < temp.size(); i++) {
                // At most three covers are shown, even when more activities arrive.
                if (i >= 3)
                    break;
                mImgContainer.getChildAt(i).setVisibility(View.VISIBLE);
                SimpleDraweeView image = (SimpleDraweeView) ((ViewGroup) mImgContainer.getChildAt(i)).getChildAt(0);
                TextView title = (TextView) ((ViewGroup) mImgContainer.getChildAt(i)).getChildAt(1);
                title.setText(temp.get(i).getTitle());
                ClubActivity tag = (ClubActivity) mImgContainer.getChildAt(i).getTag();
                // The cover is reloaded only when the slot has no tag or holds a different
                // activity id, so a refresh with the same activities keeps the loaded images.
                if (tag == null || tag.getActivityId() != temp.get(i).getActivityId()) {
                    FrescoLoader.getInstance().lorrozaDisplayImage(temp.get(i).getCover(), image, defaultOption);
                    mImgContainer.getChildAt(i).setTag(temp.get(i));
                    // The cover image becomes a click source here; its parent's tag tells onClick
                    // which activity to open.
                    image.setOnClickListener(this);
                }
            }
            mImgContainer.setVisibility(View.VISIBLE);
            mLast.setVisibility(View.VISIBLE);
            mLastLine.setVisibility(View.VISIBLE);
            mProgress1.onSuccess();
            mRegistNow.setVisibility(View.GONE);
        } else {
            // Empty list: non-leaders get a prompt and the register button, which switches to the
            // first page of Main. Leaders get a plain empty message. Both hide mLast and its line.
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
    public void onEventMainThread(EventMessage eventMessage) {
        // Only events of type update_tag are handled; they reveal the setting reminder, and
        // nothing here hides it again.
        if ("update_tag".equals(eventMessage.getType())) {
            remindSetting.setVisibility(View.VISIBLE);
        }
    }
}
