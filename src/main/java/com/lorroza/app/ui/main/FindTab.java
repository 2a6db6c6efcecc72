/*
 * Fragment with a pull-to-refresh list whose header holds an auto-scrolling banner and whose rows
 * are Find.FindImg items. lazyLoad first draws the JSON last stored under the "cache_find"
 * property, then requests fresh home page data using the cached city and the last known
 * coordinates. The response handler writes the raw JSON back to that property and redraws through
 * showFind. hasCachedData links these paths: once anything has been shown, later refreshes keep
 * the list visible and a failed request does not switch to the error state. Row taps are routed by
 * open type in handleItemClick.
 */
package com.lorroza.app.ui.main;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.adapter.ListViewFind;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.Find;
import com.lorroza.app.ui.activity.ArticleRecommend;
import com.lorroza.app.ui.activity.SubjectDetail;
import com.lorroza.app.ui.lorroza.Nearby;
import com.lorroza.app.ui.lorroza.Search;
import com.lorroza.app.ui.lorroza.Star;
import com.lorroza.app.ui.dynamic.DynamicActivity;
import com.lorroza.app.widget.Banner;
import com.lorroza.app.widget.FindItem;
import com.lorroza.core.basecomponent.BaseFragment;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basenetwork.CommonResponseHandler;
import com.lorroza.core.baseutils.GsonUtils;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.basewidget.ProgressView;
import com.lorroza.core.basewidget.XListView;

import java.util.ArrayList;

public class FindTab extends BaseFragment implements XListView.IXOnItemClickListener {

    @Bind(R.id.progressview)
    ProgressView progressView;
    @Bind(R.id.listview)
    XListView listView;

    /**
     * Wraps the header inflated in onViewCreated. onStart and onStop use it to drive the banner,
     * so they depend on onViewCreated having run first.
     */
    ViewHolder viewHolder;
    private ListViewFind adapter;
    private boolean hasCachedData;

    @Override
    public void onListItemClick(View view, Entity itemEntity, int position) {
        // Rows are added as Find.FindImg in showFind, and this cast depends on that.
        handleItemClick(view, (Find.FindImg) itemEntity, position);
    }

