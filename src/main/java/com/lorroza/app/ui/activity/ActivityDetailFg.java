/*
 * Shows one activity's detail page: a list of items parsed from the activity's HTML sections, plus
 * header views filled from the same response bean. requestNetData asks for the detail; parseList
 * turns the returned JSON into detailBean, builds the list through buildItemList and caches the
 * raw JSON that readCache later returns. buildItemList first picks selectedBatch, then fills the
 * header through the bind methods; the chosen batch and detailBean are then shared by every click
 * handler, the share dialog and registration. onViewCreated must bind the views and fill
 * starGroups before any data is bound. User actions all arrive at onClick, which dispatches by
 * view id; toggling interest and following a club update local state and the UI before the request
 * goes out.
 */
package com.lorroza.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.adapter.ListViewActivityDetail;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.ActivityDetailBean;
import com.lorroza.app.bean.ActivityDetailNew;
import com.lorroza.app.bean.BatchApplyBean;
import com.lorroza.app.html.HtmlParser;
import com.lorroza.app.html.factory.ActivityTag;
import com.lorroza.app.html.factory.HtmlTag;
import com.lorroza.app.html.factory.ImageTag;
import com.lorroza.app.html.factory.NativeViewTag;
import com.lorroza.app.settings.CacheDatabase;
import com.lorroza.app.ui.DateSelectCalendar;
import com.lorroza.app.ui.Report;
import com.lorroza.app.ui.lorroza.Registration;
import com.lorroza.app.ui.order.Order;
import com.lorroza.app.widget.AvatarGroupView;
import com.lorroza.app.widget.CommentStarCheckGroup;
import com.lorroza.app.widget.HobbyView;
import com.lorroza.app.widget.LoopBanner.BannerHolder;
import com.lorroza.app.widget.LoopBanner.BannerNew;
import com.lorroza.app.widget.LoopBanner.HolderCreator;
import com.lorroza.app.widget.ShareDialog;
import com.lorroza.core.AppException;
import com.lorroza.core.basecomponent.BaseListFragment;
import com.lorroza.core.basedatatype.CommonEntity;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basedatatype.ListEntity;
import com.lorroza.core.basenetwork.CommonResponseHandler;
import com.lorroza.core.baseutils.FrescoLoader;
import com.lorroza.core.baseutils.GsonUtils;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.baseutils.TimeUtils;
import com.lorroza.core.basewidget.AlertDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yuntongxun.ecdemo.common.ClientManager;
import com.yuntongxun.ecdemo.ui.chatting.bean.BatchInfoBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *活动主页
 */
