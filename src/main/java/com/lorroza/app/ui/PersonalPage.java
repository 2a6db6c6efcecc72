/*
 * Shows one user's home page: profile header, interests, fan and follow counts, the latest post,
 * clubs and led activity, plus follow, unfollow and share actions. onCreate looks up the views,
 * draws any profile cached as JSON, then asks for fresh data. Requests go through sendMessage with
 * a MESSAGE_* type; this page is registered by setTaskInterface(this), doInBackGroud turns each
 * type into a Message whose what code says success or failure, and onPostExecute applies it to the
 * screen. The shared field others holds the latest profile and follow state, and dataLoaded
 * decides whether a failed request shows the failure page or leaves drawn content in place.
 */
package com.lorroza.app.ui;

import android.app.Activity;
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
import com.lorroza.app.R;
import com.lorroza.app.base.BaseSwapBackActivity;
import com.lorroza.app.bean.Club;
import com.lorroza.app.bean.ClubActivity;
import com.lorroza.app.bean.Dynamic;
import com.lorroza.app.bean.Others;
import com.lorroza.app.bean.Result;
import com.lorroza.app.bean.User;
import com.lorroza.app.common.AsyncTaskInterface;
import com.lorroza.app.common.DraweeViewOption;
import com.lorroza.app.common.FrescoLoader;
import com.lorroza.app.widget.ClubActivityItem;
import com.lorroza.app.widget.ClubBase;
import com.lorroza.app.widget.LorrozaPullScrollView;
import com.lorroza.app.widget.PersonalInfoTopOthers;
import com.lorroza.app.widget.ShareContent;
import com.lorroza.app.widget.ShareDialog;
import com.lorroza.core.AppException;
import com.lorroza.core.basedatatype.Base;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.basewidget.AlertDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that is both the click listener for every tappable view here and the AsyncTaskInterface
 * whose doInBackGroud and onPostExecute carry out the requests.
 */