    @Override
    public boolean onListItemLongClick(View view, Entity itemEntity, int position) {
        return handleItemLongClick(view, (Find.FindImg) itemEntity, position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        reCreateViewW();
        View view = inflater.inflate(R.layout.findtab, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header comes from its own layout instead of findtab and becomes the list's head view
        // in initListView.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.findtab_content, null);
        viewHolder = new ViewHolder(rootView);
        viewHolder.findBanner.setType(1);
        initListView(rootView);
    }

    @OnClick({R.id.find_search, R.id.error_reload})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.error_reload:
                // Reload sends the same request as pull-to-refresh.
                requestFindData();
                break;
            case R.id.find_search:
                // Search needs a login. Logged-out users get a toast and the login screen instead.
                // The analytics event is logged in both cases.
                if (AppContext.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), Search.class));
                } else {
                    Toast.makeText(getActivity(), "登录后才能搜索哦", Toast.LENGTH_SHORT).show();
                    AppNavigator.startLogin(getActivity());
                }
                umengEvent("fx_sousuo");
                break;
        }
    }

    /**
     * 初始化 ListView
     */
    public void initListView(View rootView) {
        listView.setPullRefreshEnable(true);
        // Paging is off because the whole page comes from one request, so onLoadMore is left
        // empty.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                requestFindData();
            }

            @Override
            public void onLoadMore() {

            }
        });

        adapter = new ListViewFind();
        adapter.init(getActivity(), listView);
        listView.setHeadView(rootView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    public void handleItemClick(View container, Find.FindImg bean, int position) {
        // Types 1 and 2 raise the local view count and show it on the tapped FindItem, then fall
        // through into default, which opens the link. For example, a type 2 item with 41 views
        // shows 42 and opens its link. Unknown types open the link without counting.
        switch (bean.getOpenType()) {
            case 1:
            case 2:
                bean.setViewCount(bean.getViewCount() + 1);
                ((FindItem) container).setViewCount(bean.getViewCount());
            default:
                AppNavigator.openActivityOrUrl(getActivity(), bean.getLink());
                umengEvent("wztj_wenzhangxiangqing");
                break;
            case 3:
            case 4:
                // Types 3 and 4 open the same subject screen, but only type 4 requires a login.
                // The open type is passed on as subject_type.
                if (bean.getOpenType() == 4 && !AppContext.getInstance().isLogin()) {
                    AppNavigator.promptLogin(getActivity(), R.string.message_unlogin);
                } else {
                    Intent intent = new Intent(getActivity(), SubjectDetail.class);
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("banner_id", bean.getId());
                    intent.putExtra("subject_type", bean.getOpenType());
                    startActivity(intent);
                }
                break;
            case 5:
                Intent nearbyActivity = new Intent(getActivity(), Nearby.class);
                nearbyActivity.putExtra("lorroza_title", "");
                startActivity(nearbyActivity);
                umengEvent("fx_fujinderen");
                break;
            case 6:
                Intent starActivity = new Intent(getActivity(), Star.class);
                starActivity.putExtra("lorroza_title", "");
                startActivity(starActivity);
                umengEvent("fx_mingxingyonghu");
                break;
            case 7:
                Intent dynamicActivity = new Intent(getActivity(), DynamicActivity.class);
                dynamicActivity.putExtra("dynamic_type", "type_nearby");
                getActivity().startActivity(dynamicActivity);
                umengEvent("fx_fujindongtai");
                break;
            case 8:
                Intent articleIntent = new Intent(getActivity(), ArticleRecommend.class);
                startActivity(articleIntent);
                umengEvent("fx_wenzhangtuijian");
                break;
        }
    }

    public boolean handleItemLongClick(View container, Find.FindImg bean, int position) {
        // Long presses are not consumed.
        return false;
    }

    @Override
    public void lazyLoad() {
        // Drawing the cache first makes the list appear before the network reply. It also sets
        // hasCachedData, so requestFindData does not hide the list behind the progress view.
        loadCachedFind();
        requestFindData();
    }

    private void loadCachedFind() {
        // If the stored JSON cannot be parsed or drawn, the exception is caught and the progress
        // view is shown instead.
        try {
            String cache = AppContext.getInstance().getProperty("cache_find");
            if (!StringUtils.isEmpty(cache)) {
                Find find = GsonUtils.toCommonBean(cache, Find.class).getResult();
                if (find != null) {
                    showFind(find);
                    hasCachedData = true;
                    listView.setVisibility(View.VISIBLE);
                    // Shows the refresh indicator while the network request runs. The
                    // listView.onLoad() call in onResult ends that cycle.
                    listView.setRefreshing(true);
                }

            }
        } catch (Exception e) {
            //unreadable cache, show progress instead
            progressView.startProgress();
        }
    }

    private void requestFindData() {
        // The list is hidden behind the progress view only when nothing has been shown yet.
        if (!hasCachedData) {
            listView.setVisibility(View.GONE);
            progressView.startProgress();
        }
        String cacheLocation = AppContext.getInstance().getProperty("location_city");
        // A missing city is sent as an empty string. Without a last location, the coordinates are
        // sent as 0 and 0.
        if (StringUtils.isEmpty(cacheLocation)) {
            cacheLocation = "";
        }
        String city = cacheLocation;
        Location lastLocation = AppContext.getInstance().getLastLocation();
        double latitude = 0;
        double longitude = 0;
        if (lastLocation != null) {
            latitude = lastLocation.getLatitude();
            longitude = lastLocation.getLongitude();
        }
        ApiRequests.getFindHomePage(city, latitude, longitude, new CommonResponseHandler<Find>() {
            @Override
            public void onCache(Find entity, String rawData) {
                // Stores the raw response text that loadCachedFind parses on the next lazyLoad.
                cacheFind(entity, rawData);
            }

            @Override
            public void onSuccess(Find entity) {
                handleFind(entity);
            }

            public void handleFind(Find find) {
                // Skips drawing once the fragment has been detached.
                if (!isDetached()) {
                    showFind(find);
                }
            }

            @Override
            public void onResult(boolean error) {
                if (!isDetached()) {
                    // The error state appears only when there is nothing to fall back on. If data
                    // is already shown, the old content stays and the progress view is marked
                    // successful.
                    if (error && !hasCachedData) {
                        progressView.onError();
                    } else {
                        progressView.onSuccess();
                        listView.setVisibility(View.VISIBLE);
                    }
                    listView.onLoad();
                }
            }

            public void cacheFind(Find find, String rawData) {
                AppContext.getInstance().setProperty("cache_find", rawData);
            }
        });
    }

    public void showFind(Find find) {
        // A missing banner list becomes an empty list, so banners from an earlier load are
        // replaced rather than kept.
        if (null != find.getBannerList()) {
            viewHolder.findBanner.setImages(find.getBannerList());
            viewHolder.findBanner.startAutoScroll();
        } else {
            viewHolder.findBanner.setImages(new ArrayList());
            viewHolder.findBanner.startAutoScroll();
        }

        // The adapter is rebuilt on every call, so a refresh replaces all rows instead of
        // appending to them.
        adapter.clear();
        adapter = new ListViewFind();
        adapter.init(getActivity(), listView);
        listView.setAdapter(adapter);

        // Unlike the banner list, the image list is not null-checked, so showFind expects it to be
        // present.
        int size = find.getImageList().size();
        for (int i = 0; i < size; i++) {
            Find.FindImg img = find.getImageList().get(i);
            adapter.addItem(img);
        }
        // Marks data as shown, which changes how later requestFindData and onResult calls behave.
        hasCachedData = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        // The banner scrolls only between onStart and onStop.
        viewHolder.findBanner.startAutoScroll();
        super.onStart();
    }

    @Override
    public void onStop() {
        viewHolder.findBanner.stopAutoScroll();
        super.onStop();
    }

    class ViewHolder {

        @Bind(R.id.find_banner)
        Banner findBanner;

        ViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
        }
    }
}
