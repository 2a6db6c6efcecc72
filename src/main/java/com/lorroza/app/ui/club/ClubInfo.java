/*
 * Shows a club's detail page: header, alliance, hobbies, place, member and order counts, latest
 * article, latest activity and leader portraits, along with follow, unfollow and share actions.
 * onCreate binds the views, reads the club id from the intent, sets up listeners, tries to render
 * a cached copy from the application's JSON table, then requests fresh data through ActivityApi.
 * showClubInfo writes a Club into the views and keeps it in club, which the click handlers and
 * sharing read afterwards. isCacheLoaded links the cache step to initData, so a cached render
 * stays on screen while the request runs.
 */
package com.lorroza.app.ui.club;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.UIHelper;
import com.lorroza.app.api.ActivityApi;
import com.lorroza.app.base.BaseSwapBackActivity;
import com.lorroza.app.bean.Club;
import com.lorroza.app.bean.ClubActivityNew;
import com.lorroza.app.ui.activity.RecordList;
import com.lorroza.app.widget.ClubActivityItem;
import com.lorroza.app.widget.LorrozaPullScrollView;
import com.lorroza.app.widget.HobbyView;
import com.lorroza.app.widget.PersonalInfoTopOthers;
import com.lorroza.app.widget.PortraitAndName;
import com.lorroza.app.widget.ShareDialog;
import com.lorroza.app.widget.ShareInfo;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.baseutils.FrescoLoader;
import com.lorroza.core.baseutils.GsonUtils;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.baseutils.TimeZoneUtils;
import com.lorroza.core.basewidget.ActionSheetDialog;
import com.lorroza.core.basewidget.ActionSheetDialog.OnSheetItemClickListener;
import com.lorroza.core.basewidget.FilterImageView;
import com.lorroza.core.basewidget.ProgressView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The activity is the single click listener for its own views, the avatar header and the progress
 * view's reload, and it switches on the clicked view's id in onClick.
 */
public class ClubInfo extends BaseSwapBackActivity implements View.OnClickListener {

    @Bind(R.id.clubinfo_back)
    FilterImageView clubinfoBack;
    @Bind(R.id.clubinfo_title)
    TextView clubinfoTitle;
    @Bind(R.id.loading_procress)
    ProgressBar loadingProcress;
    @Bind(R.id.clubinfo_share)
    FilterImageView clubinfoShare;
    @Bind(R.id.clubinfo_add_attention)
    TextView clubinfoAddAttention;
    @Bind(R.id.clubinfo_cancel_attention)
    FilterImageView clubinfoCancelAttention;
    @Bind(R.id.clubinfo_title_bar)
    RelativeLayout clubinfoTitleBar;
    @Bind(R.id.club_top_info)
    PersonalInfoTopOthers clubTopInfo;
    @Bind(R.id.clubinfo_alliance_logo)
    SimpleDraweeView clubinfoAllianceLogo;
    @Bind(R.id.clubinfo_alliance_name)
    TextView clubinfoAllianceName;
    @Bind(R.id.hobby_view_1)
    HobbyView hobbyView1;
    @Bind(R.id.hobby_view_2)
    HobbyView hobbyView2;
    @Bind(R.id.attention_count)
    TextView attentionCount;
    @Bind(R.id.clubinfo_place)
    TextView clubinfoPlace;
    @Bind(R.id.order_count)
    TextView orderCount;
    @Bind(R.id.left_text_of_introduction)
    TextView leftTextOfIntroduction;
    @Bind(R.id.introduction)
    TextView introduction;
    @Bind(R.id.leader_count)
    TextView leaderCount;
    @Bind(R.id.clubinfo_leaders)
    LinearLayout clubinfoLeaders;
    @Bind(R.id.clubinfo_leaders_is_empty)
    TextView clubinfoLeadersIsEmpty;
    @Bind(R.id.clubinfo_leaders_container)
    LinearLayout clubinfoLeadersContainer;
    @Bind(R.id.record_count)
    TextView recordCount;
    @Bind(R.id.record_image)
    SimpleDraweeView recordImage;
    @Bind(R.id.record_title)
    TextView recordTitle;
    @Bind(R.id.clubinfo_article_is_empty)
    TextView clubinfoArticleIsEmpty;
    @Bind(R.id.clubinfo_record_container)
    LinearLayout clubinfoRecordContainer;
    @Bind(R.id.activity_count)
    TextView activityCount;
    @Bind(R.id.clubactivity_info)
    ClubActivityItem clubactivityInfo;
    @Bind(R.id.clubinfo_activity_right_container)
    LinearLayout clubinfoActivityRightContainer;
    @Bind(R.id.clubinfo_activity_is_empty)
    TextView clubinfoActivityIsEmpty;
    @Bind(R.id.clubinfo_activity_container)
    LinearLayout clubinfoActivityContainer;
    @Bind(R.id.scrollview_body)
    LorrozaPullScrollView scrollviewBody;
    @Bind(R.id.progressview)
    ProgressView progressview;

