/*
 * Shows a read-only snapshot of an activity tied to an order. requestNetData fetches it by the
 * order code in the launching intent, and parseList turns the JSON into a SnapShotBean and calls
 * buildItems. Parsing also fills the header views: banner, dates and price, then captain and club,
 * while the sign-up, like and follow controls are hidden. The returned rows are section headers
 * followed by parsed HTML tags for itinerary, costs and cautions, and imageUrls collects every
 * image for full-screen preview.
 */
package com.lorroza.app.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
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
import com.lorroza.app.bean.SnapShotBean;
import com.lorroza.app.html.HtmlParser;
import com.lorroza.app.html.factory.HtmlTag;
import com.lorroza.app.html.factory.ImageTag;
import com.lorroza.app.html.factory.NativeViewTag;
import com.lorroza.app.widget.AvatarGroupView;
import com.lorroza.app.widget.CommentStarCheckGroup;
import com.lorroza.app.widget.HobbyView;
import com.lorroza.app.widget.LoopBanner.BannerNew;
import com.lorroza.app.widget.LoopBanner.BannerHolder;
import com.lorroza.app.widget.LoopBanner.HolderCreator;
import com.lorroza.core.AppException;
import com.lorroza.core.basecomponent.BaseListFragment;
import com.lorroza.core.basedatatype.CommonEntity;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.basedatatype.ListEntity;
import com.lorroza.core.baseutils.FrescoLoader;
import com.lorroza.core.baseutils.GsonUtils;
import com.lorroza.core.baseutils.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yuntongxun.ecdemo.common.IMAppManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Lists HtmlTag rows through ListViewActivityDetail. It also listens for pull-to-refresh and for
 * clicks on the leader and club containers.
 */
