/*
 * A list fragment of club activities filtered by the stored location_city property, with a title
 * bar for choosing a city or opening a filter screen and a header holding a rotating banner above
 * a column of subject images. getTitleView and getHeaderView create the two view holders that
 * onInited, onStart, onStop and onActivityResult later read, so those views must exist first.
 * onInited shows the cached banner, requests a fresh one and starts LocationTask. A change of
 * city, from the picker or from LocationTask, ends in reload, which refetches page 1 and the
 * banner.
 */
package com.lorroza.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.api.ActivityApi;
import com.lorroza.app.bean.BannerInfo;
import com.lorroza.app.bean.ClubActivityNew;
import com.lorroza.app.bean.Subject;
import com.lorroza.app.common.DraweeViewOption;
import com.lorroza.app.common.ExtraKey;
import com.lorroza.app.common.FrescoLoader;
import com.lorroza.app.widget.Banner;
import com.lorroza.app.widget.FilterImageView;
import com.lorroza.core.AppException;
import com.lorroza.core.basecomponent.BaseListFragment;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.baseutils.DeviceUtils;
import com.lorroza.core.baseutils.GsonUtils;
import com.lorroza.core.baseutils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityTab extends BaseListFragment {
    /**
     * Request code for the city picker; onActivityResult acts only on results that carry this
     * value.
     */
    static int locationRequestCode = 3000;

    /**
     * Created in getTitleView; refreshLocation, updateClassifyVisibility, onActivityResult and
     * LocationTask's city listener use it without a null check.
     */
    TitleViewHolder titleViewHolder;

    static class TitleViewHolder {
        final ActivityTab tab;

        @Bind(R.id.activity_location)
        TextView activityLocation;
        @Bind(R.id.activity_classify)
        FilterImageView activityClassify;

        @SuppressWarnings("unused")
        @OnClick({R.id.activity_location, R.id.activity_classify})
        public void onClick(View view) {
            final Activity activity = tab.getActivity();
            switch (view.getId()) {
                case R.id.activity_location:
                    Intent intent = new Intent(activity, AreaProvince.class);
                    intent.putExtra("from_activity", true);
                    // Started from the host activity with locationRequestCode; onActivityResult
                    // matches that code and rereads the stored city instead of the returned
                    // intent.
                    activity.startActivityForResult(intent, locationRequestCode);
                    break;
                case R.id.activity_classify:
                    Intent intent2 = new Intent(activity, ActivitiesFilter.class);
                    activity.startActivity(intent2);
                    // Entry animation comes from a resource id, and 0 means no exit animation.
                    activity.overridePendingTransition(2130968583, 0);
                    break;
            }
        }

        TitleViewHolder(ActivityTab ac, View view) {
            this.tab = ac;
            ButterKnife.bind(this, view);
        }
    }

    private DraweeViewOption imageOption;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.reCreateViewW();
        // Image options that showBanner passes when loading each subject image, sized by the
        // window width.
        this.imageOption = DraweeViewOption.getDefaltOpitions(0, 2130837576, AppContext.getInstance().getWindowWidth());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected String getCacheKey() {
        return "cache_activities_recommend";
    }

    @Override
    public void requestNetData() {
        String location = AppContext.getInstance().getProperty("location_city");
        // An unset city is sent as an empty string; page is the list page that reload resets to 1.
        ActivityApi.getActivityList(page, StringUtils.isEmpty(location) ? "" : location, handler);
    }

    @Override
    public View getTitleView() {
        // Inflated with no parent; the holder is rebuilt on every call, so its fields point at the
        // newest title view.
        View titleView = LayoutInflater.from(getActivity()).inflate(2130903051, null);
        titleViewHolder = new TitleViewHolder(this, titleView);
        return titleView;
    }

    static class HeaderViewHolder {
        final ActivityTab tab;
        @Bind(R.id.activity_banner)
        Banner activityBanner;
        @Bind(R.id.activity_subject_container)
        LinearLayout activitySubjectContainer;
        @Bind(R.id.activity_empty_text)
        LinearLayout activityEmptyText;

        HeaderViewHolder(ActivityTab ac, View view) {
            this.tab = ac;
            ButterKnife.bind(this, view);
        }
    }

    private HeaderViewHolder headerViewHolder;

    @Override
    public View getHeaderView() {
        View headerView = LayoutInflater.from(getActivity()).inflate(2130903049, null);
        headerViewHolder = new HeaderViewHolder(this, headerView);
        return headerView;
    }

    @Override
    public View getEmptyView() {
        return LayoutInflater.from(this.getActivity()).inflate(2130903164, null);
    }

    public void openDetail(View itemView, ClubActivityNew networkFile, int pos) {
        // The count is raised locally and written into the tapped row's text_view_count label
        // before the detail screen opens; nothing here sends the new count to the server.
        networkFile.setViewCount(networkFile.getViewCount() + 1);
        Intent intent = new Intent(ActivityTab.this.getActivity(), ActivityDetail.class);
        intent.putExtra("activity_id", networkFile.getActivityId());
        intent.putExtra("club_id", networkFile.getClubId());

        TextView tv = (TextView) itemView.findViewById(R.id.text_view_count);
        tv.setText(String.valueOf(networkFile.getViewCount()) + "");
        this.startActivity(intent);
    }

    @Override
    public void onInited() {
        // The cached banner is shown before the network request, so the header has content while
        // that request runs; all three steps need both holders to exist.
        loadCachedBanner();
        loadBannerFromNetwork();
        refreshLocation();
    }

    @Override
    public void onEmpty() {
        headerViewHolder.activityEmptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess() {
        headerViewHolder.activityEmptyText.setVisibility(View.GONE);
    }

    @Override
    public void onListItemClick(View itemView, Entity entity, int pos) {
        openDetail(itemView, (ClubActivityNew) entity, pos);
    }

    private void refreshLocation() {
        if (getActivity() == null)
            return;

        String location = AppContext.getInstance().getProperty("location_city");
        location = StringUtils.isEmpty(location) ? "" : location;
        titleViewHolder.activityLocation.setText(location);

        // 是否显示分类按钮
        updateClassifyVisibility();

        // LocationTask is started with execute; one of its click listeners can later overwrite the
        // label, save a new city and reload.
        new LocationTask(this).execute();
    }

    final void updateClassifyVisibility() {
        // Hidden first, so it becomes visible only when activity_values is a JSON object with a
        // non-empty activityTypes array. A missing key or bad JSON throws JSONException and leaves
        // it hidden: {"activityTypes":[]} stays hidden, while {"activityTypes":[1]} shows it.
        titleViewHolder.activityClassify.setVisibility(View.GONE);
        String typesStr = AppContext.getInstance().getProperty("activity_values");
        if (typesStr != null && !typesStr.equals("")) {
            try {
                JSONArray jsonArray = new JSONObject(typesStr)
                        .getJSONArray("activityTypes");
                if (jsonArray != null && jsonArray.length() != 0)
                    titleViewHolder.activityClassify.setVisibility(View.VISIBLE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == locationRequestCode) {
            String location = AppContext.getInstance().getProperty("location_city");
            location = StringUtils.isEmpty(location) ? "" : location;
            // resultCode and the data intent are ignored, and the choice is read back from
            // location_city. Reload runs only if that value differs from the label, and the
            // classify button stays hidden until updateClassifyVisibility runs again.
            if (!titleViewHolder.activityLocation.getText().toString().equals(location)) {
                titleViewHolder.activityLocation.setText(location);
                titleViewHolder.activityClassify.setVisibility(View.GONE);
                reload();
            }
        }
    }

    View.OnClickListener subjectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // showBanner sets the tag on each view, so the view carries the Subject it currently
            // shows.
            Subject subject = (Subject) view.getTag();
            // Java matches the numbered cases wherever they appear, so default catches only values
            // other than 3, 4, 5, 6 and 8; those values open ActivityDetail with the subject's
            // link as the browser URL.
            switch (subject.getOpenType()) {
                default:
                    String url = subject.getLink();
                    Intent intent = new Intent(getActivity(), ActivityDetail.class);
                    intent.putExtra("browser_title", "");
                    intent.putExtra("browser_url", url);
                    getActivity().startActivity(intent);
                    break;
                case 6:
                    intent = new Intent(getActivity(), Star.class);
                    intent.putExtra("lorroza_title", "");
                    getActivity().startActivity(intent);
                    break;
                case 5:
                    intent = new Intent(getActivity(), Nearby.class);
                    intent.putExtra("lorroza_title", "");
                    getActivity().startActivity(intent);
                    break;
                case 3:
                case 4:
                    // Type 4 needs a logged-in user; otherwise the login screen opens with a
                    // resource id and the subject is not opened. Type 3 skips this check.
                    if (subject.getOpenType() == 4) {
                        if (!AppContext.getInstance().isLogin()) {
                            AppContext.getInstance().showLoginActivity(getActivity(), 2131296346);
                            return;
                        }
                    }

                    intent = new Intent(getActivity(), SubjectDetail.class);
                    intent.putExtra("activity_list_title",
                            subject.getTitle());
                    intent.putExtra(ExtraKey.ACTIVITY_LIST_BANNER_ID, subject.getBannerId());
                    intent.putExtra("subject_opentype",
                            subject.getOpenType());
                    getActivity().startActivity(intent);
                    break;
                case 8:
                    intent = new Intent(getActivity(), ArticleRecommend.class);
                    getActivity().startActivity(intent);
                    break;
            }

        }
    };

    public void reload() {
        // Does nothing before the base list is inited; after that it resets to page 1 and
        // refetches both the list and the banner.
        if (isInited()) {
            this.page = 1;
            loadNetData();
            loadBannerFromNetwork();
        }
    }

    @Override
    public void onStart() {
        // Needs headerViewHolder, so the header view must be built before the fragment starts;
        // onStop pauses the same banner.
        headerViewHolder.activityBanner.startAutoPlay();
        super.onStart();
    }

    @Override
    public void onStop() {
        headerViewHolder.activityBanner.stopAutoPlay();
        super.onStop();
    }

    /**
     * 加载缓存的banner图片
     */
    private void loadCachedBanner() {
        String json = AppContext.getInstance().getProperty("cache_banner");
        // A parse failure is only logged and leaves the header as it was; if nothing is stored,
        // the banner images and all subject views are cleared.
        if (!StringUtils.isEmpty(json)) {
            try {
                showBanner((BannerInfo) GsonUtils.toCommonBean(json, BannerInfo.class).getResult());
            } catch (AppException e) {
                e.printStackTrace();
            }
        } else {
            headerViewHolder.activityBanner.setImages(new ArrayList<>());
            headerViewHolder.activitySubjectContainer.removeAllViews();
        }
    }

    /**
     * 从服务器端获取banner数据
     */
    private void loadBannerFromNetwork() {
        // Skipped entirely without a connection, which leaves whatever the cache showed.
        if (DeviceUtils.hasInternet()) {
            String location = AppContext.getInstance().getProperty("location_city");
            ActivityApi.getBanner(StringUtils.isEmpty(location) ? "" : location, new BannerCallback(this));
        }
    }

    public void showBanner(BannerInfo bannerInfo) {
        // A null result leaves the header unchanged.
        if (bannerInfo != null) {
            headerViewHolder.activityBanner.setImages(bannerInfo.getLunbo());
            headerViewHolder.activityBanner.startAutoPlay();

            // 调整图片大小
            LinearLayout subjectsContainer = headerViewHolder.activitySubjectContainer;
            int count = bannerInfo.getTuiguang().size();
            // Subject views are reused: children past count are removed, the first min(count,
            // childCount) are reused and new ones are added for the rest. With 5 children and 3
            // subjects, views 3 and 4 are removed; with 2 children and 4 subjects, views 2 and 3
            // are created.
            int childCount = subjectsContainer.getChildCount();
            if (childCount > count)
                subjectsContainer.removeViews(count, childCount - count);
            // Height of each new subject view in integer pixels; a 1080-wide window gives 1080*2/3
            // = 720.
            int width = AppContext.getInstance().getWindowWidth() * 2 / 3;
            SimpleDraweeView ad;
            for (int i = 0; i < count; i++) {
                Subject subject = bannerInfo.getTuiguang().get(i);
                if (i < childCount) {
                    ad = (SimpleDraweeView) subjectsContainer.getChildAt(i);
                } else {
                    ad = new SimpleDraweeView(getActivity());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, width);
                    params.setMargins(0, 0, 0, 1);
                    ad.setLayoutParams(params);
                    // The listener is attached only when a view is created; a reused view keeps
                    // whatever listener it already has.
                    ad.setOnClickListener(subjectClickListener);
                    subjectsContainer.addView(ad);
                }
                // The tag is refreshed on every pass, so a reused view opens the subject it now
                // shows.
                ad.setTag(subject);
                FrescoLoader.getInstance().lorrozaDisplayImage(subject.getImgW600H128(), ad, imageOption);
            }
        }
    }
}
