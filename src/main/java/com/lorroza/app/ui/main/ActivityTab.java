/*
 * Drives the activity home tab. It shows a cached copy of the home response at once, then requests
 * fresh data for the stored city and login uid and rebinds the banner, category grid, topic tiles,
 * recommended list and club-activity list from an ActivityHomeBean. lazyLoad starts the first
 * load, and pull-to-refresh, the progress view's reload button and city, login or logout events
 * start later ones. The dataLoaded flag, shared by the cache path and the network callback,
 * decides whether a load covers the page with the progress view or only shows the swipe spinner.
 * Each tile keeps its bean in its view tag, and the click listeners read that tag to choose where
 * to navigate.
 */
package com.lorroza.app.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.ActivityHomeBean;
import com.lorroza.app.bean.ClubActivity;
import com.lorroza.app.bean.Subject;
import com.lorroza.app.bean.Topic;
import com.lorroza.app.ui.activity.ActivitiesFilterResult;
import com.lorroza.app.ui.activity.ActivitySearch;
import com.lorroza.app.ui.activity.ArticleRecommend;
import com.lorroza.app.ui.activity.LongActivityList;
import com.lorroza.app.ui.activity.SubjectDetail;
import com.lorroza.app.ui.lorroza.Nearby;
import com.lorroza.app.ui.lorroza.Star;
import com.lorroza.app.ui.dynamic.DynamicActivity;
import com.lorroza.app.ui.setting.Setting;
import com.lorroza.app.ui.user.AreaProvince;
import com.lorroza.app.widget.ImageItem;
import com.lorroza.app.widget.LoopBanner.BannerHolder;
import com.lorroza.app.widget.LoopBanner.BannerNew;
import com.lorroza.app.widget.LoopBanner.HolderCreator;
import com.lorroza.core.basecomponent.BaseFragment;
import com.lorroza.core.basecomponent.UmengActivity;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basedatatype.EventMessage;
import com.lorroza.core.basenetwork.CommonResponseHandler;
import com.lorroza.core.baseutils.FrescoLoader;
import com.lorroza.core.baseutils.GsonUtils;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.baseutils.TimeUtils;
import com.lorroza.core.basewidget.ProgressView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityTab extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.activity_location)
    TextView activityLocation;
    @Bind(R.id.convenientBanner)
    BannerNew convenientBanner;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.recommendMore)
    View mRecommendMore;
    @Bind(R.id.clubactivity_more)
    View mClubactivityMore;

    @Bind(R.id.categoryLayout)
    TableLayout categoryLayout;
    @Bind(R.id.subjectLayout)
    TableLayout subjectLayout;
    @Bind(R.id.recommendLayout)
    LinearLayout recommendLayout;
    @Bind(R.id.clubActivityLayout)
    LinearLayout clubActivityLayout;

    @Bind(R.id.progressview)
    ProgressView progressView;

    /**
     * Eight category slots in two rows of four. initView puts row1's children at indices 0-3 and
     * row2's at 4-7, so each row must have at most four children.
     */
    ImageItem[] categoryItems = new ImageItem[8];
    /**
     * Four topic slots, two per row: row1's children go to 0-1 and row2's to 2-3. bindSubjects'
     * layouts for each topic count rely on this split.
     */
    ImageItem[] subjectItems = new ImageItem[4];

    /**
     * The array lengths cap how many recommended and club activities are shown and decide when the
     * matching "more" link appears.
     */
    ViewGroup[] recommendItems = new ViewGroup[3];

    ViewGroup[] clubActivityItems = new ViewGroup[3];

    /**
     * Set once cached or fresh data has been bound, and never reset. While true, later loads use
     * only the swipe spinner, and a failed request keeps the old content instead of showing the
     * error view.
     */
    boolean dataLoaded = false;

    /**
     * Full-width image options for banners, list covers and topic tiles.
     */
    private DraweeViewOption imageOptions;

    /**
     * Circular, quarter-width options, used only for category icons.
     */
    private DraweeViewOption circleImageOptions;


    @Override
    public void onEventMainThread(EventMessage eventMessage) {
        // A location event reloads only when the stored city differs from the one shown, so a
        // repeated event with the same city sends no request. A missing city becomes an empty
        // string so the comparison never sees null. Login and logout reload unconditionally
        // because the request carries the login uid.
        if ("AreaCity".equals(eventMessage.getType())
                || "key_location_end".equals(eventMessage.getType())) {
            String city = AppContext.getInstance().getProperty("location_city");
            if (StringUtils.isEmpty(city))
                city = "";
            if (!activityLocation.getText().toString().equals(city)) {
                activityLocation.setText(city);
                // Shows the spinner right away; loadHomeData either starts the progress view or
                // defers setRefreshing(true) to the next layout pass.
                swipeRefreshLayout.setRefreshing(true);
                loadHomeData();
            }
        } else if ("login_success".equals(eventMessage.getType())
                || Setting.LOGOUT_SUCCESS.equals(eventMessage.getType())) {
            loadHomeData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        reCreateViewW();
        View contentView = inflater.inflate(R.layout.activity_tab_new, null);
        // The options must exist before ButterKnife.bind and initView run, because any later bind
        // call uses them.
        imageOptions = DraweeViewOption.getDefaltOpitions(0, R.drawable.lorroza_no_picture, AppContext.getInstance().getWindowWidth());
        circleImageOptions = DraweeViewOption.getDefaltOpitions(0, R.drawable.lorroza_no_picture_circle, AppContext.getInstance().getQuarterWidth());
        circleImageOptions.setCircleImage(true);
        ButterKnife.bind(this, contentView);
        initView();
        return contentView;
    }

    @Override
    public void lazyLoad() {
        // Cache first, then network. A usable cache sets dataLoaded, so the following request
        // refreshes behind the shown content instead of covering it with the progress view.
        loadCachedHome();
        loadHomeData();
    }

    /**
     * Reads the raw JSON that cacheResponse stored and binds it as if it came from the server. An
     * empty cache does nothing. Any exception while parsing or binding falls back to the progress
     * view and leaves dataLoaded false, so the network result decides what is shown.
     */
    private void loadCachedHome() {
        try {
            String homeJson = AppContext.getInstance()
                    .getProperty("cache_activity_home");
            if (!StringUtils.isEmpty(homeJson)) {
                ActivityHomeBean result = GsonUtils.toCommonBean(
                        homeJson, ActivityHomeBean.class).getResult();
                if (result != null) {
                    bindHome(result);
                    dataLoaded = true;
                    // The refresh layout is made visible here and in onResult, once there is
                    // content to show.
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            progressView.startProgress();
        }
    }


    private void loadHomeData() {

        if (!dataLoaded)
            progressView.startProgress();
        else
            swipeRefreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    swipeRefreshLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    swipeRefreshLayout.setRefreshing(true);
                }
            });

        String city = AppContext.getInstance().getProperty("location_city");
        if (StringUtils.isEmpty(city))
            city = "";
        HashMap<String, String> map = new HashMap<>();
        map.put("", city);
        umengEvent("", map);
        // onCache receives the parsed bean along with its raw JSON and stores the JSON; onSuccess
        // binds the bean; onResult settles the progress view and the spinner using the failed
        // flag.
        ApiRequests.getActivityHome(city, AppContext.getInstance().getLoginUid(), new CommonResponseHandler<ActivityHomeBean>() {


            @Override
            public void onCache(ActivityHomeBean entity, String jsonString) {
                cacheResponse(entity, jsonString);
            }


            @Override
            public void onSuccess(ActivityHomeBean entity) {
                applyHome(entity);
            }

            public void applyHome(ActivityHomeBean home){
               bindHome(home);
                dataLoaded = true;
            }

            @Override
            public void onResult(boolean failed) {
                // Views are touched only while the host activity is still alive.
                if(! isActivityDestroyed()){
                    // The error view appears only when nothing was ever loaded. For example, a
                    // failed pull-to-refresh after a cached bind keeps the old content and still
                    // calls progressView.onSuccess().
                    if (failed && !dataLoaded) {
                        progressView.onError();
                    } else {
                        progressView.onSuccess();
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                    }
                    // Runs on every outcome, so each load ends with the spinner off.
                    swipeRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }, 10);
                }
            }

            // Stores the whole response under the key that loadCachedHome reads. It also copies
            // result.activityFilter to its own property. If that field is missing, the
            // JSONException is only logged and the full cache entry is still kept.
            public void cacheResponse(ActivityHomeBean home, String jsonString){
                AppContext.getInstance().setProperty("cache_activity_home", jsonString);
                try {
                    JSONObject object = new JSONObject(jsonString);
                    JSONObject result = object.getJSONObject("result");
                    String filters = result.getString("activityFilter");
                    AppContext.getInstance().setProperty("activity_values", filters);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.clubactivity_more, R.id.activity_location, R.id.activity_search, R.id.recommendMore})
    public void onClick(View view) {
        // Single handler for the four views that the ViewBinder wires with debounced listeners;
        // the view id picks the target screen and the analytics event.
        switch (view.getId()) {
            case R.id.clubactivity_more:
                Intent intent = new Intent(getActivity(), SubjectDetail.class);
                intent.putExtra("title", getString(R.string.attention_clubactivities));
                // Subject type 4 is the same value that a banner with openType 4 passes to
                // SubjectDetail.
                intent.putExtra("subject_type", 4);
                startActivity(intent);
                umengEvent("hd_julebuhuodonggengduo");
                break;
            case R.id.activity_location:
                intent = new Intent(getActivity(), AreaProvince.class);
                intent.putExtra("from_activity", true);
                getActivity().startActivity(intent);
                umengEvent("hd_suozaichengshi");
                break;
            case R.id.activity_search:
                intent = new Intent(getActivity(), ActivitySearch.class);
                startActivity(intent);
                umengEvent("hd_sousuo");
                break;
            case R.id.recommendMore:
                intent = new Intent(getActivity(), ActivitiesFilterResult.class);
                getActivity().startActivity(intent);
                umengEvent("");
                break;
        }
    }

    @Override
    public void initView() {
        // Runs after ButterKnife.bind, so every @Bind field is set. It only collects child views
        // and attaches listeners; content arrives later through bindHome.
        String city = AppContext.getInstance().getProperty("location_city");
        if (StringUtils.isEmpty(city))
            city = "";
        activityLocation.setText(city);
        // The error view's reload button retries the whole load.
        progressView.setReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHomeData();
            }
        });

        ViewGroup row1 = (ViewGroup) categoryLayout.findViewById(R.id.row1);

        // row1 fills category slots from 0; row2 below fills from 4, so a row with fewer children
        // leaves null slots that bindCategories would hit.
        for(int i =0; i< row1.getChildCount(); i++){
            categoryItems[i] = (ImageItem)row1.getChildAt(i);
            categoryItems[i].setOnClickListener(categoryClickListener);
        }

        ViewGroup row2 = (ViewGroup) categoryLayout.findViewById(R.id.row2);

        for(int i =0; i< row2.getChildCount(); i++){
            categoryItems[i+4] = (ImageItem)row2.getChildAt(i);
            categoryItems[i+4].setOnClickListener(categoryClickListener);
        }

        ViewGroup row3 = (ViewGroup) subjectLayout.findViewById(R.id.row1);

        for(int i =0; i< row3.getChildCount(); i++){
            subjectItems[i] = (ImageItem)row3.getChildAt(i);
            subjectItems[i].setOnClickListener(subjectClickListener);
        }

        ViewGroup row4 = (ViewGroup) subjectLayout.findViewById(R.id.row2);

        for(int i =0; i< row4.getChildCount(); i++){
            // The offset of 2 places row2's topic tiles at slots 2 and 3, which case 3 of
            // bindSubjects fills with i+1.
            subjectItems[i+2] = (ImageItem)row4.getChildAt(i);
            subjectItems[i+2].setOnClickListener(subjectClickListener);
        }

        recommendItems[0] = (ViewGroup)recommendLayout.findViewById(R.id.recommend1);
        recommendItems[1] = (ViewGroup)recommendLayout.findViewById(R.id.recommend2);
        recommendItems[2] = (ViewGroup)recommendLayout.findViewById(R.id.recommend3);

        clubActivityItems[0] = (ViewGroup)clubActivityLayout.findViewById(R.id.clubactivity1);
        clubActivityItems[1] = (ViewGroup)clubActivityLayout.findViewById(R.id.clubactivity2);
        clubActivityItems[2] = (ViewGroup)clubActivityLayout.findViewById(R.id.clubactivity3);


        // Recommended items take clicks on their icon and club items on the whole item. This
        // matches where bindRecommend and bindClubActivities store the tag, so moving one requires
        // moving the other.
        for(int i=0; i<recommendItems.length; i++){
            recommendItems[i].findViewById(R.id.icon).setOnClickListener(recommendClickListener);
        }

        for(int i=0; i<clubActivityItems.length; i++){
            clubActivityItems[i].setOnClickListener(clubActivityClickListener);
        }

        convenientBanner.setRatio(0.4f);
        swipeRefreshLayout.setColorSchemeResources(R.color.blue_1);
        // Pull-to-refresh calls onRefresh, which reloads the home data.
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void bindHome(ActivityHomeBean home) {
        // Shared by the cache and network paths. Each section rebinds fully from the bean and
        // hides itself when its list is empty.
        bindBanner(home);
        bindCategories(home);
        bindSubjects(home);
        bindRecommend(home);
        bindClubActivities(home);
    }

    private void bindClubActivities(ActivityHomeBean home) {
        // An empty list hides the whole section and leaves the "more" link as it was.
        if(home.getFollowedClubActivityList().size() > 0){
            clubActivityLayout.setVisibility(View.VISIBLE);
            for(int i=0 ;i<clubActivityItems.length; i++){
                // Hiding every slot first clears items left over from an earlier, longer list. For
                // example, going from 3 activities to 1 leaves slots 1 and 2 hidden.
                clubActivityItems[i].setVisibility(View.GONE);
            }
            for(int i=0 ;i< home.getFollowedClubActivityList().size() && i< clubActivityItems.length; i++){
                ClubActivity activity = home.getFollowedClubActivityList().get(i);
                SimpleDraweeView imageView = (SimpleDraweeView)clubActivityItems[i].findViewById(R.id.icon);
                FrescoLoader.getInstance().lorrozaDisplayImage(activity.getCover(), imageView, imageOptions);
                TextView titleText = (TextView)clubActivityItems[i].findViewById(R.id.title);
                titleText.setText(activity.getTitle());

                TextView priceText = (TextView)clubActivityItems[i].findViewById(R.id.date);

                // Builds the begin date and the deadline joined by "-", then spaces and the day
                // count, and shows the result in the R.id.date view. The amount goes to
                // R.id.price.
                StringBuffer sb = new StringBuffer();
                sb.append(TimeUtils.getDateStr(new Date(activity.getBeginTime()), "")).append("-");
                sb.append(TimeUtils.getDateStr(new Date(activity.getDeadline()), "")).append("     ");
                sb.append(activity.getDays()).append("");

                priceText.setText(sb.toString());

                TextView dateText = (TextView)clubActivityItems[i].findViewById(R.id.price);
                dateText.setText(activity.getAmount()+"");

                clubActivityItems[i].setVisibility(View.VISIBLE);
                // The tag on the whole item is what clubActivityClickListener reads.
                clubActivityItems[i].setTag(activity);
            }
            // The "more" link shows only when there are more activities than slots. For example, 4
            // activities show 3 items plus the link, while exactly 3 hide it.
            mClubactivityMore.setVisibility(home.getFollowedClubActivityList().size()>clubActivityItems.length?
            View.VISIBLE:View.GONE);
        }else{
            clubActivityLayout.setVisibility(View.GONE);
        }
    }

    private void bindRecommend(ActivityHomeBean home) {
        // Same pattern as bindClubActivities: up to three items, slots reset first, and "more"
        // shown only for longer lists.
        if(home.getRecmdActivityList().size() >0) {
            recommendLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < recommendItems.length; i++) {
                recommendItems[i].setVisibility(View.GONE);
            }
            for (int i = 0; i < home.getRecmdActivityList().size() && i < recommendItems.length; i++) {
                ClubActivity activity = home.getRecmdActivityList().get(i);
                SimpleDraweeView imageView = (SimpleDraweeView) recommendItems[i].findViewById(R.id.icon);
                FrescoLoader.getInstance().lorrozaDisplayImage(activity.getCover(), imageView, imageOptions);
                // FOCUS_CROP with focus point (0,0) keeps the top-left corner of the cover when
                // the image is cropped to the view.
                imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
                imageView.getHierarchy().setActualImageFocusPoint(new PointF(0, 0));
                TextView titleText = (TextView) recommendItems[i].findViewById(R.id.title);
                titleText.setText(activity.getTitle());

                recommendItems[i].setVisibility(View.VISIBLE);
                // The tag goes on the icon, because initView attached recommendClickListener
                // there.
                recommendItems[i].findViewById(R.id.icon).setTag(activity);
            }
            mRecommendMore.setVisibility(home.getRecmdActivityList().size()>recommendItems.length?
                    View.VISIBLE:View.GONE);
        }else {
            recommendLayout.setVisibility(View.GONE);
        }
    }

    private void bindSubjects(ActivityHomeBean home) {
        // The topic count picks the layout. One topic shows one long tile in row1. Two topics show
        // two short tiles in row1. Three topics show a long tile in row1 and two short tiles in
        // row2. Four or more topics fill all four short tiles.
        if(home.getTopicList().size() >0){
            subjectLayout.setVisibility(View.VISIBLE);
            int topicCnt = home.getTopicList().size();
            switch (topicCnt){
                case 1:
                    subjectLayout.findViewById(R.id.row1).setVisibility(View.VISIBLE);
                    subjectLayout.findViewById(R.id.row2).setVisibility(View.GONE);

                    // Slot 1 is hidden so the long image in slot 0 takes the first row; row2 is
                    // hidden as a whole.
                    subjectItems[1].setVisibility(View.GONE);
                    subjectItems[0].displayImageWithRatio(home.getTopicList().get(0).getLongImageUrl(), imageOptions, 2.77f);
                    subjectItems[0].setText(home.getTopicList().get(0).getTitle());
                    subjectItems[0].setTag(home.getTopicList().get(0));
                    break;

                case 2:
                    subjectLayout.findViewById(R.id.row1).setVisibility(View.VISIBLE);
                    subjectLayout.findViewById(R.id.row2).setVisibility(View.GONE);
                    // Slot 1 is shown again because an earlier bind with 1 or 3 topics may have
                    // hidden it. Slots 2 and 3 are never hidden one by one, only through row2.
                    subjectItems[1].setVisibility(View.VISIBLE);
                    for(int i=0; i < topicCnt; i++){
                        subjectItems[i].displayImageWithRatio(home.getTopicList().get(i).getShortImageUrl(), imageOptions, 1.3478261f);
                        subjectItems[i].setText(home.getTopicList().get(i).getTitle());
                        subjectItems[i].setTag(home.getTopicList().get(i));
                    }
                    break;

                case 3:
                    // one long item in the first row, two short items in the second row
                    subjectLayout.findViewById(R.id.row1).setVisibility(View.VISIBLE);
                    subjectLayout.findViewById(R.id.row2).setVisibility(View.VISIBLE);
                    subjectItems[1].setVisibility(View.GONE);
                    subjectItems[0].displayImageWithRatio(home.getTopicList().get(0).getLongImageUrl(), imageOptions, 2.77f);
                    subjectItems[0].setText(home.getTopicList().get(0).getTitle());
                    subjectItems[0].setTag(home.getTopicList().get(0));

                    // Topics 1 and 2 go to slots 2 and 3 (i+1), skipping the hidden slot 1.
                    for(int i=1; i < topicCnt; i++){
                        subjectItems[i+1].displayImageWithRatio(home.getTopicList().get(i).getShortImageUrl(), imageOptions, 1.3206521f);
                        subjectItems[i+1].setText(home.getTopicList().get(i).getTitle());
                        subjectItems[i+1].setTag(home.getTopicList().get(i));
                    }
                    break;

                default:
                    subjectLayout.findViewById(R.id.row1).setVisibility(View.VISIBLE);
                    subjectLayout.findViewById(R.id.row2).setVisibility(View.VISIBLE);
                    subjectItems[1].setVisibility(View.VISIBLE);
                    // The bound on subjectItems.length caps the display: with 6 topics, only the
                    // first four are shown.
                    for(int i=0; i < topicCnt && i < subjectItems.length; i++){
                        subjectItems[i].displayImageWithRatio(home.getTopicList().get(i).getShortImageUrl(), imageOptions, 1.3478261f);
                        subjectItems[i].setText(home.getTopicList().get(i).getTitle());
                        subjectItems[i].setTag(home.getTopicList().get(i));
                    }
                    break;
            }

        }else{
            subjectLayout.setVisibility(View.GONE);
        }
    }

    private void bindCategories(ActivityHomeBean home) {
        // Same reset-then-fill pattern as the lists, but with a grid that keeps its columns.
        if(home.getCategoryList().size() > 0){
            categoryLayout.setVisibility(View.VISIBLE);
            for (int i=0; i<categoryItems.length; i++){
                // INVISIBLE keeps each slot's space, so a partly filled row keeps its tiles at the
                // same width and position.
                categoryItems[i].setVisibility(View.INVISIBLE);
            }

            // Row2 is hidden only for four or fewer categories. For example, with 6 categories
            // row2 is shown, slots 4 and 5 are filled, and slots 6 and 7 stay invisible
            // placeholders.
            if(home.getCategoryList().size() <= 4){
                categoryLayout.findViewById(R.id.row2).setVisibility(View.GONE);
            }else{
                categoryLayout.findViewById(R.id.row2).setVisibility(View.VISIBLE);
            }

            for (int i=0; i<home.getCategoryList().size() && i < categoryItems.length; i++){
                ActivityHomeBean.CategoryBean category = home.getCategoryList().get(i);
                categoryItems[i].displayImage(category.getImageUrl(), circleImageOptions);
                categoryItems[i].setText(category.getName());
                categoryItems[i].setVisibility(View.VISIBLE);
                categoryItems[i].setTag(category);
            }
        }else{
            categoryLayout.setVisibility(View.GONE);
        }
    }

    private void bindBanner(ActivityHomeBean home) {
        if(home.getBannerList().size() >0){
            // Rotation stops before the pages are replaced and restarts after the new list is set.
            convenientBanner.stopTurning();
            convenientBanner.setVisibility(View.VISIBLE);
            final List<Subject> subjects = new ArrayList<>();
            // At most the first five banners are used.
            for(int i=0; i<home.getBannerList().size() && i< 5; i++){
                subjects.add(home.getBannerList().get(i));
            }
            convenientBanner.setPages(new HolderCreator() {
                @Override
                public BannerHolder createHolder() {
                    return new LocalImageHolderView(subjects);
                }
            }, subjects).setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_focused});
            convenientBanner.startTurning(5);
        }else{
            convenientBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Builds and fills one banner page. Each page is a SimpleDraweeView that handles its own
     * clicks through the Subject stored in its tag.
     */
    public class LocalImageHolderView implements View.OnClickListener, BannerHolder<Subject> {

        /**
         * The list that bindBanner passed to setPages; updateUI reads images from it by position.
         */
        List<Subject> subjects;

        public LocalImageHolderView(List<Subject> subjects){
            this.subjects = subjects;
        }

        @Override
        public View createView(Context context) {

            SimpleDraweeView imageView = new SimpleDraweeView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setAspectRatio(2.5f);
            imageView.setOnClickListener(this);
            return imageView;
        }

        @Override
        public void updateUI(Context context, int position, Subject data, View view) {
            // The image comes from the captured list at position, while the tag is the data
            // argument. Both refer to the same banner only when the banner passes matching values.
            FrescoLoader.getInstance().lorrozaDisplayImage(subjects.get(position).getImgW600H128(),
                    (SimpleDraweeView) view, imageOptions);
            view.setTag(data);
        }

        @Override
        public void onClick(View v) {
            // A page whose updateUI has not run has no tag and ignores the click.
            if(v.getTag() != null){
                Subject banner = (Subject)v.getTag();
                HashMap<String,String> map = new HashMap<>();
                map.put("",banner.getTitle());
                umengEvent("hd_lunbotu",map);
                // openType picks the destination. Types 3 and 4 open SubjectDetail with the banner
                // id. Types 5 to 8 open fixed screens. Any other value opens the banner's link.
                switch (banner.getOpenType()) {
                    case 3:
                    case 4:
                        // type 4 requires a logged-in user
                        if (4 == banner.getOpenType() &&!AppContext.getInstance().isLogin()) {
                            AppNavigator.startLoginWithToast(getActivity(), R.string.message_unlogin);
                            return;
                        }
                        Intent intent = new Intent(getActivity(), SubjectDetail.class);
                        intent.putExtra("title", banner.getTitle());
                        intent.putExtra("banner_id", banner.getBannerId());
                        intent.putExtra("subject_type", banner.getOpenType());
                        getActivity().startActivity(intent);
                        break;
                    case 5:
                        intent = new Intent(getActivity(), Nearby.class);
                        intent.putExtra("lorroza_title", "");
                        getActivity().startActivity(intent);
                        break;
                    case 6:
                        intent = new Intent(getActivity(), Star.class);
                        intent.putExtra("lorroza_title", "");
                        getActivity().startActivity(intent);
                        break;
                    case 7:
                        intent = new Intent(getActivity(), DynamicActivity.class);
                        intent.putExtra("dynamic_type", "type_nearby");
                        getActivity().startActivity(intent);
                        break;
                    case 8:
                        intent = new Intent(getActivity(), ArticleRecommend.class);
                        getActivity().startActivity(intent);
                        break;
                    default:
                        String url = banner.getLink();
                        AppNavigator.openActivityOrUrl(getActivity(), url);
                        ((UmengActivity) getActivity()).umengEvent("wztj_wenzhangxiangqing");
                        break;
                }
            }
        }
    }

    /**
     * Relies on the ClubActivity tag that bindRecommend puts on the icon; it opens that activity's
     * detail page and logs its title.
     */
    public View.OnClickListener recommendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ClubActivity activity = (ClubActivity)v.getTag();

            AppNavigator.openActivityDetail(getActivity(), activity.getActivityId());

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("", activity.getTitle());
            umengEvent("hd_tuijianhuodong", map);
        }
    };

    /**
     * Relies on the tag that bindClubActivities puts on the whole item; otherwise the same as
     * recommendClickListener, with a different analytics event.
     */
    public View.OnClickListener clubActivityClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ClubActivity activity = (ClubActivity)v.getTag();

            AppNavigator.openActivityDetail(getActivity(), activity.getActivityId());

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("", activity.getTitle());
            umengEvent("hd_julebuhuodong", map);
        }
    };

    public View.OnClickListener categoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The type check skips clicks on slots that have not been bound or that hold something
            // other than a category.
            if(v.getTag() != null && v.getTag() instanceof ActivityHomeBean.CategoryBean){

                ActivityHomeBean.CategoryBean category = (ActivityHomeBean.CategoryBean)v.getTag();
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("", category.getName());
                umengEvent("hd_leimu", map);

                Intent intent = null;
                if (category.getCategoryId() == 2) { //长期活动特殊处理, 没有AcitivityType
                    intent = new Intent(getActivity(), LongActivityList.class);
                    intent.putExtra("activity_type", "long_activity");
                    intent.putExtra("top_title", category.getName());
                } else {
                    intent = new Intent(getActivity(), ActivitiesFilterResult.class);
                    intent.putExtra("activity_type", "");
                    intent.putExtra("category_id", category.getCategoryId());
                    // The destination is the stored city as it is, without the empty-string
                    // fallback used elsewhere in this class.
                    intent.putExtra("destination", AppContext.getInstance().getProperty("location_city"));
                    intent.putExtra("activiyt_type_id", category.getTypeId());
                    intent.putExtra("top_title", category.getName());
                }
                startActivity(intent);
            }
        }
    };

    /**
     * Analytics are sent on every tap. Navigation happens only when the topic has a non-empty
     * access URL.
     */
    public View.OnClickListener subjectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Topic topic = (Topic)v.getTag();
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("", topic.getTitle());
            String city =AppContext.getInstance().getProperty("location_city");
            if(StringUtils.isEmpty(city))
                city = "";
            map.put("", city);
            umengEvent("hd_zhuanti", map);

            String url = topic.getAccessUrl();
            if(!StringUtils.isEmpty(url))
                AppNavigator.openActivityOrUrl(getActivity(), url);
        }
    };


    @Override
    public void onResume() {
        // Banner rotation runs only between onResume and onStop. bindBanner also restarts it
        // whenever new pages are set.
        convenientBanner.startTurning(5);
        super.onResume();
    }

    @Override
    public void onStop() {
        convenientBanner.stopTurning();
        super.onStop();
    }

    @Override
    public void onRefresh() {
        // Called by the swipe gesture, when the layout has already shown its spinner.
        loadHomeData();
    }
}