    /**
     * Created once in onCreate and shared by every image load in showClubInfo; its circle flag is
     * turned on only around the alliance logo load.
     */
    DraweeViewOption imageOption;


    private ShareDialog shareDialog;

    /**
     * Read from the intent's is_from_browser extra. It reaches loadClubInfo only when the user is
     * also logged in.
     */
    private boolean isFromBrowser = false;

    /**
     * Taken from the clubid extra; it is the key for the cache lookup and for every follow,
     * unfollow and load request.
     */
    int clubId;

    /**
     * The last club passed to showClubInfo, null until one has been shown. shareClub checks it for
     * null; the navigation and preview cases in onClick read it directly.
     */
    Club club;

    /**
     * Set only when loadCachedClub has rendered a cached club. initData reads it to choose between
     * the full progress view and keeping the cached page visible.
     */
    boolean isCacheLoaded;

    /**
     * The steps run in a fixed order: bind views, build shared helpers, read the extras, add
     * listeners, render the cache, then call initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.club_info);
        ButterKnife.bind(this);
        // The placeholder drawable and mApplication.getQuarterWidth() are fixed here for every
        // image; setCircleImage(false) makes square images the default.
        imageOption = DraweeViewOption.getDefaltOpitions(0,
                R.drawable.universal_default_image_normal, mApplication.getQuarterWidth());
        imageOption.setCircleImage(false);
        shareDialog = new ShareDialog(this).builder().initItems().setCancelable(true).setCanceledOnTouchOutside(true);
        // Requires the starting intent to carry extras: getExtras() returns null otherwise and
        // this line throws. A missing clubid key yields 0.
        clubId = getIntent().getExtras().getInt("clubid");
        isFromBrowser = getIntent().getExtras().getBoolean("is_from_browser", false);

        // Listeners go first, then the cache render, then initData, because initData reads the
        // isCacheLoaded flag that loadCachedClub sets.
        setupListeners();
        loadCachedClub();
        initData();


    }

    /**
     * Renders the club stored under table ClubInfo and clubId, if there is one. The stored JSON is
     * parsed as a common response wrapper and its result is taken as the Club. An empty string or
     * a null result leaves the page untouched. Any exception while reading, parsing or rendering
     * starts the full progress view instead.
     */
    private void loadCachedClub() {

        try {
            String cacheJson = mApplication.getJsonFromTable("ClubInfo", clubId);

            if (!StringUtils.isEmpty(cacheJson)) {
                Club club = GsonUtils.toCommonBean(cacheJson, Club.class)
                        .getResult();
                if (club != null) {
                    showClubInfo(club);
                    // The flag is set only after showClubInfo returns without throwing, so a
                    // render failure lands in the catch and the flag stays false.
                    isCacheLoaded = true;
                    scrollviewBody.setVisibility(View.VISIBLE);
                    // The loadingProcress bar is shown while the cached page stays visible and the
                    // request started by initData is still running.
                    loadingProcress.setVisibility(View.VISIBLE);
                }


            }
        } catch (Exception e) {
            progressview.startProgress();
        }

    }