public class ActivityDetailFg extends BaseListFragment<HtmlTag, ListViewActivityDetail> implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @Bind(R.id.apply_list_container)
    LinearLayout applyListContainer;

    @Bind(R.id.applyListLine)
    View applyListLine;

    @Bind(R.id.avatarLayout2)
    AvatarGroupView avatarLayout2;

    @Bind(R.id.btnSendToLeader)
    ImageView btnSendToLeader;
    @Bind(R.id.wantgoLine)
    View wantgoLine;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.price_icon)
    View priceIcon;
    @Bind(R.id.starContainer)
    ViewGroup starContainer;
    @Bind(R.id.applyInfoLine)
    View applyInfoLine;
    @Bind(R.id.activitydetail_button_layout)
    LinearLayout bottomLayout;
    @Bind(R.id.register)
    TextView register;
    @Bind(R.id.consultation)
    TextView consultation;
    @Bind(R.id.club_container)
    LinearLayout clubContainer;
    @Bind(R.id.attention_club_btn)
    ImageView attentionClubBtn;
    @Bind(R.id.clubCity)
    TextView clubCity;
    @Bind(R.id.clubName)
    TextView clubName;
    @Bind(R.id.iconClub)
    SimpleDraweeView iconClub;
    @Bind(R.id.activitySpot)
    TextView activitySpot;
    @Bind(R.id.tagLayout)
    HobbyView tagLayout;
    @Bind(R.id.applyInfo)
    TextView applyInfo;
    @Bind(R.id.want_go_container)
    LinearLayout wantGoContainer;
    @Bind(R.id.avatarLayout)
    AvatarGroupView avatarLayout;
    @Bind(R.id.iconLike)
    ImageView iconLike;
    @Bind(R.id.countLike)
    TextView countLike;
    @Bind(R.id.leader_container)
    LinearLayout leaderContainer;
    @Bind(R.id.leadCount)
    TextView leadCount;
    @Bind(R.id.nameLeader)
    TextView nameLeader;
    @Bind(R.id.iconLeader)
    SimpleDraweeView iconLeader;
    @Bind(R.id.destination)
    TextView destination;
    @Bind(R.id.startaddress)
    TextView startaddress;
    @Bind(R.id.begintime)
    TextView begintime;
    @Bind(R.id.days)
    TextView days;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.banner)
    BannerNew banner;
    /**
     * Four star rows for activity intensity, filled in onViewCreated from the row1 and row2
     * containers and shown or hidden by bindHeaderInfo.
     */
    CommentStarCheckGroup[] starGroups = new CommentStarCheckGroup[4];
    /**
     * Set only when parseList gets code 200; share and registerActivity check it for null, while
     * the other click handlers assume a response has already been parsed.
     */
    private ActivityDetailBean detailBean;
    /**
     * The batch the header shows; picked by findCurrentBatch on every parse and replaced by
     * onActivityResult, and it drives the begin time, apply info, share URL, chat and registration
     * data.
     */
    private ActivityDetailBean.BatchExtendResponseListEntity selectedBatch;
    /**
     * Circular avatar-sized options shared by the leader and club icons.
     */
    DraweeViewOption imageOptions;
    /**
     * Built once in onCreate with a report item; share fills in the share info and shows it.
     */
    public ShareDialog shareDialog;
    /**
     * Preview list for full-size images: the activity's comma-split pictures first, then each
     * ImageTag src in list order. It is cleared at the start of every buildItemList, and both
     * banner and inline image taps find their start index with indexOf, so a repeated URL opens at
     * its first position.
     */
    List<String> pictureUrls = new ArrayList<>();
    /**
     * Cleared by requestNetData after the first request.
     */
    boolean firstLoad = true;

    /**
     * Runs once per fragment, before the view exists, so the avatar options and share dialog are
     * ready when data is bound or share is called.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        imageOptions = DraweeViewOption.getDefaltOpitions(0, R.drawable.avatar, AppContext.getInstance().getQuarterWidth());
        imageOptions.setCircleImage(true);
        imageOptions.setNeedPressedImage(false);
        shareDialog = new ShareDialog((getActivity())).setCancelable(true).setCanceledOnTouchOutside(true);
        // reportClickListener is a field initializer, so it is already assigned when onCreate
        // passes it here.
        shareDialog.addItem(R.id.share_dialog_report, R.drawable.shareicon_07, "举报", reportClickListener);

    }

    /**
     * Logged-out users are sent to login with a toast; otherwise the Report screen opens with a
     * fixed type code and the activity id, which needs detailBean to be set.
     */
    public View.OnClickListener reportClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!AppContext.getInstance().isLogin()) {
                AppNavigator.startLoginWithToast(getActivity(), "登录后才能举报");
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1002);
                bundle.putInt("id", detailBean.getActivity().getActivityId());
                toActivity(Report.class, bundle);
            }
        }
    };

    /**
     * Returns whatever parseList last stored for the activity_id extra; the host activity's intent
     * must carry extras, since getExtras() returns null when it has none.
     */
    @Override
    protected String readCache() {
        return CacheDatabase.getActivityInfo(getActivity().getIntent().getExtras().getInt("activity_id"));
    }

    /**
     * Fills the header views as a side effect and returns the list rows: for each non-empty
     * section among itinerary, costs and cautions, a header row followed by that section's parsed
     * tags, then one title row and one ActivityTag per recommended activity.
     */
    private List<HtmlTag> buildItemList(ActivityDetailBean bean) {
        pictureUrls.clear();
        // Has to come before bindActivityInfo and bindBatchInfo, which both read selectedBatch;
        // findCurrentBatch yields null for a null or empty batch list.
        selectedBatch = findCurrentBatch(bean.getBatchExtendResponseList());
        bindActivityInfo(bean);
        bindCaptainAndInterest(bean, false);
        bindBatchInfo(selectedBatch);
        bindHeaderInfo(bean);
        ActivityDetailBean.ActivityEntity activity = bean.getActivity();
        ArrayList<HtmlTag> items;
        if (activity == null) {
            items = null;
        } else {
            items = new ArrayList<>();
            List<HtmlTag> list;
            list = HtmlParser.parse(activity.getItinerary());
            if (list.size() > 0) {
                // The itinerary header hides its divider while the cost and caution headers show
                // theirs, even when no itinerary is present.
                items.add(new NativeViewTag(R.layout.html_remark_item) {
                    @Override
                    public void buidData(View view) {
                        TextView title = (TextView) view.findViewById(R.id.remark);
                        View divide = view.findViewById(R.id.divide);
                        title.setText("活动安排");
                        title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_arrange, 0, 0, 0);
                        divide.setVisibility(View.GONE);
                    }
                });
                items.addAll(list);
            }
            list = HtmlParser.parse(activity.getDetailedCosts());
            if (list.size() > 0) {
                items.add(new NativeViewTag(R.layout.html_remark_item) {
                    @Override
                    public void buidData(View view) {
                        TextView title = (TextView) view.findViewById(R.id.remark);
                        View divide = view.findViewById(R.id.divide);
                        title.setText("费用说明");
                        title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_cost, 0, 0, 0);
                        divide.setVisibility(View.VISIBLE);
                    }
                });
                items.addAll(list);
            }
            list = HtmlParser.parse(activity.getCautions());
            if (list.size() > 0) {
                items.add(new NativeViewTag(R.layout.html_remark_item) {
                    @Override
                    public void buidData(View view) {
                        TextView title = (TextView) view.findViewById(R.id.remark);
                        View divide = view.findViewById(R.id.divide);
                        title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_warn, 0, 0, 0);
                        divide.setVisibility(View.VISIBLE);
                        title.setText("注意事项");
                    }
                });
                items.addAll(list);
            }
            // Added whenever the activity exists, ahead of the recommended activities, with no
            // data bound to it.
            items.add(new NativeViewTag(R.layout.html_title_item) {
                @Override
                public void buidData(View view) {
                }
            });
            // The null check sits in the loop condition, so a missing recommendation list simply
            // adds nothing.
            for (int i = 0; bean.getRecmdActivityList() != null && i < bean.getRecmdActivityList().size(); i++) {
                items.add(new ActivityTag(bean.getRecmdActivityList().get(i)));
            }

            ///查看大图
            pictureUrls.addAll(Arrays.asList(bean.getActivity().getPictures().split(",")));
            // Banner pictures come first, so inline images are offset by their count: with
            // pictures p1,p2,p3 and image tags a,b the list is [p1,p2,p3,a,b] and tapping b opens
            // index 4.
            for (HtmlTag tag : items) {
                if (tag instanceof ImageTag) {
                    ImageTag tag1 = (ImageTag) tag;
                    pictureUrls.add(tag1.src);
                    // The handler reads the URL back from the clicked view's tag as a String and
                    // looks it up in pictureUrls.
                    tag1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String tag = (String) v.getTag();
                            ClientManager.previewImages(getActivity(), pictureUrls.indexOf(tag), pictureUrls);
                        }
                    });
                }
            }
        }
        return items;
    }

    /**
     * Fills the tag chips, spot, club block and intensity stars; starGroups must already be filled
     * by onViewCreated.
     */
    private void bindHeaderInfo(ActivityDetailBean bean) {
        ActivityDetailBean.ActivityEntity activity = bean.getActivity();
        ArrayList<String> list = new ArrayList<>();
        // Splitting on a single space means two spaces in a row give an empty tag.
        Collections.addAll(list, activity.getType().split(" "));
        tagLayout.setHobbies(list);

        activitySpot.setText(activity.getSpot());
        ActivityDetailBean.ClubExtendEntity.ClubEntity club = bean.getClubExtend().getClub();
        FrescoLoader.getInstance().lorrozaDisplayImage(club.getLogo(), iconClub, imageOptions);
        clubCity.setText(club.getProvince() + " " + club.getCity());
        clubName.setText(club.getName());
        // The icon mirrors the club's follow flag; onClick flips the flag and this icon together.
        if(bean.getClubExtend().isFollowed()) {
            attentionClubBtn.setImageResource(R.drawable.icon_club_attentioned);
        } else {
            attentionClubBtn.setImageResource(R.drawable.icon_club_attention);
        }
        // All four groups are hidden first, then one is shown per map entry in the map's iteration
        // order, stopping after four; values are truncated by intValue, so 3.7 is passed as 3.
        Map<String, Double> intensityMap = GsonUtils.jsonToMap(bean.getActivity().getIntensity());
        if (intensityMap.size() > 0) {
            starContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < starGroups.length; i++) {
                starGroups[i].setVisibility(View.GONE);
            }

            int index = 0;
            Iterator<Map.Entry<String, Double>> iterator = intensityMap.entrySet().iterator();
            while (iterator.hasNext() && index < intensityMap.size() && index < starGroups.length) {
                Map.Entry<String, Double> entry = iterator.next();
                starGroups[index].showStars(entry.getKey(), entry.getValue().intValue());
                starGroups[index].setVisibility(View.VISIBLE);
                index += 1;
            }
        } else {
            starContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the batch's applied and remaining counts, enables registration by deadline, then
     * requests the batch's applicant list and binds the avatars when the request succeeds. It runs
     * on every parse and again whenever the user picks another batch.
     */
    private void bindBatchInfo(ActivityDetailBean.BatchExtendResponseListEntity entity) {
        String appliedPeoples = "" + entity.getBatch().getAppliedPeoples();
        String remainingPeoples = "" + entity.getBatch().getRemainingPeoples();
        if (entity.getBatch().getAppliedPeoples() > 0) {
            // A negative remaining count drops the second part and shows only the applied count.
            if (entity.getBatch().getRemainingPeoples() >= 0) {
                String html = String.format("已报名 %s，剩余 %s", appliedPeoples, remainingPeoples);
                SpannableStringBuilder style = new SpannableStringBuilder(html);
                // Index 4 is the length of the text before the number, so the span covers just the
                // digits: applied 12 colors indexes 4 to 6.
                style.setSpan(new ForegroundColorSpan(Color.argb(255, 82, 178, 249)), 4, appliedPeoples.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The remaining count is colored back from the end: for applied 12 and remaining 3
                // the text is 11 characters long, so the span is 10 to 11.
                style.setSpan(new ForegroundColorSpan(Color.argb(255, 82, 178, 249)), html.length() - remainingPeoples.length(), html.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                applyInfo.setText(style);
            } else {
                String html = String.format("已报名 %s", appliedPeoples);
                SpannableStringBuilder style = new SpannableStringBuilder(html);
                style.setSpan(new ForegroundColorSpan(Color.argb(255, 82, 178, 249)), 4, appliedPeoples.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                applyInfo.setText(style);
            }
            ((View) applyInfo.getParent()).setVisibility(View.VISIBLE);
            applyInfoLine.setVisibility(View.VISIBLE);
        } else {
            ((View) applyInfo.getParent()).setVisibility(View.GONE);
            applyInfoLine.setVisibility(View.GONE);
        }

        // Deadline and now are both epoch milliseconds; registration stays open up to and
        // including the deadline millisecond.
        boolean isEnable = entity.getBatch().getDeadline() >= (new Date()).getTime();
        register.setEnabled(isEnable);
        register.setText(isEnable ? "立即报名" : "已停止报名");

        int loginUid = AppContext.getInstance().getLoginUid();
        // A new request goes out each time a batch is bound; onCache passes straight to the base
        // handler, and onSuccess rebinds the applicant row.
        ApiRequests.switchBatch(entity.getBatch().getId(), loginUid, new CommonResponseHandler<BatchApplyBean>() {
            @Override
            public void onCache(BatchApplyBean entity, String content) {
                cacheApplyList(entity, content);
            }

            public void cacheApplyList(BatchApplyBean entity, String content) {
                super.onCache(entity, content);
            }

            @Override
            public void onSuccess(BatchApplyBean entity) {
                bindApplyList(entity);
            }

            public void bindApplyList(BatchApplyBean entity) {
                // A null or empty applicant list hides both the row and its divider line.
                if (entity.getApplyUserList() == null || entity.getApplyUserList().size() == 0) {
                    applyListContainer.setVisibility(View.GONE);
                    applyListLine.setVisibility(View.GONE);
                } else {
                    applyListContainer.setVisibility(View.VISIBLE);
                    applyListLine.setVisibility(View.VISIBLE);
                    ArrayList<String> avatars = new ArrayList(entity.getApplyUserList().size());
                    for (ActivityDetailBean.ApplyUserListEntity item : entity.getApplyUserList()) {
                        avatars.add(item.getUserAvatar());
                    }
                    avatarLayout2.setAvatars(avatars);
                    avatarLayout2.refresh();
                }
            }
        });
    }

    /**
     * animate is true only when called from toggleInterest, so the heart scales in or out after a
     * tap but not when the page loads.
     */
    private void bindCaptainAndInterest(ActivityDetailBean bean, boolean animate) {
        FrescoLoader.getInstance().lorrozaDisplayImage(bean.getCaptain().getProfile().getUserAvatar(), iconLeader, imageOptions);
        nameLeader.setText(bean.getCaptain().getProfile().getNickname());
        String html = String.format("带领活动%d次", bean.getCaptain().getActivityLeadCount());
        SpannableStringBuilder style = new SpannableStringBuilder(html);
        // The prefix is four characters and one character trails the number, so the span covers
        // only the number: 7 gives a 6-character text and colors index 4 to 5.
        style.setSpan(new ForegroundColorSpan(Color.argb(255, 82, 178, 249)), 4, html.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        leadCount.setText(style);

        if (bean.isInterested()) {
            iconLike.setImageResource(R.drawable.icon_favor);
            if (animate) {
                final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_in);
                iconLike.startAnimation(animation);
            }
        } else {
            iconLike.setImageResource(R.drawable.icon_unfavor);
            if (animate) {
                final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_out);
                iconLike.startAnimation(animation);
            }
        }

        // With nobody interested, the avatar row's parent and its divider are hidden.
        if (bean.getInterestUserList() == null || bean.getInterestUserList().size() == 0) {
            ((View) avatarLayout.getParent()).setVisibility(View.GONE);
            wantgoLine.setVisibility(View.GONE);
        } else {
            ((View) avatarLayout.getParent()).setVisibility(View.VISIBLE);
            wantgoLine.setVisibility(View.VISIBLE);
            ArrayList<String> avatars = new ArrayList(bean.getInterestUserList().size());
            for (ActivityDetailBean.InterestUserListEntity item : bean.getInterestUserList()) {
                avatars.add(item.getUserAvatar());
            }
            avatarLayout.setAvatars(avatars);
            avatarLayout.refresh();
        }

        // Repeats the visibility and avatar binding above and also wires avatar taps, which pass
        // the avatar row's parent to onClick to be dispatched by its id.
        if (bean.getInterestUserList() == null || bean.getInterestUserList().size() == 0) {
            ((View) avatarLayout.getParent()).setVisibility(View.GONE);
            wantgoLine.setVisibility(View.GONE);
        } else {
            ((View) avatarLayout.getParent()).setVisibility(View.VISIBLE);
            wantgoLine.setVisibility(View.VISIBLE);
            ArrayList<String> avatars = new ArrayList(bean.getInterestUserList().size());
            for (ActivityDetailBean.InterestUserListEntity item : bean.getInterestUserList()) {
                avatars.add(item.getUserAvatar());
            }
            avatarLayout.setAvatars(avatars);
            avatarLayout.refresh();
            avatarLayout.setItemOnClickListener(new AvatarGroupView.AvatarItemClickListener() {
                @Override
                public void onItemClick(View item, int pos) {
                    onClick((View) avatarLayout.getParent());
                }
            });
        }
        // Shows the count from the statistic entity, which toggleInterest adjusts locally before
        // its request completes.
        countLike.setText(String.valueOf(bean.getActivityStatistic().getInterestCount()));
    }

    private void bindActivityInfo(ActivityDetailBean bean) {
        ActivityDetailBean.ActivityEntity activity = bean.getActivity();

        // An empty pictures string yields one empty entry; it hides the banner, as does a string
        // made of commas alone (zero entries).
        final String[] pictures = activity.getPictures().split(",");
        if (pictures.length > 0 && !pictures[0].isEmpty()) {
            banner.setVisibility(View.VISIBLE);
            // Each page request creates a new LocalImageHolderView over the same picture list, and
            // the two drawables serve as the normal and focused indicator dots.
            banner.setPages(
                    new HolderCreator() {
                        @Override
                        public Object createHolder() {
                            return createHolderView();
                        }

                        public LocalImageHolderView createHolderView() {
                            return new LocalImageHolderView(Arrays.asList(pictures));
                        }
                    }, Arrays.asList(pictures)).setIndicatorResIds(new int[]{R.drawable.dot_normal, R.drawable.dot_focused});
            banner.setAutoPlayInterval(5);
        } else {
            // INVISIBLE keeps the banner's space in the layout, unlike GONE.
            banner.setVisibility(View.INVISIBLE);
        }
        title.setText(activity.getTitle());
        days.setText(activity.getDays() + "日行");
        // Reads selectedBatch, so the batch list must hold at least one entry by the time this
        // runs.
        begintime.setText(TimeUtils.getDateStr(new Date(selectedBatch.getBatch().getBeginTime()), "MM-dd EE"));
        startaddress.setText(activity.getStartAddress());
        destination.setText(activity.getDestination());
        // A zero or negative amount shows the free-price string and hides the price icon.
        if (bean.getActivity().getAmount() <= 0) {
            price.setText(R.string.amount_free);
            priceIcon.setVisibility(View.GONE);
        } else {
            price.setText(String.valueOf(bean.getActivity().getAmount()));
            priceIcon.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void requestNetData() {
        // Uses the activity_id extra and the current login uid, and sends the response to the base
        // class's handler.
        ApiRequests.getActivityDetail(getActivity().getIntent().getExtras().getInt("activity_id"), AppContext.getInstance().getLoginUid(), handler);
        firstLoad = false;
    }

    @Override
    public View getHeaderView() {
        // A new header view is inflated on every call.
        View view = View.inflate(getActivity(), R.layout.view_activity_detail_header, null);
        return view;
    }

    public void share() {
        // Does nothing until a response has been parsed and a batch chosen.
        if (detailBean == null || selectedBatch == null) return;
        String title = detailBean.getActivity().getTitle();

        String url = detailBean.getAccessUrl();
        // The batch id is appended with & when the URL already has a query, for example .../a?x=1
        // becomes .../a?x=1&batchId=42, and with ? otherwise, so .../a becomes .../a?batchId=42; a
        // ? at index 0 is treated as absent.
        int index = url.indexOf("?");
        if (index > 0) {
            url += ("&batchId=" + selectedBatch.getBatch().getId());
        } else {
            url += ("?batchId=" + selectedBatch.getBatch().getId());
        }

        String imageUrl = detailBean.getActivity().getCover();
        String summary = detailBean.getActivity().getSpot();
        int id = detailBean.getActivity().getActivityId();
        // When StringUtils.isEmpty reports the spot as empty, the share text falls back to an
        // empty string.
        if (StringUtils.isEmpty(summary)) {
            summary = "";
        }
        ShareDialog.ShareInfo shareInfo = new ShareDialog.ShareInfo();
        shareInfo.logoUrl = imageUrl;
        shareInfo.pageId = 0;
        shareInfo.title = title;
        shareInfo.sourceId = id;
        shareInfo.content = summary;
        shareInfo.url = url;
        shareInfo.kind = 2;
        shareInfo.activity = getActivity();
        shareInfo.hasImage = false;

        shareDialog.setShareInfo(shareInfo);
        shareDialog.show();
    }

    @Override
    public View getBottomView() {
        return View.inflate(getActivity(), R.layout.test, null);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads the page through the base class's lazyLoad.
        lazyLoad();
    }


    /**
     * The single click target for every bound view and for avatar taps, dispatched by view id.
     */
    @Override
    @OnClick({R.id.attention_club_btn, R.id.iconLike, R.id.consultation, R.id.register, R.id.begintimeLayout, R.id.leader_container, R.id.btnSendToLeader, R.id.want_go_container, R.id.apply_list_container, R.id.club_container, R.id.startaddress})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.attention_club_btn:
                if (AppContext.getInstance().isLogin()) {
                    // The local flag and icon flip before the follow or unfollow request is sent,
                    // and the handlers shown only toast on success.
                    ActivityDetailBean.ClubExtendEntity clubExtend = detailBean.getClubExtend();
                    clubExtend.setFollowed(!clubExtend.isFollowed());
                    if(clubExtend.isFollowed()) {
                        attentionClubBtn.setImageResource(R.drawable.icon_club_attentioned);
                        followClub(clubExtend);
                    } else {
                        attentionClubBtn.setImageResource(R.drawable.icon_club_attention);
                        unfollowClub(clubExtend);
                    }
                } else {
                    AppNavigator.startLogin(getActivity());
                }
                break;
            case R.id.consultation:
                ((ActivityDetailLocal) getActivity()).setCurrentItem(1);
                break;
            case R.id.register:
                if (AppContext.getInstance().isLogin()) {
                    registerActivity();
                } else {
                    AppNavigator.startLogin(getActivity());
                    AppNavigator.showToast("登录后才可报名");
                }
                break;
            // The calendar receives the full batch list and the current begin time, and its choice
            // returns through onActivityResult under request code 0.
            case R.id.begintimeLayout:
                if (selectedBatch != null) {
                    Intent intent = new Intent(getActivity(), DateSelectCalendar.class);
                    intent.putParcelableArrayListExtra("batch_list", (ArrayList) detailBean.getBatchExtendResponseList());
                    intent.putExtra("selected_date", selectedBatch.getBatch().getBeginTime());
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.leader_container:
                if (AppContext.getInstance().isLogin()) {
                    AppNavigator.startPersonalPage(getActivity(), detailBean.getActivity().getCaptainId());
                } else {
                    AppNavigator.startLogin(getActivity());
                }
                break;
            case R.id.btnSendToLeader:
                // Chatting needs both a login and a selected batch; the batch summary sent to the
                // chat comes from selectedBatch and the activity.
                if (AppContext.getInstance().isLogin()) {
                    if (selectedBatch != null) {
                        BatchInfoBean batchInfo = new BatchInfoBean();
                        batchInfo.setActivityId(selectedBatch.getBatch().getActivityId());
                        batchInfo.setActivityTitle(detailBean.getActivity().getTitle());
                        batchInfo.setBatchId(selectedBatch.getBatch().getId());
                        batchInfo.setCover(detailBean.getActivity().getCover());
                        batchInfo.setDescription(detailBean.getActivity().getDestination());
                        batchInfo.setEndDate(selectedBatch.getBatch().getEndTime());
                        batchInfo.setPrice(selectedBatch.getBatch().getAmount());
                        batchInfo.setStartDate(selectedBatch.getBatch().getBeginTime());
                        AppNavigator.startChatting(getActivity(), String.valueOf(detailBean.getActivity().getCaptainId()), detailBean.getActivity().getCaptainNickname(),
                                detailBean.getActivity().getCaptainAvatar(), true, batchInfo);
                    }
                } else {
                    AppNavigator.startLogin(getActivity());
                }
                break;
            case R.id.iconLike:
                if (AppContext.getInstance().isLogin()) {
                    toggleInterest();
                } else {
                    AppNavigator.startLogin(getActivity());
                }
                break;
            case R.id.want_go_container:
                Intent intent = new Intent(getActivity(), Registration.class);
                // The same home_page_id key carries the activity id here but the batch id in the
                // applicant-list case, with status telling the two apart.
                intent.putExtra("home_page_id", detailBean.getActivity().getActivityId());
                intent.putExtra("status", 2);
                startActivity(intent);
                break;
            case R.id.apply_list_container:
                intent = new Intent(getActivity(), Registration.class);
                intent.putExtra("home_page_id", selectedBatch.getBatch().getId());
                intent.putExtra("status", 3);
                startActivity(intent);
                break;
            case R.id.club_container:
                if (AppContext.getInstance().isLogin()) {
                    AppNavigator.startClubPage(getActivity(), detailBean.getActivity().getClubId());
                } else {
                    AppNavigator.startLogin(getActivity());
                }
                break;
        }
    }

    /**
     * When the chosen batch has an unpaid order, a dialog offers the order list (confirm) or
     * continuing to registration (cancel); otherwise registration opens directly.
     */
    private void registerActivity() {
        if (detailBean == null || selectedBatch == null) return;
        if (selectedBatch.isWaitPayOrder()) {
            new AlertDialog(getActivity()).builder().setMessage(getString(R.string.activity_detail_registed_warn)).setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), Order.class);
                    intent.putExtra("index", 1);
                    startActivity(intent);
                }
            }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRegistrationPage();
                }
            }).setCanceledOnTouchOutside(true).show();
        } else {
            openRegistrationPage();
        }
    }

    /**
     * Users without friends go to FriendsAdd, flagged as coming from an activity, and the rest go
     * to ActivityRegist; both receive the same ActivityDetailNew under catch_detail.
     */
    private void openRegistrationPage() {
        Intent intent;
        if (!AppContext.getInstance().getLoginInfo().isHasFriends()) {
            intent = new Intent(getActivity(), FriendsAdd.class);
            intent.putExtra("frome_activity", true);
        } else {
            intent = new Intent(getActivity(), ActivityRegist.class);
        }
        ActivityDetailNew adn = new ActivityDetailNew();
        adn.setActivity(detailBean.getActivity());
        adn.setActivityId("" + detailBean.getActivity().getActivityId());
        List<ActivityDetailNew.BatchListEntity> batchListEntites = new ArrayList<>();
        for (int i = 0; i < detailBean.getBatchExtendResponseList().size(); i++) {
            batchListEntites.add(detailBean.getBatchExtendResponseList().get(i).getBatch());
        }
        adn.setBatchList(batchListEntites);
        // indexOf uses equals on the batch entity, and a batch it cannot find falls back to index
        // 0.
        int index = detailBean.getBatchExtendResponseList().indexOf(selectedBatch);
        adn.setBatchIndex(index < 0 ? 0 : index);
        adn.setStartAddressIndex(0);
        adn.setStartAddressList(detailBean.getActivityStartAddressList());
        adn.setTitle(detailBean.getActivity().getTitle());
        adn.setCover(detailBean.getActivity().getCover());
        intent.putExtra("catch_detail", adn);
        startActivity(intent);
    }

    /**
     * Updates the interest flag, list and count locally, rebinds with animation, then sends the
     * new state; the response body is not used.
     */
    private void toggleInterest() {
        iconLike.clearAnimation();
        int loginUid = AppContext.getInstance().getLoginUid();
        int activityId = detailBean.getActivity().getActivityId();
        boolean wasInterested = detailBean.isInterested();
        detailBean.setInterested(!wasInterested);

        List<ActivityDetailBean.InterestUserListEntity> interestUserList = detailBean.getInterestUserList();
        // The server sends no list when nobody is interested yet.
        if (interestUserList == null) {
            interestUserList = new ArrayList<>();
            detailBean.setInterestUserList(interestUserList);
        }
        if (!detailBean.isInterested()) {
            // Only the first entry with this uid is removed, and the break right after remove
            // keeps the for-each from throwing ConcurrentModificationException.
            for (ActivityDetailBean.InterestUserListEntity user : interestUserList) {
                if (user.getInterestUserId() == loginUid) {
                    interestUserList.remove(user);
                    // Math.max keeps the count from going below zero when the local count is
                    // already 0.
                    detailBean.getActivityStatistic().setInterestCount(Math.max(0, detailBean.getActivityStatistic().getInterestCount() - 1));
                    break;
                }
            }
        } else {
            ActivityDetailBean.InterestUserListEntity user = new ActivityDetailBean.InterestUserListEntity();
            // The new entry shows the portrait stored under the user.portrait property.
            user.setUserAvatar(AppContext.getInstance().getProperty("user.portrait"));
            user.setInterestUserId(loginUid);
            interestUserList.add(user);
            detailBean.getActivityStatistic().setInterestCount(detailBean.getActivityStatistic().getInterestCount() + 1);
        }
        bindCaptainAndInterest(detailBean, true);
        boolean toBeInterested = !wasInterested;
        ApiRequests.setInterestActivity(activityId, loginUid, toBeInterested, new CommonResponseHandler() {
            @Override
            public void onSuccess(Entity entity) {
            }
        });
    }

    private void followClub(ActivityDetailBean.ClubExtendEntity bean) {
        // Login is checked again here, although onClick already checks it before calling.
        if(!AppContext.getInstance().isLogin()) {
            AppNavigator.startLogin(getActivity());
        } else {
            ApiRequests.addInterestClub(bean.getClub().getClubId(), AppContext.getInstance().getLoginUid(), new CommonResponseHandler() {
                @Override
                public void onSuccess(Entity entity) {
                    AppContext.showToast("关注成功");
                }

                @Override
                public void onResult(boolean isError) {
                    super.onResult(isError);
                }
            });
        }
    }

    private void unfollowClub(ActivityDetailBean.ClubExtendEntity bean) {
        // When logged out, this sends no request.
        if(AppContext.getInstance().isLogin()) {
            ApiRequests.removeInterestClub(bean.getClub().getClubId(), AppContext.getInstance().getLoginUid(), new CommonResponseHandler() {
                @Override
                public void onSuccess(Entity entity) {
                    AppContext.showToast("取消关注成功");
                }
            });
        }
    }

    /**
     * Walks the list in order and returns the first batch whose id matches the batch_id extra or
     * whose deadline is still in the future; if none matches, the last batch is returned, and null
     * for a null or empty list. With deadlines [past, future, future] and batch_id equal to the
     * third batch's id, the second batch wins, because its future deadline stops the loop first. A
     * missing extra reads as 0.
     */
    private ActivityDetailBean.BatchExtendResponseListEntity findCurrentBatch(List<ActivityDetailBean.BatchExtendResponseListEntity> list) {
        ActivityDetailBean.BatchExtendResponseListEntity ret = null;
        if (list != null) {
            long time = System.currentTimeMillis();
            int batchId = getActivity().getIntent().getExtras().getInt("batch_id");
            for (int i = 0; i < list.size(); i++) {
                ret = list.get(i);
                if (batchId == ret.getBatch().getId()) {
                    break;
                }
                if (ret.getBatch().getDeadline() > time) {
                    break;
                }
            }
        }
        return ret;
    }

    @Override
    public ListEntity<HtmlTag> parseList(final String json) throws AppException {
        CommonEntity entity = GsonUtils.toCommonBean(json, ActivityDetailBean.class);
        ListEntity<HtmlTag> listEntity = new ListEntity<>();
        // Only a 200 code sets detailBean and the items; any other code returns an entity with no
        // result, carrying just the code and message.
        if (entity.getCode() == 200) {
            detailBean = (ActivityDetailBean) entity.getResult();
            ListEntity.ResultEntity<HtmlTag> data = new ListEntity.ResultEntity<>();
            data.setItems(buildItemList(detailBean));
            listEntity.setResult(data);
            // Stores the raw JSON off the calling thread under the bean's activity id, the key
            // readCache later looks up from the intent extra.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    CacheDatabase.saveActivityInfo(detailBean.getActivity().getActivityId(), json);
                }
            }).start();
        }
        listEntity.setCode(entity.getCode());
        listEntity.setMessage(entity.getMessage());
        return listEntity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the @Bind fields; the banner, starContainer and listview calls below need it to
        // have run.
        ButterKnife.bind(this, view);

        banner.setRatio(0.5625f);

        // row1's children take slots from 0 and row2's from 2, so the four-slot array holds at
        // most two stars per row.
        ViewGroup viewGroup = (ViewGroup) starContainer.findViewById(R.id.row1);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            starGroups[i] = (CommentStarCheckGroup) viewGroup.getChildAt(i);
        }
        viewGroup = (ViewGroup) starContainer.findViewById(R.id.row2);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            starGroups[i + 2] = (CommentStarCheckGroup) viewGroup.getChildAt(i);
        }
        // Pull-to-load-more is turned off for this list.
        listview.setPullLoadEnable(false);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The batch and share handling both sit inside the RESULT_OK branch.
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                int index = bundle.getInt("selected_date_index");
                // An index at or past the batch count is ignored; a missing key reads as 0.
                if (index < detailBean.getBatchExtendResponseList().size()) {
                    selectedBatch = detailBean.getBatchExtendResponseList().get(index);
                    begintime.setText(TimeUtils.getDateStr(new Date(selectedBatch.getBatch().getBeginTime()), "MM-dd EE"));
                    // Only the begin time and batch section are rebound here, not the whole page.
                    bindBatchInfo(selectedBatch);
                }
            }
            shareDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Banner page holder that shows one picture at full window width and opens the preview at that
     * picture when tapped.
     */
    public class LocalImageHolderView implements View.OnClickListener,BannerHolder<String> {
        List<String> imageUrls;
        DraweeViewOption imageOptions;

        public LocalImageHolderView(List<String> imageUrls) {
            this.imageUrls = imageUrls;
            imageOptions = DraweeViewOption.getDefaltOpitions(0, R.drawable.lorroza_no_picture, AppContext.getInstance().getWindowWidth());
            // Asks the loader to show a lower-resolution image first.
            imageOptions.setNeedLowImage(true);
        }

        @Override
        public View createView(Context context) {
            SimpleDraweeView view = new SimpleDraweeView(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Fresco's aspect ratio is width over height, so about 1.778 makes each page 16:9.
            view.setAspectRatio(1.7777777777777777777777777777778f);
            view.setOnClickListener(this);
            return view;
        }

        @Override
        public void bindView(Context context, int position, String data, View view) {
            FrescoLoader.getInstance().lorrozaDisplayImage(imageUrls.get(position), (SimpleDraweeView) view, imageOptions);
            view.setTag(imageUrls.get(position));
            view.setTag(data);
        }

        /**
         * Since the banner pictures open pictureUrls, the index found matches the page position
         * unless a URL repeats earlier in the list.
         */
        @Override
        public void onClick(View v) {
            String tag = (String) v.getTag();
            ClientManager.previewImages(getActivity(), pictureUrls.indexOf(tag), pictureUrls);
        }
    }
}