public class PersonalPage extends BaseSwapBackActivity implements
        View.OnClickListener, AsyncTaskInterface
{

    /**
     * Request types passed to sendMessage and matched in doInBackGroud; MESSAGE_ATTENTION_LOGINED
     * only asks the server whether the viewer already follows this user.
     */
    public static final int MESSAGE_GETUSERINFO = 0;
    public static final int MESSAGE_ATTENTION = 1;
    public static final int MESSAGE_UNATTENTION = 2;
    public static final int MESSAGE_ATTENTION_LOGINED = 3;
    /**
     * Used twice: as the msg.what for a successful follow in onPostExecute, and as a request code
     * in onActivityResult.
     */
    public static final int RESULT_CLUB_INFO = 1002;
    /**
     * Built once in onCreate and reused for every Fresco image load in showDynamic.
     */
    private DraweeViewOption avatarOptions = null;
    /**
     * Made visible when cached data was drawn, and hidden again when fresh profile data arrives
     * (case 1000 in onPostExecute).
     */
    private View cacheLoadingView = null;
    TextView followButton;
    PersonalInfoTopOthers topInfoView;
    ImageView avatarView;
    LorrozaPullScrollView scrollView;
    Drawable loadingDrawable;
    private ViewGroup clubContainer;
    private TextView dynamicCountView = null;
    private TextView leadCountView = null;

    /**
     * Starts as a placeholder holding only the uid; initData replaces it with the user inside
     * others.
     */
    User user;
    /**
     * Null until the cache or the server supplies a profile; the follow handlers and
     * updateFollowButtons read it.
     */
    Others others;

    /**
     * 是否中断读取
     */
    private boolean cancelled = false;

    private View dynamicContainer;
    private View leaderView;
    private View dynamicEntry, leadActivityEntry;
    ImageView unfollowButton;

    private ImageView loadingView;
    private TextView locationView;
    private TextView fansCountView;
    private TextView followsCountView;
    private View shareButton;
    private View loadFailedView;
    private Button retryButton;
    // 是否已经完成数据加载
    boolean dataLoaded;

    /**
     * Id of the profile owner, from the "home_page_id" extra; comparing it with the login uid
     * decides whether follow controls appear.
     */
    int homePageId;
    /**
     * Filled in layout order by initViews, so index i of the user's interest list goes to the i-th
     * interest view.
     */
    private List<TextView> interestViews = new ArrayList<TextView>(5);

    private ShareDialog shareDialog;
    /**
     * Read from the "is_from_browser" extra and forwarded to getHomePageInfo only when the viewer
     * is logged in.
     */
    private boolean fromBrowser = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_page);
        setTaskInterface(this);
        // Options shared by all cover images, sized from the app's quarter screen width.
        avatarOptions = DraweeViewOption.getDefaltOpitions(0,
                R.drawable.personal_avatar_border,
                AppContext.getInstance().getQuarterWidth());
        loadingDrawable = getResources().getDrawable(
                R.drawable.attention_arrow_portrait);
        // The drawable gets bounds equal to its minimum size.
        loadingDrawable.setBounds(0, 0, loadingDrawable.getMinimumWidth(),
                loadingDrawable.getMinimumHeight());

        // init share
        shareDialog = new ShareDialog(this).builder().initItems().setCancelable(true).setCanceledOnTouchOutside(true);

        // getExtras() must be non-null; a missing "home_page_id" key reads as 0, the Bundle
        // default.
        homePageId = getIntent().getExtras().getInt("home_page_id");
        fromBrowser = getIntent().getExtras().getBoolean("is_from_browser", false);
        // A placeholder user carrying only the uid, so the cache lookup and the first request have
        // an id before any profile exists.
        user = new User();
        user.setUid(homePageId);

        // Order matters: views must be found first because loading the cache may call initData,
        // which writes into them; only then is the network request queued.
        initViews();
        loadCachedUserInfo();
        sendMessage(MESSAGE_GETUSERINFO);
        Animation hyperspaceJumpAnimation = null;
        // The spinner runs only when the cache did not fill the page; loadCachedUserInfo sets
        // dataLoaded on success.
        if (!dataLoaded) {
            hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.progress_round);
            loadingView.startAnimation(hyperspaceJumpAnimation);
        }
    }

    /**
     * Reads the JSON stored in the "UserInfo" table under this uid and, if it parses into an
     * Others, draws it at once; any exception is printed and swallowed, so the page stays in its
     * loading state until the network result arrives.
     */
    private void loadCachedUserInfo() {

        try {
            String json = mApplication.getJsonFromTable("UserInfo",
                    user.getUid());
            if (!StringUtils.isEmpty(json)) {
                others = Others.parse(json, false);
                if (others != null)
                {

                    this.initData();
                    dataLoaded = true;
                    // Cached content is on screen but may be stale; this indicator stays until
                    // case 1000 in onPostExecute hides it.
                    cacheLoadingView.setVisibility(View.VISIBLE);
                }

            }
        }catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Finds every view, wires click listeners to this activity and fills interestViews; no profile
     * data is shown here.
     */
    private void initViews()
    {
        cacheLoadingView = findViewById(R.id.loading_view);
        followButton = (TextView) this.findViewById(R.id.personal_tv_fllowbtn);
        loadFailedView = this.findViewById(R.id.load_failed);
        retryButton = (Button) this.findViewById(R.id.retry_btn);
        unfollowButton = (ImageView) this.findViewById(R.id.personal_tv_followed_mark);
        shareButton = this.findViewById(R.id.share_btn);

        // 设置分享按钮点击
        shareButton.setOnClickListener(this);

        retryButton.setOnClickListener(this);
        unfollowButton.setOnClickListener(this);
        loadingView = (ImageView) findViewById(R.id.progress_dlg_iv);
        clubContainer = (ViewGroup) this.findViewById(R.id.personal_ll_Season);
        dynamicCountView = (TextView) findViewById(R.id.caption_count);

        scrollView = (LorrozaPullScrollView) this
                .findViewById(R.id.personal_popv_pullscroll_view);
        topInfoView = (PersonalInfoTopOthers) this
                .findViewById(R.id.personalinfo_top_others);
        // The pull scroll view is given the header as the view to pull and the header's avatar as
        // the view to scale.
        scrollView.setmPullView(topInfoView);
        scrollView.setmScaleView(topInfoView.getAvater());
        avatarView = (ImageView) topInfoView
                .findViewById(R.id.personal_unlogine_iv_potrait);

        // Taps on the header's avatar and on the avatar image both go to onClick.
        topInfoView.setOnAvatarClick(this);
        avatarView.setOnClickListener(this);
        followButton.setOnClickListener(this);

        View back = findViewById(R.id.common_ll_Back);
        back.setOnClickListener(this);

        // init user interest
        TextView interestTextView = (TextView) this
                .findViewById(R.id.personal_tv_interest1);
        interestViews.add(interestTextView);

        interestTextView = (TextView) this
                .findViewById(R.id.personal_tv_interest2);
        interestViews.add(interestTextView);

        interestTextView = (TextView) this
                .findViewById(R.id.personal_tv_interest3);
        interestViews.add(interestTextView);

        interestTextView = (TextView) this
                .findViewById(R.id.personal_tv_interest4);
        interestViews.add(interestTextView);

        interestTextView = (TextView) this
                .findViewById(R.id.personal_tv_interest5);
        interestViews.add(interestTextView);

        // location
        locationView = (TextView) this.findViewById(R.id.personal_tv_location);

        // follows / fans count
        fansCountView = (TextView) this
                .findViewById(R.id.personal_tv_fans_count);
        ((View) fansCountView.getParent()).setOnClickListener(this);

        followsCountView = (TextView) this
                .findViewById(R.id.personal_tv_follow_count);

        ((View) followsCountView.getParent()).setOnClickListener(this);

        // set dynamic entry:
        dynamicEntry = this.findViewById(R.id.rl_my_dynamic_entry);
        dynamicEntry.setOnClickListener(this);

        // set lead activity entry:
        leadActivityEntry = this.findViewById(R.id.rl_my_lead_activity_entry);
        leadActivityEntry.setOnClickListener(this);

        this.leadCountView = (TextView) this.findViewById(R.id.caption_lead_count);

        avatarView.setSelected(false);
        // user is still the placeholder from onCreate here, holding only the uid.
        if (user.isLeader())
        {
            avatarView.setVisibility(View.GONE);
            this.leaderView = this.findViewById(R.id.leader_activity_item_tag);
            this.leaderView.setVisibility(View.VISIBLE);
        }

        // On one's own page the follow button is hidden from the start.
        if (this.homePageId == mApplication.getLoginUid()) {
            followButton.setVisibility(View.GONE);
        }

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);

    }

    /**
     * Copies the data in others into the views; called after a cache load and after a fresh
     * profile arrives, and does nothing while others is null.
     */
    @Override
    public void initData()
    {
        if (others != null)
        {
            // From here on the page works with the user inside the loaded profile rather than the
            // placeholder.
            user = others.getUser();
            // 关注按钮状态
            if (others.isFollowed())
            {
                followButton.setVisibility(View.GONE);
                unfollowButton.setVisibility(View.VISIBLE);
            } else
            {
                followButton.setVisibility(View.VISIBLE);
                unfollowButton.setVisibility(View.GONE);

            }

            // 设置基本信息
            topInfoView.setUser(user);
            // Another user's page receives the viewer's last known location; one's own page
            // receives null.
            if (this.homePageId != mApplication.getLoginUid()) {
                topInfoView.setCurrentLocation(AppContext.getInstance()
                        .getLastLocation());
            } else {
                topInfoView.setCurrentLocation(null);
            }


            // set action entry
            this.updateFollowButtons();

            ((View) clubContainer.getParent()).setVisibility(View.GONE);

            // The club list is shown only for leaders who belong to at least one club; otherwise
            // its parent stays hidden.
            if (user.isLeader())
            {
                List<Club.ClubExtendEntity> clubs = others.getInClubs();
                if (clubs != null && clubs.size() > 0) {
                    ((View) clubContainer.getParent()).setVisibility(View.VISIBLE);

                    // Club views from an earlier render are reused; surplus ones are removed
                    // first, e.g. 4 old views and 2 clubs gives removeViews(2, 2), leaving two.
                    int clubSize = clubs.size();
                    int historyViewSize = clubContainer.getChildCount();
                    if (historyViewSize > clubSize)
                    {
                        clubContainer.removeViews(clubSize, historyViewSize
                                - clubSize);
                    }

                    // At most five clubs are shown; indices below historyViewSize reuse existing
                    // children and the rest are created. Example: 3 clubs and 1 old view reuses
                    // index 0, creates 1 and 2, and marks index 2 as last.
                    for (int i = 0; i < clubSize && i < 5; i++) {
                        if (i < historyViewSize)
                        {
                            ((ClubBase) clubContainer.getChildAt(i))
                                    .setClub(clubs.get(i));
                            if (i == clubSize - 1)
                            {
                                ((ClubBase) clubContainer.getChildAt(i)).markAsLast();
                            } else
                            {
                                ((ClubBase) clubContainer.getChildAt(i)).markAsNotLast();
                            }
                        } else
                        {
                            ClubBase cb = new ClubBase(this);
                            cb.setClub(clubs.get(i));
                            // Each newly created club view is tagged with its index in the list.
                            cb.setTag(i);
                            clubContainer.addView(cb);
                            if (i == clubSize - 1)
                            {
                                cb.markAsLast();
                            } else
                            {
                                cb.markAsNotLast();
                            }
                        }
                    }
                }
            }

            // 左下角兴趣部分
            int size = user.getInterests().size();
            // Writes the i-th interest into the i-th of the five interest views and makes it
            // visible.
            for (int i = 0; i < size; i++) {
                interestViews.get(i).setVisibility(View.VISIBLE);
                interestViews.get(i).setText(user.getInterests().get(i));
            }
            // 设置签名和地址信息
            String address = user.getProvince() + " " + user.getCity();
            locationView.setText(address);
            fansCountView.setText(others.getFans() + "人");
            // With zero fans there is no list to open, so the row responds to clicks only while
            // there are fans. The follows row below works the same way.
            ((View) fansCountView.getParent()).setClickable(others.getFans() != 0);
            followsCountView.setText(others.getFollows() + "人");
            ((View) followsCountView.getParent()).setClickable(others.getFollows() != 0);

            dynamicCountView.setText(String.valueOf(others.getDynamicCount()));
            // A count of 100 or more gets text size 20, otherwise 25; e.g. 120 gives 20 and 42
            // gives 25.
            dynamicCountView.setTextSize(others.getDynamicCount() > 99 ? 20
                    : 25);

            // set dynamic entry
            this.showDynamic(others.getDynamic());

            leadCountView.setText(String.valueOf(others.getLeadCount()));
            // Same size rule as the post count, applied to the number of led activities.
            leadCountView.setTextSize(others.getLeadCount() > 99 ? 20 : 25);

            showLeadActivity(others.getLeadActivitys());

            // System users have no fan or follow rows at all.
            if (user.isSystemUser())
            {
                ((View) fansCountView.getParent()).setVisibility(View.GONE);
                ((View) followsCountView.getParent()).setVisibility(View.GONE);
            }

            ((View) loadingView.getParent()).setVisibility(View.GONE);
            // The loading area's parent is hidden and the content revealed only after every field
            // has been filled.
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 分享界面
     */
    private void showShareDialog() {
        // Needs a loaded profile for the access URL; before others exists a tap on share does
        // nothing.
        if (user != null && others != null) {
            // 设置分享内容
            ShareContent shareContent = new ShareContent();
            shareContent.portrait = user.getPortrait();
            shareContent.type = 0;
            shareContent.nickName = user.getNickName();
            shareContent.content = "我关注了TA，推荐给你~";
            shareContent.url = others.getAccessUrl();
            shareContent.context = this;
            shareContent.userId = user.getUid();

            // The same ShareContent object is handed over before flags and showQrCode are set on
            // it.
            shareDialog.setShareContent(shareContent);
            shareContent.flags = 0;
            shareContent.showQrCode = true;
            shareDialog.show();
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {
            // Retry hides the failure page, restarts the spinner and asks for the profile again;
            // onPostExecute decides what shows next.
            case R.id.retry_btn:
                // 重新加载
                loadFailedView.setVisibility(View.GONE);
                ((View) loadingView.getParent()).setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.progress_round);
                loadingView.startAnimation(animation);
                sendMessage(MESSAGE_GETUSERINFO);
                break;
            // 顶部头像
            case 2131231121:
                // 点击头像之后跳转
                if (!StringUtils.isEmpty(user.getPortrait())) {
                    ArrayList<String> urls = new ArrayList<String>();
                    urls.add(user.getPortrait());
                    Intent intent = new Intent(this, ImgPager.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("url_arraylist", urls);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter_from_bottom,
                            R.anim.static_anim);
                }

                break;
            // 开始进行关注
            case R.id.personal_tv_fllowbtn:
                // 如果没有登录，跳转到登录页面
                if (!mApplication.isLogin())
                {
                    Intent login = new Intent(this, Login.class);
                    startActivity(login);
                    overridePendingTransition(2130968586, 2130968587);
                } else
                {
                    sendMessage(MESSAGE_ATTENTION);
                }
                break;
            case R.id.personal_tv_followed_mark:
                AlertDialog dialog = new AlertDialog(PersonalPage.this).builder();
                dialog.setMsg("确定不再关注" + user.getNickName() + "?").setPositiveButton(
                        "确定", new View.OnClickListener()
                        {

                            @Override
                            public void onClick(View arg0)
                            {
                                // Here Login is started for result with code 1001, so
                                // onActivityResult reloads the profile and the follow state after
                                // a successful login.
                                if (!mApplication.isLogin())
                                {
                                    Intent login = new Intent(PersonalPage.this, Login.class);
                                    startActivityForResult(login, 1001);
                                    overridePendingTransition(2130968586, 2130968587);
                                } else
                                {
                                    // The request sent depends on the current follow state in
                                    // others.
                                    sendMessage(others.isFollowed() ? MESSAGE_UNATTENTION : MESSAGE_ATTENTION);
                                }
                            }
                        }).setNegativeButton("取消", new View.OnClickListener()
                {

                    @Override
                    public void onClick(View arg0)
                    {
                    }
                }).show();

                break;
            case R.id.common_ll_Back:
                finish();
                break;
            // Both count rows open Fans for this user; index 1 is used for the fans row and index
            // 0 for the follows row.
            case R.id.caption_fans_container:
                Intent intentFollow = new Intent(this, Fans.class);
                intentFollow.putExtra("index", 1);
                intentFollow.putExtra("home_page_id", user.getUid());
                startActivity(intentFollow);
                break;
            case R.id.caption_follow_container:
                Intent intentFans = new Intent(this, Fans.class);
                intentFans.putExtra("index", 0);
                intentFans.putExtra("home_page_id", user.getUid());
                startActivity(intentFans);
                break;
            case R.id.rl_my_dynamic_entry:

                // Opens this user's post list with the user's id and nickname.
                Intent intent = new Intent(this, DynamicPersonal.class);
                intent.putExtra("user_id", this.user.getUid());
                intent.putExtra("user_name", this.user.getNickName());
                startActivity(intent);
                break;
            case R.id.rl_my_lead_activity_entry:
                Intent leadActivityIntent = new Intent(this, LeadActivities.class);
                leadActivityIntent.putExtra("user_id", user.getUid());
                leadActivityIntent.putExtra("user_name", this.user.getNickName());
                startActivity(leadActivityIntent);
                break;
            case R.id.share_btn:
                showShareDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 根据当前页面类型设置状态
     */
    private void updateFollowButtons()
    {
        // Own page: neither button; otherwise exactly one of follow or unfollow is visible. Needs
        // others to be non-null when viewing another user.
        if (this.homePageId == mApplication.getLoginUid()) {
            unfollowButton.setVisibility(View.GONE);
            followButton.setVisibility(View.GONE);
        } else
        {
            // 关注按钮状态
            if (!others.isFollowed())
            {
                followButton.setVisibility(View.VISIBLE);
                unfollowButton.setVisibility(View.GONE);
            } else
            {
                followButton.setVisibility(View.GONE);
                unfollowButton.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public Message doInBackGroud(int type, String... params)
    {
        // Every branch fills what and obj from the server result: code 200 gives the success code
        // for that type and anything else gives 0 with the result, so onPostExecute can show its
        // message.
        Message msg = Message.obtain();
        // The viewer's uid is sent along with each request.
        int loginid = mApplication.getLoginUid();
        try
        {
            switch (type) {

                case MESSAGE_GETUSERINFO:
                    // The fresh result is handed to onPostExecute, which replaces others on the UI
                    // thread. The browser flag is passed only when the viewer is logged in.
                    Others info = mApplication.getHomePageInfo(loginid,
                            user.getUid(), fromBrowser && mApplication.isLogin());
                    if (info.getCode() != 200)
                    {
                        // 错误信息
                        msg.what = 0;
                    } else {
                        msg.what = 1000;
                    }
                    // The profile object goes into the message even on failure, so case 0 can show
                    // its message.
                    msg.obj = info;
                    break;
                case MESSAGE_ATTENTION:
                    // Follow and unfollow both call fansFollow, with true to follow and false to
                    // unfollow.
                    Result result = mApplication.fansFollow(loginid,
                            this.homePageId, true);
                    if (result.getCode() != 200)
                    {
                        // 错误信息
                        msg.what = 0;
                    } else
                    {
                        msg.what = RESULT_CLUB_INFO;
                    }
                    msg.obj = result;
                    break;
                case MESSAGE_UNATTENTION:
                    Result resultuFollow = mApplication.fansFollow(loginid,
                            this.homePageId, false);
                    if (resultuFollow.getCode() != 200) {
                        // 错误信息
                        msg.what = 0;
                    } else {
                        msg.what = 1003;
                    }
                    msg.obj = resultuFollow;
                    break;
                case MESSAGE_ATTENTION_LOGINED:
                    // Asks the server whether the viewer follows this user; the answer travels
                    // inside the Result object.
                    Result resultFollowLogined = mApplication.isFollow(loginid,
                            this.homePageId);
                    if (resultFollowLogined.getCode() != 200) {
                        // 错误信息
                        msg.what = 0;
                    } else {
                        msg.what = 1004;
                    }
                    msg.obj = resultFollowLogined;
                    break;
            }
        } catch (AppException e) {
            // A thrown AppException becomes what -1 with the exception as obj; onPostExecute shows
            // no toast for it but may show the failure page.
            e.printStackTrace();
            msg.what = -1;
            msg.obj = e;
        }

        return msg;

    }

    @Override
    public boolean onPostExecute(Message msg) {
        // Dispatches on the codes produced in doInBackGroud, then always stops the spinner and
        // updates the failure page.
        switch (msg.what) {
            case 1000:
                // The fresh profile replaces any cached one, and dataLoaded keeps later failures
                // from hiding the drawn page.
                others = (Others) msg.obj;
                dataLoaded = true;
                initData();
                this.cacheLoadingView.setVisibility(View.GONE);
                break;
            case 0:
                // Every failure object placed in msg.obj by doInBackGroud with what 0 is read here
                // as a Base to get its message.
                Toast.makeText(PersonalPage.this,
                        ((Base) msg.obj).getMessage(), Toast.LENGTH_SHORT)
                        .show();
                break;
            case RESULT_CLUB_INFO:
                // 关注成功，更改状态
                others.setIsFollowed(true);

                others.setFans(others.getFans() + 1);
                ((View) fansCountView.getParent()).setClickable(true);
                fansCountView.setText(String.valueOf(others.getFans()) + "人");

                Intent intent = new Intent();
                // The caller receives "result" false after a follow and true after an unfollow.
                intent.putExtra("result", false);
                setResult(Activity.RESULT_OK, intent);
                // 设置按钮
                updateFollowButtons();
                Toast.makeText(PersonalPage.this, "关注成功", Toast.LENGTH_SHORT).show();
                break;
            case 1003:
                // 取消关注成功，更改状态
                others.setIsFollowed(false);
                // The unfollow mirrors the follow case: the flag is cleared and the count goes
                // down by one.
                others.setFans(others.getFans() - 1);
                fansCountView.setText(String.valueOf(others.getFans()) + "人");

                Intent intentU = new Intent();
                intentU.putExtra("result", true);
                setResult(Activity.RESULT_OK, intentU);

                // 设置按钮
                updateFollowButtons();
                Toast.makeText(PersonalPage.this, "取消关注成功", Toast.LENGTH_SHORT)
                        .show();
                break;
            case 1004:
                // 判断是否已经关注了
                Result follow = (Result) msg.obj;
                // The follow check's answer is cast to Boolean, so getObject must hold one for
                // this type.
                others.setIsFollowed((Boolean) follow.getObject());
                updateFollowButtons();
                break;
            case 1005:
                Toast.makeText(PersonalPage.this, "关注成功", Toast.LENGTH_SHORT).show();
                ((ClubBase) clubContainer.getChildAt(msg.arg1)).setAttention(true);
                break;
            default:
                break;
        }

        // Runs after every result, whatever its code.
        loadingView.clearAnimation();
        ((View) loadingView.getParent()).setVisibility(View.GONE);
        boolean isFinished = true;
        if (!cancelled) {

            // 显示读取失败页面
            if ((dataLoaded) || (msg.what != -1 && msg.what != 0)) {

                loadFailedView.setVisibility(View.GONE);
            } else {

                loadFailedView.setVisibility(View.VISIBLE);
            }
        } else {
            // When cancelled the failure page is left as is and false is returned.
            isFinished = false;
        }

        return isFinished;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed child screens are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case RESULT_CLUB_INFO:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    // The club container's tag is enabled only when "follow" is 0.
                    int follow = bundle.getInt("follow");
                    ((View) clubContainer.getTag()).setEnabled((follow == 0));
                }
                break;
            case 1001:
                // 登录之后开始关注
                showProgressDialog();
                sendMessage(MESSAGE_GETUSERINFO);
                sendMessage(MESSAGE_ATTENTION_LOGINED);
                break;
            default:
                break;
        }
    }

    /**
     * Hides all four post layouts, then shows the one that fits the latest post; findViewById is
     * repeated each time, so dynamicContainer ends up pointing at the layout now visible.
     */
    private void showDynamic(Dynamic dynamic) {

        this.dynamicContainer = this
                .findViewById(R.id.rl_stories_dynamic_container);
        this.dynamicContainer.setVisibility(View.GONE);
        this.dynamicContainer = this
                .findViewById(R.id.rl_posterboard_dynamic_container);
        this.dynamicContainer.setVisibility(View.GONE);
        this.dynamicContainer = this
                .findViewById(R.id.rl_text_dynamic_container);
        this.dynamicContainer.setVisibility(View.GONE);
        this.dynamicContainer = this
                .findViewById(R.id.rl_photo_dynamic_container);
        this.dynamicContainer.setVisibility(View.GONE);

        // With a post, the entry opens the post list and the count is shown.
        if (dynamic != null) {
            dynamicEntry.setClickable(true);

            this.dynamicCountView.setVisibility(View.VISIBLE);
            // Types 1, 2 and 6 to 10 use the poster layout; every other type uses the text or
            // photo layout depending on picture count.
            switch (dynamic.getType()) {
                case 1:
                case 2:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:

                    this.dynamicContainer = this
                            .findViewById(R.id.rl_posterboard_dynamic_container);
                    this.dynamicContainer.setVisibility(View.VISIBLE);
                    SimpleDraweeView cover = (SimpleDraweeView) this.dynamicContainer
                            .findViewById(R.id.sdv_posterboard_cover);
                    // With no pictures an empty URL is passed to the loader.
                    FrescoLoader.getInstance().lorrozaDisplayImage(
                            (dynamic.getPictures() == null || dynamic.getPictures().size() == 0) ? ""
                                    : dynamic.getPictures().get(0),
                            cover, avatarOptions);
                    TextView text = (TextView) this.dynamicContainer
                            .findViewById(R.id.tv_posterboard_content);
                    // Empty or null activity content hides the poster text.
                    if (dynamic.getActivityContent() == null
                            || dynamic.getActivityContent().equals("")) {
                        text.setVisibility(View.GONE);
                    }
                    text.setText(dynamic.getActivityContent());
                    text = (TextView) this.dynamicContainer
                            .findViewById(R.id.tv_posterboard_location);
                    text.setText(dynamic.getActivityOtherInfo());
                    break;
                default:

                    // The condition reduces to fewer than two pictures (null, none or one).
                    // Example: one picture gives the text layout with that picture as cover; three
                    // give the photo layout.
                    if (dynamic.getPictures() == null || dynamic.getPictures().size() == 0
                            || (dynamic.getPictures().size() > 0 && dynamic
                            .getPictures().size() < 2))
                    {
                        dynamicContainer = findViewById(R.id.rl_text_dynamic_container);
                        dynamicContainer.setVisibility(View.VISIBLE);
                        text = (TextView) dynamicContainer
                                .findViewById(R.id.tv_text_content);
                        text.setText(dynamic.getContent());
                        // Only a single picture gets the small cover beside the text.
                        if (dynamic.getPictures() != null
                                && dynamic.getPictures().size() > 0
                                && dynamic.getPictures().size() < 2)
                        {
                            SimpleDraweeView sdv = (SimpleDraweeView) dynamicContainer
                                    .findViewById(R.id.sdv_text_cover);
                            sdv.setVisibility(View.VISIBLE);
                            FrescoLoader.getInstance().lorrozaDisplayImage(
                                    dynamic.getPictures().get(0), sdv, avatarOptions);
                        }
                    } else
                    {
                        // The photo layout shows up to four covers, one per picture index; e.g.
                        // three pictures fill the first, second and third covers and leave the
                        // fourth alone.
                        dynamicContainer = findViewById(R.id.rl_photo_dynamic_container);
                        dynamicContainer.setVisibility(View.VISIBLE);
                        SimpleDraweeView sdv = (SimpleDraweeView) dynamicContainer
                                .findViewById(R.id.sdv_photo_cover);
                        FrescoLoader.getInstance().lorrozaDisplayImage(
                                dynamic.getPictures().get(0), sdv, avatarOptions);
                        if (dynamic.getPictures().size() > 1) {
                            sdv = (SimpleDraweeView) dynamicContainer
                                    .findViewById(R.id.sdv_photo_cover_second);
                            sdv.setVisibility(View.VISIBLE);
                            FrescoLoader.getInstance().lorrozaDisplayImage(
                                    dynamic.getPictures().get(1), sdv, avatarOptions);
                        }
                        if (dynamic.getPictures().size() > 2) {
                            sdv = (SimpleDraweeView) dynamicContainer
                                    .findViewById(R.id.sdv_photo_cover_third);
                            sdv.setVisibility(View.VISIBLE);
                            FrescoLoader.getInstance().lorrozaDisplayImage(
                                    dynamic.getPictures().get(2), sdv, avatarOptions);
                        }
                        if (dynamic.getPictures().size() > 3) {
                            sdv = (SimpleDraweeView) dynamicContainer
                                    .findViewById(R.id.sdv_photo_cover_fourth);
                            sdv.setVisibility(View.VISIBLE);
                            FrescoLoader.getInstance().lorrozaDisplayImage(
                                    dynamic.getPictures().get(3), sdv, avatarOptions);
                        }
                        text = (TextView) dynamicContainer
                                .findViewById(R.id.tv_photo_content);
                        text.setText(dynamic.getContent() == null ? "" : dynamic.getContent().toString());
                        // The caption is made invisible rather than removed when there is no text,
                        // so the layout keeps its space.
                        if ((dynamic.getContent() == null)
                                || dynamic.getContent().equals("")) {
                            text.setVisibility(View.INVISIBLE);
                        }
                        text = (TextView) dynamicContainer
                                .findViewById(R.id.tv_photo_content_size);
                        // The count line shows the total number of pictures, e.g. 6 pictures gives
                        // "共6张图" even though only four covers exist.
                        text.setText("共" + String.valueOf(dynamic.getPictures()
                                .size()) + "张图");
                    }
                    break;
            }
        } else {
            // Without any post this container is shown instead, the entry stops responding to taps
            // and the count is hidden.
            this.dynamicContainer = this
                    .findViewById(R.id.rl_stories_dynamic_container);
            this.dynamicContainer.setVisibility(View.VISIBLE);
            this.dynamicEntry.setClickable(false);
            this.dynamicCountView.setVisibility(View.GONE);
        }

    }

    /**
     * 设置是否是活动领队
     */
    private void showLeadActivity(ClubActivity item) {
        // The led activity appears only when the user is a leader and an activity exists; in every
        // other case its tag view is hidden.
        this.leaderView = this.findViewById(R.id.leader_activity_item_tag);

        // 设置活动版的数据
        if (this.user.isLeader() && item != null) {
            if (this.user.isLeader() && item != null) {
                this.leaderView.setVisibility(View.VISIBLE);
                ClubActivityItem view = (ClubActivityItem) this
                        .findViewById(R.id.club_activity_item);
                // The ClubActivityItem draws the activity passed in from others.
                view.setActivityInfo(item);
            }
        } else
        {
            this.leaderView.setVisibility(View.GONE);
        }
    }
}