    /**
     * The pull scroll view gets the header widget to pull and its avatar to scale. Both must
     * already be bound, so this method runs after ButterKnife.bind.
     */
    private void setupListeners() {
        clubTopInfo.setOnAvatarClick(this);
        scrollviewBody.setmPullView(clubTopInfo);
        scrollviewBody.setmScaleView(clubTopInfo.getAvater());
        //超级领袖
        findViewById(R.id.clubinfo_leaders_container).setOnClickListener(this);
        //活动战报
        findViewById(R.id.clubinfo_record_container).setOnClickListener(this);
        //当前招募
        findViewById(R.id.clubinfo_activity_container).setOnClickListener(this);
        // recordImage gets the bg_opacity background before any article image is loaded over it.
        recordImage.setBackgroundResource(R.drawable.bg_opacity);
        clubinfoBack.setOnClickListener(this);
        clubinfoShare.setOnClickListener(this);
        clubinfoCancelAttention.setOnClickListener(this);
        clubinfoAddAttention.setOnClickListener(this);
        // The reload listener is this activity, and the retry_button case in onClick calls
        // initData again.
        progressview.setReloadListener(this);

    }

    /**
     * Starts or restarts the club request. Without a cached page it hides the body and shows the
     * full progress view; with one it leaves the page as it is. The third argument is true only
     * for a browser launch by a logged-in user. The response goes to a LoadClubHandler that holds
     * this activity.
     */
    @Override
    public void initData() {

        if (!isCacheLoaded) {
            scrollviewBody.setVisibility(View.GONE);
            progressview.startProgress();
        }
        ActivityApi.loadClubInfo(clubId, AppContext
                .getInstance().getLoginUid(), isFromBrowser && mApplication.isLogin(), new LoadClubHandler(
                this));

    }

    /**
     * Dispatches on the view id. The leader, record, activity and avatar cases read club, so they
     * rely on showClubInfo having run.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clubinfo_back:
                finish();
                break;
            case R.id.clubinfo_share:
                shareClub();
                break;
            case R.id.clubinfo_cancel_attention:
                // Unfollowing asks for confirmation first. The sheet has a single item, and
                // choosing it calls checkFollowStatus.
                ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this).builder()
                        .setCancelable().setCanceledOnTouchOutside(true).addSheetItem("不再关注",
                                ActionSheetDialog.SheetItemColor.BLACK, new OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        checkFollowStatus();
                                    }
                                });
                actionSheetDialog.show();

                break;
            case R.id.clubinfo_add_attention:
                addAttention();
                break;
            case R.id.clubinfo_leaders_container:
                Intent leaderListIntent = new Intent(this, LeaderList.class);
                // LeaderList receives the club name under lorroza_title and the id under club_id.
                leaderListIntent.putExtra("lorroza_title", club.getClubExtend().getClub().getName());
                leaderListIntent.putExtra("club_id", club.getClubExtend().getClub().getClubId());
                startActivity(leaderListIntent);
                break;
            case R.id.clubinfo_record_container:
                Intent recordListIntent = new Intent(this, RecordList.class);
                recordListIntent.putExtra("club_id", club.getClubExtend().getClub().getClubId());
                // RecordList receives the club name under club_name.
                recordListIntent.putExtra("club_name", club.getClubExtend().getClub().getName());
                startActivity(recordListIntent);
                break;
            case R.id.clubinfo_activity_container:
                Intent leadAciListIntent = new Intent(this, LeadActivities.class);
                leadAciListIntent.putExtra("club_id", club.getClubExtend().getClub().getClubId());
                // LeadActivities receives the club name under the key user_name, not club_name.
                leadAciListIntent.putExtra("user_name", club.getClubExtend().getClub().getName());
                startActivity(leadAciListIntent);
                break;
            case R.id.retry_button:
                initData();
                break;
            case R.id.pull_header_image:
                // Opens the image previewer on a one-element list holding the club logo, starting
                // at index 0.
                ArrayList<String> urlList = new ArrayList<>(1);
                urlList.add(club.getClubExtend().getClub().getLogo());
                com.yuntongxun.ecdemo.common.IMAppManager.previewImages((Context) this, 0, (List) urlList);
                break;
            default:
                break;

        }

    }

    /**
     * Sends a follow request with an AddAttentionHandler when the user is logged in; otherwise it
     * only opens the login screen.
     */
    private void addAttention() {
        if (!mApplication.isLogin()) {
            UIHelper.showLogin(this);
        } else {
            ActivityApi.followClub(clubId, AppContext.getInstance().getLoginUid(),
                    new AddAttentionHandler(this));
        }
    }