public class ActivitySnapShotFg extends BaseListFragment<HtmlTag, ListViewActivityDetail> implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    @Bind(R.id.banner)
    BannerNew banner;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.days)
    TextView days;
    @Bind(R.id.begintime)
    TextView begintime;
    @Bind(R.id.startaddress)
    TextView startaddress;
    @Bind(R.id.destination)
    TextView destination;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.iconLeader)
    SimpleDraweeView iconLeader;
    @Bind(R.id.nameLeader)
    TextView nameLeader;
    @Bind(R.id.leadCount)
    TextView leadCount;
    @Bind(R.id.leader_container)
    LinearLayout leaderContainer;//队长控件
    @Bind(R.id.countLike)
    TextView countLike;
    @Bind(R.id.iconLike)
    ImageView iconLike;
    @Bind(R.id.avatarLayout)
    AvatarGroupView avatarLayout;
    @Bind(R.id.want_go_container)
    LinearLayout wantGoContainer;//赞过控件
    @Bind(R.id.tagLayout)
    HobbyView tagLayout;
    @Bind(R.id.activitySpot)
    TextView activitySpot;
    @Bind(R.id.iconClub)
    SimpleDraweeView iconClub;
    @Bind(R.id.clubName)
    TextView clubName;
    @Bind(R.id.clubCity)
    TextView clubCity;
    @Bind(R.id.attention_club_btn)
    ImageView attentionClubBtn;
    @Bind(R.id.club_container)
    LinearLayout clubContainer;
    @Bind(R.id.consultation)
    TextView consultation;
    @Bind(R.id.register)
    TextView register;
    @Bind(R.id.activitydetail_button_layout)
    LinearLayout bottomLayout;

    @Bind(R.id.applyInfoLine)
    View applyInfoLine;

    /**
     * Holds two rows, row1 and row2, of CommentStarCheckGroup children; onViewCreated copies them
     * into starGroups.
     */
    @Bind(R.id.starContainer)
    ViewGroup starContainer;

    @Bind(R.id.price_icon)
    View priceIcon;

    @Bind(R.id.wantgoLine)
    View wantgoLine;

    @Bind(R.id.applyListLine)
    View applyListLine;

    @Bind(R.id.avatarLayout2)
    AvatarGroupView avatarLayout2;

    @Bind(R.id.apply_list_container)
    LinearLayout applyListContainer; //报名列表

    @Bind(R.id.applyInfo)
    TextView applyInfo;

    @Bind(R.id.snap_shot_remark)
    View snapShotRemark;

    @Bind(R.id.btnSendToLeader)
    ImageView btnSendToLeader;


    /**
     * The last snapshot parsed with code 200. It stays null until such a response arrives, and
     * onClick checks for that before navigating.
     */
    private SnapShotBean snapShot;
    /**
     * Four slots: row1's children fill index 0 upward and row2's fill index 2 upward. bindClub
     * hides all of them, then shows one per intensity entry.
     */
    CommentStarCheckGroup[] starGroups = new CommentStarCheckGroup[4];
    /**
     * The preview list for full-screen viewing: banner pictures first, then inline HTML image
     * sources in row order. It is cleared at the start of each buildItems.
     */
    List<String> imageUrls = new ArrayList<>();
    /**
     * The circular avatar option shared by the captain and club icons.
     */
    DraweeViewOption imageOption;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here, before any response is parsed, because bindCaptain and bindClub use it as
        // soon as the first snapshot arrives.
        imageOption = DraweeViewOption.getDefaltOpitions(0,
                R.drawable.avatar,
                AppContext.getInstance().getQuarterWidth());
        imageOption.setCircleImage(true);
        imageOption.setNeedPressedImage(false);
    }

    /**
     * Fills the header views from bean, then returns the list rows. imageUrls is cleared first so
     * that banner pictures and inline image sources are appended afresh on every parse.
     */
    private List<HtmlTag> buildItems(SnapShotBean bean) {
        imageUrls.clear();
        bindActivity(bean);
        bindCaptain(bean, false);
        // Passes the batch of the stored field, which parseList has just set to this same bean.
        hideApplyViews(snapShot.getBatch());
        bindClub(bean);
        ActivityDetailBean.ActivityEntity activity = bean.getActivity();
        ArrayList<HtmlTag> items = new ArrayList<>();
        if (activity == null)
            return null;

        // Each of the three sections is added only when its HTML parses to at least one tag, and
        // it then gets a header row placed before its tags.
        List<HtmlTag> tags2 = HtmlParser.parse(activity.getItinerary());
        if (tags2.size() > 0) {
            // Header rows are anonymous NativeViewTag subclasses that inflate html_remark_item and
            // set its title and icon in buidData. The itinerary header hides its divider, while
            // the cost and caution headers show theirs.
            items.add(new NativeViewTag(R.layout.html_remark_item) {
                @Override
                public void buidData(View view) {
                    TextView remark = (TextView) view.findViewById(R.id.remark);
                    View divide = view.findViewById(R.id.divide);
                    remark.setText("活动安排");
                    remark.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_arrange, 0, 0, 0);
                    divide.setVisibility(View.GONE);
                }
            });
            items.addAll(tags2);
        }

        List<HtmlTag> tags3 = HtmlParser.parse(activity.getDetailedCosts());
        if (tags3.size() > 0) {
            items.add(new NativeViewTag(R.layout.html_remark_item) {
                @Override
                public void buidData(View view) {
                    TextView remark = (TextView) view.findViewById(R.id.remark);
                    View divide = view.findViewById(R.id.divide);
                    remark.setText("费用说明");
                    remark.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_cost, 0, 0, 0);
                    divide.setVisibility(View.VISIBLE);
                }
            });
            items.addAll(tags3);
        }

        List<HtmlTag> tags4 = HtmlParser.parse(activity.getCautions());
        if (tags4.size() > 0) {
            items.add(new NativeViewTag(R.layout.html_remark_item) {
                @Override
                public void buidData(View view) {
                    TextView remark = (TextView) view.findViewById(R.id.remark);
                    View divide = view.findViewById(R.id.divide);
                    remark.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_warn, 0, 0, 0);
                    divide.setVisibility(View.VISIBLE);
                    remark.setText("注意事项");
                }
            });
            items.addAll(tags4);
        }

        // Banner pictures go in first, so an inline image's preview index is offset by the picture
        // count. For example, with two pictures the first inline image sits at index 2.
        imageUrls.addAll(Arrays.asList(bean.getActivity().getPictures().split(",")));
        // Only ImageTag rows get a click listener, so only inline images open the preview.
        for (HtmlTag item : items) {
            if (item instanceof ImageTag) {
                ImageTag tag = (ImageTag) item;
                imageUrls.add(tag.src);
                // The click reads the source URL back from the view's tag and passes its index,
                // with the whole list, to previewImages. indexOf gives -1 when the tag is not in the list.
                tag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String src = (String) v.getTag();
                        IMAppManager.previewImages(getActivity(), imageUrls.indexOf(src), imageUrls);
                    }
                });
            }
        }
        return items;
    }

    /**
     * Fills the tag chips, spot, club logo, name and location, and the intensity stars. The
     * activity type is split on single spaces, so "hiking camping" gives two chips.
     */
    private void bindClub(SnapShotBean bean) {
        ActivityDetailBean.ActivityEntity activity = bean.getActivity();
        ArrayList<String> tags = new ArrayList<>();
        Collections.addAll(tags, activity.getType().split(" "));
        tagLayout.setHobbies(tags);

        activitySpot.setText(activity.getSpot());
        ActivityDetailBean.ClubExtendEntity.ClubEntity club = bean.getClubExtend().getClub();
        FrescoLoader.getInstance().lorrozaDisplayImage(club.getLogo(), iconClub, imageOption);
        clubCity.setText(club.getProvince() + " " + club.getCity());
        clubName.setText(club.getName());

        if (bean.getClubExtend().isFollowed()) {
            attentionClubBtn.setImageResource(R.drawable.icon_club_attentioned);
        } else {
            attentionClubBtn.setImageResource(R.drawable.icon_club_attention);
        }

        // Intensity is a JSON object read as a Map, and an empty map hides the whole star section.
        Map value = GsonUtils.jsonToMap(bean.getActivity().getIntensity());
        if (value.size() > 0) {
            starContainer.setVisibility(View.VISIBLE);
            // Every group is hidden first, so slots left visible by an earlier bind with more
            // entries do not stay on screen.
            for (int i = 0; i < starGroups.length; i++)
                starGroups[i].setVisibility(View.GONE);

            Iterator iterator = value.entrySet().iterator();
            // Stops at whichever runs out first, the entries or the four groups, so a fifth entry
            // is dropped. The cast expects each value to be a Double; for example, a value of 3.0
            // shows 3 stars under its key.
            for (int i = 0; i < value.size() && i < starGroups.length; i++) {
                Map.Entry entry = (Map.Entry) iterator.next();
                starGroups[i].showStars((String) entry.getKey(), ((Double) entry.getValue()).intValue());
                starGroups[i].setVisibility(View.VISIBLE);
            }
        } else {//没有数据,隐藏该控件
            starContainer.setVisibility(View.GONE);
        }

        // The follow icon is chosen above, but the button is then hidden, so the snapshot shows no
        // follow control.
        attentionClubBtn.setVisibility(View.GONE);
    }


    /**
     * Hides the sign-up parts: the bottom buttons, the apply list and its divider, and the apply
     * info row, reached through its parent container.
     */
    private void hideApplyViews(ActivityDetailNew.BatchListEntity batch) {
        bottomLayout.setVisibility(View.GONE);
        applyListContainer.setVisibility(View.GONE);
        applyListLine.setVisibility(View.GONE);
        ((View) applyInfo.getParent()).setVisibility(View.GONE);
        applyInfoLine.setVisibility(View.GONE);
    }

    /**
     * Shows the captain's avatar, nickname and lead count, then hides the like icon, the liker
     * avatars and their divider, the like count row and the message button.
     */
    private void bindCaptain(SnapShotBean bean, boolean isFirst) {
        FrescoLoader.getInstance().
                lorrozaDisplayImage(bean.getCaptain().getProfile().getUserAvatar(),
                        iconLeader, imageOption);
        nameLeader.setText(bean.getCaptain().getProfile().getNickname());
        String text = String.format("带领活动%d次", bean.getCaptain().getActivityLeadCount());
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // Colours only the number. The span starts at index 4, right after the four-character
        // prefix, and ends one before the trailing character. For example, a count of 12 gives
        // "带领活动12次" of length 7, so the span 4 to 6 covers "12".
        style.setSpan(new ForegroundColorSpan(Color.argb(255, 0x52, 0xb2, 0xf9)), 4, text.length() - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        leadCount.setText(style);

        iconLike.setVisibility(View.GONE);
        ((View) avatarLayout.getParent()).setVisibility(View.GONE);
        wantgoLine.setVisibility(View.GONE);
        ((View) avatarLayout.getParent()).setVisibility(View.GONE);
        wantgoLine.setVisibility(View.GONE);
        ((View) countLike.getParent()).setVisibility(View.GONE);
        btnSendToLeader.setVisibility(View.GONE);
    }

    private void bindActivity(SnapShotBean bean) {
        ActivityDetailBean.ActivityEntity activity = bean.getActivity();
        // Pictures are comma-separated, and an empty string splits into one empty element. The
        // check on pictures[0] therefore detects the no-picture case, and the banner is then made
        // invisible but still takes its space.
        final String[] pictures = activity.getPictures().split(",");
        if (pictures.length > 0 && !pictures[0].isEmpty()) {
            banner.setVisibility(View.VISIBLE);
            // The holder creator returns a new LocalImageHolderView over the same picture list,
            // and the two dot drawables mark the normal and the current page.
            banner.setPages(new HolderCreator() {
                @Override
                public Object createHolder() {
                    return buildHolder();
                }

                public LocalImageHolderView buildHolder() {
                    return new LocalImageHolderView(Arrays.asList(pictures));
                }

            }, Arrays.asList(pictures)).setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_focused});
            banner.startAutoScroll(5);
        } else {
            banner.setVisibility(View.INVISIBLE);
        }

        title.setText(activity.getTitle());
        days.setText(activity.getDays() + "日行");
        // The batch begin time is a millisecond timestamp, shown as month-day plus the short
        // weekday, and any drawables set on the view are cleared.
        begintime.setText(TimeUtils.getDateStr(new Date(bean.getBatch().getBeginTime()), "MM-dd EE"));
        begintime.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        startaddress.setText(activity.getStartAddress());
        destination.setText(activity.getDestination());
        // An amount of zero or below shows the free string and hides the price icon; any positive
        // amount shows its number with the icon.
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
        // The order code comes from the hosting activity's intent extras under key_order_code and
        // is sent with the logged-in user ID. The response goes to handler.
        ApiRequests.getSnapShot(getActivity().getIntent().getExtras().getString("key_order_code"),
                AppContext.getInstance().getLoginUid(), handler);
    }

    @Override
    public View getHeaderView() {
        return View.inflate(getActivity(), R.layout.view_activity_detail_header, null);
    }

    @Override
    public View getBottomView() {
        return View.inflate(getActivity(), R.layout.test, null);
    }

    //设备下拉刷新
    @Override
    public void onRefresh() {
        // Pull-to-refresh goes through lazyLoad instead of calling requestNetData directly.
        lazyLoad();
    }

    @Override
    @OnClick({R.id.leader_container, R.id.club_container})
    public void onClick(View v) {
        // Both targets require login, and a logged-out user is sent to the login page instead.
        // Before the first successful parse, snapShot is null and a logged-in click does nothing.
        switch (v.getId()) {
            case R.id.leader_container://队长
                if (AppContext.getInstance().isLogin()) {
                    if (snapShot != null)
                        AppNavigator.startPersonalPage((Context) getActivity(), snapShot.getActivity().getCaptainId());
                } else
                    AppNavigator.startLogin(getActivity());
                break;
            case R.id.club_container: {
                if (AppContext.getInstance().isLogin()) {
                    if (snapShot != null)
                        AppNavigator.startClubPage(getActivity(), snapShot.getActivity().getClubId());
                } else
                    AppNavigator.startLogin(getActivity());
            }
        }
    }

    @Override
    public ListEntity<HtmlTag> parseList(String json) throws AppException {
        // Only code 200 stores the snapshot and builds rows. Any other code leaves the result
        // unset and just passes the code and message through.
        CommonEntity<SnapShotBean> commonEntity = GsonUtils.toCommonBean(json, SnapShotBean.class);
        ListEntity<HtmlTag> listEntity = new ListEntity<>();
        if (commonEntity.getCode() == 200) {
            snapShot = commonEntity.getResult();
            ListEntity.ResultEntity<HtmlTag> resultEntity = new ListEntity.ResultEntity<>();
            // buildItems also fills the header views, so parsing and view binding happen together
            // here.
            resultEntity.setItems(buildItems(snapShot));
            listEntity.setResult(resultEntity);
        }
        listEntity.setCode(commonEntity.getCode());
        listEntity.setMessage(commonEntity.getMessage());
        return listEntity;
    }

    /**
     * The banner page holder: each page is a 16:9 drawee image that opens the shared preview when
     * clicked.
     */
    public class LocalImageHolderView implements View.OnClickListener,
            BannerHolder<String> {
        List<String> urls;
        DraweeViewOption imageOption;

        public LocalImageHolderView(List<String> urls) {
            this.urls = urls;
            // Uses the no-picture placeholder with the full window width and low-resolution
            // loading, unlike the fragment's circular icon option.
            imageOption = DraweeViewOption.getDefaltOpitions(
                    0, R.drawable.lorroza_no_picture, AppContext.getInstance().getWindowWidth());
            imageOption.setNeedLowImage(true);
        }

        @Override
        public View createView(Context context) {
            SimpleDraweeView view = new SimpleDraweeView(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The 16:9 aspect ratio with wrap-content height lets the drawee work out its height
            // from its width.
            view.setAspectRatio(16 / 9f);
            view.setOnClickListener(this);
            return view;
        }

        @Override
        public void updateView(Context context, int position, String banner, View view) {
            FrescoLoader.getInstance().lorrozaDisplayImage(urls.get(position), (SimpleDraweeView) view, imageOption);
            view.setTag(urls.get(position)); //查看大图是需要的
            view.setTag(banner);
        }

        @Override
        public void onClick(View v) {
            // Looks up the outer fragment's imageUrls, not this holder's urls, so the preview can
            // page across both banner and inline images.
            String src = (String) v.getTag();
            IMAppManager.previewImages(getActivity(), imageUrls.indexOf(src), imageUrls);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come right after the super call, because everything below and every later parse
        // reads the bound fields.
        ButterKnife.bind(this, view);
        banner.setRatio(9 / 16f);
        snapShotRemark.setVisibility(View.VISIBLE);
        // row1 and row2 fill starGroups, with row2's children starting at index 2. So row1 must
        // hold two groups and the two rows four in total, or the array index goes out of range.
        ViewGroup first = (ViewGroup) starContainer.findViewById(R.id.row1);
        for (int i = 0; i < first.getChildCount(); i++)
            starGroups[i] = (CommentStarCheckGroup) first.getChildAt(i);
        ViewGroup second = (ViewGroup) starContainer.findViewById(R.id.row2);
        for (int i = 0; i < second.getChildCount(); i++)
            starGroups[i + 2] = (CommentStarCheckGroup) second.getChildAt(i);
        // Pull-up loading is off because the snapshot arrives in a single response.
        listview.setPullLoadEnable(false);
    }
}
