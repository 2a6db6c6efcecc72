/*
 * Shows a club's home page: a header view, three tab fragments in a ViewPager under a sticky
 * navigation layout, a fading top bar and a join button. onCreate binds the views, creates the
 * share dialog and wires the listeners. It then shows any cached club JSON before requesting fresh
 * details from the server. Both the cache and network paths end in showClub, which stores the club
 * and builds the fragments only once. Joining or quitting changes the shared club object's follow
 * flag and member count in place. It sets a result intent carrying "follow" and refreshes the join
 * button and the share dialog's items.
 */
package com.lorroza.app.ui.club;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.settings.CacheDatabase;
import com.lorroza.app.bean.Club;
import com.lorroza.app.ui.activity.ActivityDetail;
import com.lorroza.app.ui.club.view.ClubTopView;
import com.lorroza.app.widget.ShareDialog;
import com.lorroza.app.widget.StickyNavLayout.SimpleViewPagerIndicator;
import com.lorroza.app.widget.StickyNavLayout.StickyNavLayout;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basenetwork.CommonResponseHandler;
import com.lorroza.core.baseutils.GsonUtils;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.basewidget.AlertDialog;
import com.lorroza.core.basewidget.FadingTopBarView;
import com.lorroza.core.basewidget.ProgressView;

import java.util.ArrayList;
import java.util.List;

/**
 * 俱乐部主页
 */
public class ClubPage extends BaseActivity implements SimpleViewPagerIndicator.OnItemClickListener, StickyNavLayout.OnScrollListener {

    /**
     * Argument key under which initFragments passes the club to each tab fragment. ClubSynopsisFg
     * reads it back in onCreate.
     */
    public static final String EXTRA_CLUB = "extra_club";

    @Bind(R.id.id_stickynavlayout_topview)
    LinearLayout topView;

    @Bind(R.id.id_stickynavlayout_indicator)
    SimpleViewPagerIndicator mIndicator;
    @Bind(R.id.id_stickynavlayout_viewpager)
    ViewPager mViewPager;
    @Bind(R.id.stickyNavLayout)
    StickyNavLayout stickyNavLayout;
    @Bind(R.id.id_stickynavlayout_titleview)
    FadingTopBarView topBarView;
    @Bind(R.id.progressview)
    ProgressView progressview;
    @Bind(R.id.attentionText)
    TextView attentionText;
    @Bind(R.id.attentionLayout)
    LinearLayout attentionLayout;
    ClubTopView clubTopView;
    Club club;

    /**
     * The pager's page count comes from this array's length, so it must stay equal to the three
     * fragments added in initFragments.
     */
    private String[] titles = new String[]{"首页", "活动", "简介"};
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Filled once by initFragments and read by position in the adapter's getItem.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar flag only exists from API level 19, so older devices keep the
        // normal status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_club_page);
        ButterKnife.bind(this);

        // Must be created before setupViews and loadCachedClub. A cached club reaches showClub and
        // then updateAttentionState, which adds items to this dialog.
        shareDialog = new ShareDialog(this).setCancelable(true).setCanceledOnTouchOutside(true);

        setupViews();
        topBarView.setTitle("俱乐部主页");