    /**
     * Sends an unfollow request for clubId with a FollowStatusHandler; for a logged-out user it
     * does nothing. Both action-sheet listeners call it.
     */
    final void checkFollowStatus() {
        if (mApplication.isLogin()) {
            ActivityApi.unfollowClub(clubId, AppContext.getInstance().getLoginUid(),
                    new FollowStatusHandler(this));
        }

    }

    /**
     * Builds a ShareInfo from the current club's logo, name, access URL and id, then opens the
     * share dialog. It does nothing before a club has been shown.
     */
    private void shareClub() {
        if (club != null) {
            ShareInfo info = new ShareInfo();
            info.imageUrl = club.getClubExtend().getClub().getLogo();
            info.defaultImageRes = 0;
            info.title = club.getClubExtend().getClub().getName();
            info.content = "我们的乐途家园，快来加入我们吧~";
            info.url = club.getAccessUrl();
            info.activity = this;
            info.targetId = club.getClubExtend().getClub().getClubId();
            shareDialog.setShareInfo(info);
            info.shareType = 1;
            info.isClub = true;
            shareDialog.show();
        }

    }


    /**
     * Opens the share dialog whenever the options menu is requested. Returning false tells Android
     * not to display a menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        shareClub();
        return false;
    }

    /**
     * Every activity result is passed straight to shareDialog; nothing else in this class handles
     * results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        shareDialog.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Writes c into every section of the page and remembers it in club; a null c changes nothing.
     * loadCachedClub calls it with the cached copy.
     */
    final void showClubInfo(Club c) {
        if (c != null) {
            this.club = c;
            clubTopInfo.setAvaterUrl(c.getClubExtend().getClub().getLogo());
            clubTopInfo.setTopName(c.getClubExtend().getClub().getName());
            clubTopInfo.refresh();
            // The alliance row is the grandparent of clubinfoAllianceName and is hidden when the
            // club has no alliance.
            if (c.getClubExtend().getClubAlliance() == null) {
                ((View) clubinfoAllianceName.getParent().getParent()).setVisibility(View.GONE);
            } else {
                ((View) clubinfoAllianceName.getParent().getParent()).setVisibility(View.VISIBLE);
                // imageOption is shared, so it is made circular only for the alliance logo and set
                // back to square before the record and activity images use it.
                imageOption.setCircleImage(true);
                FrescoLoader.getInstance().lorrozaDisplayImage(
                        c.getClubExtend().getClubAlliance().getLogo(), clubinfoAllianceLogo,
                        imageOption);
                imageOption.setCircleImage(false);
                clubinfoAllianceName.setText(c.getClubExtend().getClubAlliance().getName());
            }

            // The introduction's parent row is hidden for an empty brief, but the text is set
            // either way.
            if (!StringUtils.isEmpty(c.getClubExtend().getClub().getBrief())) {
                ((View) introduction.getParent()).setVisibility(View.VISIBLE);
            } else {
                ((View) introduction.getParent()).setVisibility(View.GONE);
            }
            introduction.setText(c.getClubExtend().getClub().getBrief());
            // Both hobby rows start hidden and stay hidden when the activity type list is null.
            // More than five types are split: with 7, items 0 to 4 go to hobbyView1 and items 5 to
            // 6 go to hobbyView2. Five or fewer all go to hobbyView1.
            hobbyView1.setVisibility(View.GONE);
            hobbyView2.setVisibility(View.GONE);
            if (!(this.club.getClubExtend().getClub().getActivityTypeList() == null) &&
                    this.club.getClubExtend().getClub().getActivityTypeList().size() > 5) {
                hobbyView1.setVisibility(View.VISIBLE);
                hobbyView1.setHobbies(this.club.getClubExtend().getClub()
                        .getActivityTypeList().subList(0, 5));
                hobbyView2.setVisibility(View.VISIBLE);
                hobbyView2.setHobbies(this.club.getClubExtend().getClub()
                        .getActivityTypeList()
                        .subList(5, this.club.getClubExtend().getClub().getActivityTypeList().size()));
            } else if (!(this.club.getClubExtend().getClub().getActivityTypeList() == null)) {
                hobbyView1.setVisibility(View.VISIBLE);
                hobbyView1.setHobbies(this.club.getClubExtend().getClub()
                        .getActivityTypeList());
                hobbyView2.setVisibility(View.GONE);
            }
            // Province and city are joined with a single space.
            clubinfoPlace.setText(this.club.getClubExtend().getClub().getProvince() + " "
                    + this.club.getClubExtend().getClub()
                    .getCity());
            attentionCount.setText(String.valueOf(this.club.getStatistic()
                    .getMemberCount()));
            orderCount.setText(String.valueOf(this.club.getStatistic()
                    .getOrderSuccessCount()));
            // Only the first article is previewed: its first image, when the list has one, and its
            // title.
            if (this.club.getArticleList() != null && this.club.getArticleList().size() > 0) {
                Club.ArticleEntity entity = this.club.getArticleList().get(0);
                if (entity != null) {
                    if (entity.getImgUrlList() != null) {
                        if (entity.getImgUrlList().size() > 0) {
                            FrescoLoader.getInstance().lorrozaDisplayImage(
                                    entity.getImgUrlList().get(0), recordImage,
                                    imageOption);
                        }
                    }
                    recordTitle.setText(entity.getTitle());

                }
            }

            // Only the first activity is previewed; a null cover skips the image load and keeps
            // whatever the cover view already shows.
            if (this.club.getActivityList() != null && this.club.getActivityList().size() > 0) {
                ClubActivityNew activity = this.club.getActivityList().get(0);
                if (activity != null) {
                    if (activity.getCover() != null) {
                        FrescoLoader.getInstance().lorrozaDisplayImage(activity.getCover(),
                                clubactivityInfo.coverImage, imageOption);

                    }
                    clubactivityInfo.titleText.setText(activity.getTitle());
                    // The begin time is read on the calendar from
                    // TimeZoneUtils.getEasternEightCalendar().
                    Calendar calendar = TimeZoneUtils.getEasternEightCalendar();
                    calendar.setTimeInMillis(activity.getBeginTime());
                    // Calendar.MONTH counts from 0, and the int addition runs before string
                    // concatenation. A begin time on 5 March gives 2 + 1 = 3 and the text "3.5".
                    String data = calendar.get(Calendar.MONTH) + 1 + "." + calendar.get(Calendar.DAY_OF_MONTH);
                    clubactivityInfo.dateText.setText(data);
                    clubactivityInfo.priceText.setText("￥" + String.valueOf(activity.getAmount()));
                }

            }

            // Each child of clubinfoLeaders is a slot whose first child is a PortraitAndName. All
            // are hidden first so that portraits from an earlier render do not remain.
            for (int i = 0; i < clubinfoLeaders.getChildCount(); i++) {
                ((ViewGroup) clubinfoLeaders.getChildAt(i)).getChildAt(0).setVisibility(View.GONE);
            }
            List<Club.CaptainListEntity> strings = this.club.getCaptainList();
            if (strings != null && strings.size() > 0) {
                // Captains fill the slots from the last one backward, taking captains from the end
                // of the list. With 3 slots and 2 captains, slot 2 gets captain 1, slot 1 gets
                // captain 0, and slot 0 stays hidden. The list must not be longer than the number
                // of slots.
                for (int i = 0; i < strings.size(); i++) {
                    PortraitAndName portraitAndName = (PortraitAndName) ((ViewGroup) clubinfoLeaders.getChildAt(clubinfoLeaders.getChildCount() - 1 - i)).getChildAt(0);
                    Club.CaptainListEntity captainEntity = strings.get(strings.size() - 1 - i);
                    portraitAndName.setPortraitUrl(captainEntity.getUserAvatar());
                    portraitAndName.setName(captainEntity.getNickname());
                    portraitAndName.setVisibility(View.VISIBLE);

                }
            }
            // Each section is reset to visible and clickable before its zero check, so a later
            // render with a nonzero count undoes an earlier empty state. The counts come from
            // getStatistic(), not from the list sizes.
            int count = this.club.getStatistic().getCaptainCount();
            ((View) clubinfoLeaders.getParent()).setVisibility(View.VISIBLE);
            ((View) leaderCount.getParent().getParent()).setClickable(true);
            clubinfoLeadersIsEmpty.setVisibility(View.GONE);
            if (count == 0) {
                clubinfoLeadersIsEmpty.setVisibility(View.VISIBLE);
                ((View) leaderCount.getParent().getParent()).setClickable(false);
                ((View) clubinfoLeaders.getParent()).setVisibility(View.GONE);
            }
            // The record section follows the same pattern. A zero article count shows the empty
            // label and hides the image block.
            int articleCount = this.club.getStatistic().getArticleCount();
            ((View) recordImage.getParent().getParent()).setVisibility(View.VISIBLE);
            ((View) recordCount.getParent().getParent()).setClickable(true);
            clubinfoArticleIsEmpty.setVisibility(View.GONE);
            if (articleCount == 0) {
                clubinfoArticleIsEmpty.setVisibility(View.VISIBLE);
                ((View) recordCount.getParent().getParent()).setClickable(false);
                ((View) recordImage.getParent().getParent()).setVisibility(View.GONE);
            }
            // Activities follow the same pattern, except that the right-hand container itself is
            // toggled.
            int activityCount = this.club.getStatistic().getActivityCount();
            clubinfoActivityRightContainer.setVisibility(View.VISIBLE);
            ((View) this.activityCount.getParent().getParent()).setClickable(true);
            clubinfoActivityIsEmpty.setVisibility(View.GONE);
            if (activityCount == 0) {
                clubinfoActivityIsEmpty.setVisibility(View.VISIBLE);
                ((View) this.activityCount.getParent().getParent()).setClickable(false);
                clubinfoActivityRightContainer.setVisibility(View.GONE);
            }
            leaderCount.setText(String.valueOf(count));
            recordCount.setText(String.valueOf(articleCount));
            this.activityCount.setText(String.valueOf(activityCount));
            // Exactly one of the follow text and the unfollow icon is visible, depending on
            // isFollowed.
            if (c.getClubExtend().isFollowed()) {
                clubinfoAddAttention.setVisibility(View.GONE);
                clubinfoCancelAttention.setVisibility(View.VISIBLE);
            } else {
                clubinfoAddAttention.setVisibility(View.VISIBLE);
                clubinfoCancelAttention.setVisibility(View.GONE);
            }
            // Shows the body even when initData had hidden it.
            scrollviewBody.setVisibility(View.VISIBLE);

        }
    }

    @Override
    protected void onDestroy() {
        // Nothing runs here beyond the base activity's teardown.
        super.onDestroy();
    }
}