        // The cached copy, if any, is shown immediately. loadClub's network result then calls
        // showClub again with the fresh club.
        loadCachedClub();
        loadClub();
    }

    private void setupViews() {
        clubTopView = new ClubTopView(this);
        topView.addView(clubTopView);
        stickyNavLayout.setOnScrollListener(this);
        stickyNavLayout.setTitleViewHieght(topBarView.getRealHeight());
        mIndicator.setupTabs(titles, this);
        // 设置点击
        topBarView.setTopBarToStatus(R.drawable.back, R.drawable.icon_more, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves both top bar buttons, so the clicked view is compared by
                // identity with each button.
                if (v == topBarView.getLeftButton()) {
                    finish();
                } else if (v == topBarView.getRightButton()) {
                    share();
                    umengEvent("jlbzy_fenxiang");
                }
            }
        });
        // 监听页面滚动事件
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mIndicator.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                String event = "";
                // Positions beyond 1 fall to the last branch, so for example position 2 logs
                // "jlbzy_jianjietab".
                if (position == 0) {
                    event = "jlbzy_shouyetab";
                } else if (position == 1) {
                    event = "jlbzy_huodongtab";
                } else {
                    event = "jlbzy_jianjietab";
                }
                if (!StringUtils.isEmpty(event)) {
                    umengEvent(event);
                }
                // Keeps the indicator in step with swipes. onItemClick handles the opposite
                // direction, from tab tap to page.
                mIndicator.setSelectedTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        progressview.startProgress();
    }

    private ShareDialog shareDialog;

    private void share() {
        // Sharing does nothing until a club has been loaded from the cache or the network.
        if (club != null) {
            ShareDialog.ShareInfo shareInfo = new ShareDialog.ShareInfo();
            shareInfo.logoUrl = club.getClubExtend().getClub().getLogo();
            shareInfo.pageId = 0;
            shareInfo.title = club.getClubExtend().getClub().getName();
            shareInfo.content = "我们的行者家园，快来加入我们吧~";
            shareInfo.url = club.getAccessUrl();
            shareInfo.activity = this;
            shareInfo.sourceId = club.getClubExtend().getClub().getClubId();
            shareDialog.setShareInfo(shareInfo);
            shareInfo.kind = 1;
            shareInfo.hasImage = true;
            shareDialog.show();
        }
    }

    private void loadClub() {
        // Assumes the launching intent has extras. getInt returns 0 when "clubid" is missing.
        int clubId = getIntent().getExtras().getInt("clubid");

        boolean is_from_browser = getIntent().getExtras().getBoolean("is_from_browser",false);
        boolean withStatics = false;
        // Statistics are requested only when the page was opened from a browser and a user is
        // logged in. Either condition alone leaves withStatics false.
        if(is_from_browser && AppContext.getInstance().isLogin()){
            withStatics = true;
        }

        CommonResponseHandler handler = new CommonResponseHandler<Club>() {
            @Override
            public void onResult(boolean isError) {
            }

            @Override
            public void onCache(Club entity, String datas) {
                cacheClub(entity, datas);
            }

            @Override
            public void onSuccess(Club entity) {
                handleClub(entity);
            }

            public void handleClub(Club club) {
                showClub(club);
            }

            public void cacheClub(Club club, String datas) {
                CacheDatabase.saveClubInfo(club.getClubExtend().getClub().getClubId(), datas);
            }
        };
        ApiRequests.getClubDetail(AppContext.getInstance().getLoginUid(), clubId,withStatics,handler);
    }

    /**
     * Can run twice per visit, once for the cache and once for the network. Each call resets the
     * top bar's fade ratio to 0, hides the progress view and refreshes the header and join state.
     */
    void showClub(Club club) {
        this.club = club;
        topBarView.setRatio(0);
        progressview.onSuccess();
        topBarView.setVisibility(View.VISIBLE);
        stickyNavLayout.setVisibility(View.VISIBLE);
        attentionLayout.setVisibility(View.VISIBLE);
        topBarView.setTitle(club.getClubExtend().getClub().getName());
        clubTopView.setClubInfo(club);

        updateAttentionState(club);
        // Fragments are built only on the first call. Their arguments therefore hold whichever
        // club arrived first, which is the cached one when a cache entry exists.
        if (pagerAdapter == null) {
            initFragments(club);
        }
    }

    /**
     * The synchronized method plus the null check guarantee the fragments and adapter are created
     * at most once.
     */
    private synchronized void initFragments(Club club) {
        if(pagerAdapter != null){
            return;
        }
        // All three fragments share this one bundle and the same club object.
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_CLUB, club);
        Fragment frag = new ClubHomeFg();
        frag.setArguments(bundle);
        fragments.add(frag);
        frag = new ClubActivityFg();
        frag.setArguments(bundle);
        fragments.add(frag);
        frag = new ClubSynopsisFg();
        frag.setArguments(bundle);
        fragments.add(frag);

        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);
        // With a limit of 3 and only three pages, every fragment stays alive once created instead
        // of being destroyed when off screen.
        mViewPager.setOffscreenPageLimit(3);
    }

    @OnClick(R.id.attentionLayout)
    public void onAttentionClick(View v) {
        if (club != null) {
            // Leaving a followed club asks for confirmation first. Joining goes straight to
            // joinClub, which sends a logged-out user to login.
            if (club.getClubExtend().isFollowed()) {
                new AlertDialog(ClubPage.this).builder()
                        .setMessage("确定退出该俱乐部?")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                quitClub();
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
            } else {
                umengEvent("jlbzy_jiaru");
                joinClub();
            }
        }
    }

    /**
     * Handles the join and quit entries that updateAttentionState adds to the share dialog.
     */
    private View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.share_dialog_add_club:
                    joinClub();
                    break;
                case R.id.share_dialog_remove_club:
                    quitClub();
                    break;
            }
        }
    };

    /**
     * A followed club hides the join button with the out animation and offers "退出俱乐部" in the share
     * dialog. Otherwise the blue "加入" button slides in and the dialog offers "加入俱乐部".
     */
    private void updateAttentionState(Club club) {
        if (club.getClubExtend().isFollowed()) {
            attentionLayout.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(ClubPage.this, R.anim.actionsheet_dialog_out);
            attentionLayout.startAnimation(animation);
            // addItem runs on every state change, including both showClub calls and each join or
            // quit.
            shareDialog.addItem(R.id.share_dialog_remove_club, R.drawable.shareicon_11, "退出俱乐部", dialogClickListener);
        } else {
            attentionLayout.setBackgroundResource(R.drawable.personal_page_bottom_blue_bg_selector);
            attentionText.setText("加入");
            attentionText.setTextColor(getResources().getColor(R.color.white));
            attentionText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_add_white, 0, 0, 0);
            attentionLayout.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(ClubPage.this, R.anim.actionsheet_dialog_in);
            attentionLayout.startAnimation(animation);
            shareDialog.addItem(R.id.share_dialog_add_club, R.drawable.shareicon_10, "加入俱乐部", dialogClickListener);
        }
    }

    private void quitClub() {
        // A logged-out user gets no request and no feedback here.
        if (AppContext.getInstance().isLogin()) {
            ApiRequests.removeInterestClub(club.getClubExtend().getClub().getClubId(), AppContext.getInstance().getLoginUid(), new CommonResponseHandler() {
                @Override
                public void onSuccess(Entity entity) {
                    AppContext.showToast("退出成功");
                    club.getClubExtend().setFollowed(false);
                    // The stored count is decremented without a floor. Only the displayed value is
                    // clamped, so a stored 0 becomes -1 but shows 0.
                    club.getStatistic().setMemberCount(club.getStatistic().getMemberCount() - 1);
                    clubTopView.setMemberCount(Math.max(0, club.getStatistic().getMemberCount()));
                    // The result intent carries follow 0 after quitting and 1 after joining, so
                    // the caller can see the final state when this page closes.
                    Intent i = new Intent(ClubPage.this, ActivityDetail.class);
                    i.putExtra("follow", 0);
                    setResult(RESULT_OK, i);
                    updateAttentionState(club);
                }
            });
        }
    }

    private void joinClub() {
        // After login the join is not retried. The user must tap again.
        if (!AppContext.getInstance().isLogin()) {
            AppNavigator.startLogin(ClubPage.this);
        } else {
            ApiRequests.addInterestClub(club.getClubExtend().getClub().getClubId(), AppContext.getInstance().getLoginUid(), new CommonResponseHandler() {
                @Override
                public void onSuccess(Entity entity) {
                    AppContext.showToast("加入成功");
                    club.getClubExtend().setFollowed(true);
                    club.getStatistic().setMemberCount(club.getStatistic().getMemberCount() + 1);
                    clubTopView.setMemberCount(Math.max(0, club.getStatistic().getMemberCount()));
                    Intent i = new Intent(ClubPage.this, ActivityDetail.class);
                    i.putExtra("follow", 1);

                    setResult(RESULT_OK, i);
                    updateAttentionState(club);
                }

                @Override
                public void onResult(boolean isError) {
                    super.onResult(isError);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results are passed to the share dialog, which started them.
        shareDialog.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(int position) {
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onNewScroll(float ratio) {
        // The sticky layout's scroll ratio drives the top bar's fade.
        topBarView.setRatio(ratio);
    }

    /**
     * Any failure, such as missing extras or unparsable cached JSON, is caught and only restarts
     * the progress view. onCreate still calls loadClub afterwards.
     */
    private void loadCachedClub() {
        try {
            int meetId = getIntent().getExtras().getInt("clubid");
            String clubInfo = CacheDatabase.getClubInfo(meetId);
            if (!StringUtils.isEmpty(clubInfo)) {
                Club club = GsonUtils.toCommonBean(clubInfo, Club.class).getResult();
                if (club != null) {
                    showClub(club);
                }
            }
        }catch (Exception e){
            progressview.startProgress();
        }
    }
}
