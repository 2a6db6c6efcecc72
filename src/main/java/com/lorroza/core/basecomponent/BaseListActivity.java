/*
 * Drives a paged, pull-to-refresh list screen from network responses, with an optional cached
 * first page. The generic parameters choose the entity type parsed from JSON and the adapter
 * class, which is built by reflection. onCreate builds the views, then initData shows any cached
 * page and always calls update, which asks the subclass's requestNetData for page 1. The handler
 * parses each response, and executeOnLoadDataSuccess or executeOnLoadDataError then update the
 * adapter, page, pagingFlag and the list, progress, empty and error views. Refresh and reload go
 * back to page 1, while load-more keeps the current page.
 */
package com.lorroza.core.basecomponent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lorroza.core.AppException;
import com.lorroza.core.BaseAppContext;
import com.lorroza.core.R;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basedatatype.ListBaseAdapter;
import com.lorroza.core.basedatatype.ListEntity;
import com.lorroza.core.basenetwork.ListResponseHandler;
import com.lorroza.core.baseutils.GsonUtils;
import com.lorroza.core.baseutils.Log;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.baseutils.ViewUtils;
import com.lorroza.core.basewidget.CommonTopLayout;
import com.lorroza.core.basewidget.ProgressView;
import com.lorroza.core.basewidget.XListView;
import com.lorroza.core.coreinterfae.IListController;
import com.lorroza.core.coreinterfae.IListView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

/**
 * 列表基类
 */
public abstract class BaseListActivity<T extends Entity, A extends ListBaseAdapter<T>> extends BaseActivity implements XListView.IXOnItemClickListener<T>, IListController<T, A> {
    /**
     * Replaced with a fresh instance whenever page 1 arrives, so do not hold on to a reference to
     * it.
     */
    protected A adapter;
    protected ProgressView progressview;
    protected IListView listview;
    /**
     * Page to request next. It starts at 1 and grows only after a network response with at least
     * one item.
     */
    protected int page = 1;
    /**
     * While true, a failed load shows the full-screen error view instead of keeping whatever list
     * is already shown.
     */
    boolean isFirstLoad = true;
    /**
     * Paging value taken from the last response that contained a list.
     */
    protected String pagingFlag;
    protected View headerView;
    protected LinearLayout titleLayout;
    protected LinearLayout bottomLayout;


    /**
     * Returning a non-empty key turns on caching: the raw first-page response is stored under it
     * and shown on the next launch before the network reply.
     */
    protected String getCacheKey() {

        return null;
    }

    /**
     * Reads the second type argument of the direct generic superclass, so the class must extend
     * BaseListActivity<Item, ItemAdapter> with concrete types, and the adapter needs a public
     * no-argument constructor. init receives listview, so this must run after listview is
     * assigned.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final A getListAdapter() {
        Type superClass = getClass().getGenericSuperclass();
        Type[] types = ((ParameterizedType) superClass).getActualTypeArguments();
        A adapter = null;
        Class<A> clazz = (Class<A>) types[1];
        try {
            adapter = clazz.newInstance();
            adapter.init(this, listview);
            return adapter;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        throw new RuntimeException("adapter error");
    }

    /**
     * Uses the first type argument as the item class when parsing the JSON.
     */
    @Override
    public ListEntity<T> parseList(String result) throws AppException {
        Type superClass = getClass().getGenericSuperclass();
        Class<T> clazz = (Class<T>) ((ParameterizedType) superClass).getActualTypeArguments()[0];
        return GsonUtils.toListBean(result, clazz);
    }

    @Override
    public void onListItemClick(View view, T entity, int position) {

    }

    @Override
    public boolean onListItemLongClick(View view, T entity, int position) {
        return false;
    }


    @Override
    public View getHeaderView() {

        return null;
    }

    @Override
    public View getTitleView() {

        return null;
    }

    @Override
    public View getBottomView() {

        return null;
    }

    @Override
    public String getTitleText() {

        return null;
    }

    @Override
    public View.OnClickListener getRightBtnClickListener() {

        return null;
    }

    @Override
    public String getRightBtnText() {
        return null;
    }

    @Override
    public void onInited() {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public String getEmptyText() {
        return null;
    }

    @Override
    public View getEmptyView() {
        return null;
    }

    @Override
    public void setAdapterExtras(A adapter) {

    }


    protected final void setTitleText(String title) {
        CommonTopLayout commonTop = (CommonTopLayout) findViewById(R.id.titleview);
        if (commonTop != null)
            commonTop.setTitle(title);
    }

    /**
     * The order matters: views and the adapter must exist before initData touches progressview and
     * listview.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        if (isOpenInitable()) {
            initData();
        }

    }

    protected int getLayoutId() {

        return R.layout.fragment_base_core;
    }

    /**
     * Looks up the views in the layout from getLayoutId, so a custom layout must contain these
     * ids.
     */
    @Override
    public void initView() {
        listview = (XListView) findViewById(R.id.listview);
        progressview = (ProgressView) findViewById(R.id.progressview);
        titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);

        if (adapter == null) {
            adapter = getListAdapter();
            setAdapterExtras(adapter);
        }


        progressview.setEmptyText(getEmptyText());
        View v = getEmptyView();
        if (v != null) {
            progressview.setEmptyView(v);
        }

        // Retry from the error view restarts at page 1.
        progressview.setReloadListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                page = 1;
                requestNetData();
            }
        });

        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(true);
        //判断是否启用headerview
        headerView = getHeaderView();
        if (headerView != null) {
            listview.setHeadView(headerView);
        }


        // A custom title view takes priority. Otherwise a missing title text hides the title bar.
        // The right button is set only when both its text and its listener are given.
        View titleview = getTitleView();
        if (titleview != null) {
            titleLayout.removeAllViews();
            titleLayout.addView(titleview);
        } else if (StringUtils.isEmpty(getTitleText())) {
            titleLayout.setVisibility(View.GONE);
        } else {
            CommonTopLayout commonTop = (CommonTopLayout) findViewById(R.id.titleview);
            commonTop.setTitle(getTitleText());
            if (!StringUtils.isEmpty(getRightBtnText())) {
                if (getRightBtnClickListener() != null) {
                    commonTop.setRightBtnText(getRightBtnText());
                    commonTop.setRightBtnClickListener(getRightBtnClickListener());
                }
            }
        }

        //底部视图
        View bottomview = getBottomView();
        // The bottom area is shown only when a subclass provides a view.
        if (bottomview != null) {
            bottomLayout.setVisibility(View.VISIBLE);
            bottomLayout.removeAllViews();
            bottomLayout.addView(bottomview);
        }


        // Refresh resets to page 1. Load more reuses page, which the last successful response
        // already advanced.
        listview.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                page = 1;
                requestNetData();
            }

            @Override
            public void onLoadMore() {
                requestNetData();
            }
        });

        listview.setOnItemClickListener(this);
        listview.setOnItemLongClickListener(this);

        listview.setAdapter(adapter);
    }

    @Override
    public final void initData() {
        // loadCache returns true when nothing usable was cached, so the progress view covers the
        // hidden list until the network answer arrives.
        if (loadCache()) {
            //先隐藏
            progressview.startProgress();
            ((View) listview).setVisibility(View.GONE);
        }
        // The network is always queried, even when the cache filled the list.
        update();
        onInited();
    }


    public void hideProgress() {
        progressview.onSuccess();
    }

    public void showProgress() {
        progressview.startProgress();
    }

    /**
     * Returns true when there is no cache, when parsing fails or returns null, or when the cached
     * list was empty or unreadable. Returns false only when cached items are now on screen.
     */
    private boolean loadCache() {
        String cacheKey = readCache();
        if (!StringUtils.isEmpty(cacheKey)) {
            try {
                ListEntity<T> entity = parseList(cacheKey);
                if (entity != null) {
                    boolean result = executeOnLoadDataSuccess(entity, true);
                    if (!result) {
                        ViewUtils.setInvisible((View) listview, false);
                        ViewUtils.setInvisible((View) ((View) listview).getParent(), false);
                        progressview.onSuccess();
                    }
                    return result;
                }
            } catch (Exception e) {


            }
        }
        return true;
    }


    /**
     * 读取缓存的数据
     */
    protected String readCache() {

        // No key means no cache, and readCache returns null.
        String cacheKey = getCacheKey();
        if (StringUtils.isEmpty(cacheKey)) {
            return null;
        }
        return BaseAppContext.getInstance().getProperty(cacheKey);
    }

    /**
     * 处理加载成功的数据，返回是否出错或为空
     */

    private boolean executeOnLoadDataSuccess(ListEntity<T> entity, boolean isCache) {
        // Returns true when the data counts as an error or is empty, and also when the activity is
        // already gone. isCache tells cached replays apart from network replies.
        boolean reuslt;

        if (isActivityDestroyed()) {
            //判断activity是否被销毁
            return true;
        }


        // 6 stays only when the response has no result or no item list. That value is treated as
        // an error below.
        int returnType = 6;

        //代表返回了列表
        if (entity.getResult() != null && entity.getResult().getItems() != null) {

            List<T> result = entity.getResult().getItems();
            pagingFlag = entity.getResult().getPagingFlag();

            // Page 1 replaces the adapter, so a refresh drops earlier pages. Only network data is
            // written back to the cache.
            if (page == 1) {
                //保留缓存
                if (!StringUtils.isEmpty(getCacheKey()) && !isCache) {
                    //更新缓存
                    BaseAppContext.getInstance().setProperty(getCacheKey(), entity.getCacheString());
                }
                adapter.clear();
                //调用清空adapter的操作
                adapter = getListAdapter();
                setAdapterExtras(adapter);
                listview.setAdapter(adapter);
            }

            // Example: load-more on page 3 returns 0 items while 40 are shown, giving 2. That is
            // not empty, but it disables load-more.
            if (adapter.getCount() + result.size() == 0) {
                //没数据
                returnType = 0;
            } else if (result.size() == 0) {
                returnType = 2;
            } else {
                // Cached data never advances page, so the network page-1 request that follows
                // still starts from the beginning.
                if (!isCache) {
                    page++;
                }

                returnType = 1;
            }
            adapter.addData(result);
        }

        boolean isError = returnType == 6;
        boolean isEmpty = returnType == 0;
        boolean hasHeader = headerView != null;


        // Cached replays change only isFirstLoad. The visibility of the list and progress views
        // and the refresh state are left to the network path.
        if (!isCache) {
            if (isError && isFirstLoad) {
                //第一次加载啊就无法获得，显示错误的布局
                onError();
                ViewUtils.setGone((View) listview, true);
                ViewUtils.setGone((View) ((View) listview).getParent(), true);

                progressview.onError();
            } else {
                // With a header the list stays visible even when empty, so the header remains on
                // screen and the empty view is not shown.
                if (hasHeader) {
                    ViewUtils.setInvisible((View) listview, false);
                    ViewUtils.setInvisible((View) ((View) listview).getParent(), false);
                    progressview.onSuccess();
                    if (isEmpty) {
                        onEmpty();
                    } else {
                        isFirstLoad = false;
                        onSuccess();
                    }
                } else {
                    if (isEmpty) {
                        //没数据
                        ViewUtils.setGone((View) listview, true);
                        ViewUtils.setGone((View) ((View) listview).getParent(), true);
                        progressview.onEmpty();
                        onEmpty();
                    } else {
                        ViewUtils.setInvisible((View) listview, false);
                        ViewUtils.setInvisible((View) ((View) listview).getParent(), false);
                        progressview.onSuccess();
                        isFirstLoad = false;
                        onSuccess();
                    }
                }
            }
            // Load-more stays enabled for returnType 1 and for the error value 6, but not for 0 or
            // 2.
            listview.setLoadMore(returnType != 2 && returnType != 0);
            listview.onLoad();
        } else {
            if (!isEmpty && !isError) {
                isFirstLoad = false;
            }

        }
        hideProgressDialog();
        reuslt = isError || isEmpty;
        return reuslt;

    }

    /**
     * 执行onLoadDataError方法
     *
     * @param msg 错误的信息
     */
    private void executeOnLoadDataError(String msg) {
        executeOnLoadDataError(-1, msg);
    }

    /**
     * 执行onLoadDataError方法
     *
     * @param msg 错误的信息
     */
    private void executeOnLoadDataError(int code, String msg) {
        // Late callbacks after the activity is destroyed are ignored.
        if (isActivityDestroyed()) {
            return;
        }

        // Once any list has loaded, errors only show a toast and leave the existing items visible.
        if (isFirstLoad) {

            progressview.onError();
        }

        // An error code of 304 is not reported to the user. The default code of -1 always is.
        if (code != 304) {
            BaseAppContext.showToast(msg);
        }
        ((XListView) listview).setRefreshing(false);
        listview.onLoad();
        hideProgressDialog();

    }


    /**
     * 请求网络数据
     */
    @Override
    public abstract void requestNetData();


    /**
     * 第一次加载时是否开启自动加载数据,如果返回false，则需要自行调用update方法加载
     *
     * @return 默认true，是否开启自动加载
     */
    protected boolean isOpenInitable() {
        return true;
    }


    /**
     * Forwarded so adapters can handle results of activities they started.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (adapter != null) {
            adapter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Always requests page 1 and shows the refresh indicator when the list is an XListView.
     */
    @Override
    public void update() {

        if (listview instanceof XListView) {
            ((XListView) listview).setRefreshing(true);
        }
        page = 1;
        requestNetData();

    }


    /**
     * Shared response handler that subclasses pass to their requests from requestNetData.
     */
    protected ListResponseHandler handler = new ListResponseHandler<T>() {

        // Feeds data straight into the success path as if it were a network reply.
        @Override
        public void test(ListEntity<T> data) {
            executeOnLoadDataSuccess(data, false);
        }


        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
            if (isActivityDestroyed()) {
                return;
            }


            // Only HTTP 200 is parsed. Any other status is reported as a network error.
            if (statusCode == 200) {
                try {
                    // A decoding failure, a parse failure or any exception below ends in the same
                    // parse-error message.
                    String result = new String(responseBytes, "UTF-8");
                    Log.i(getUrlString(), "parameter:" + getParameter() + " result:" + result);
                    ListEntity<T> entity;

                    entity = parseList(result);

                    // Keeps the raw response so the page-1 success path can store it under the
                    // cache key.
                    if (!StringUtils.isEmpty(getCacheKey())) {
                        //存储缓存
                        entity.setCacheString(result);
                    }
                    // A body that parses but carries a code other than 200 is passed on with its
                    // own code and message.
                    if (entity == null) {
                        executeOnLoadDataError("数据解析出错");
                    } else if (entity.getCode() != 200) {
                        executeOnLoadDataError(entity.getCode(), entity.getMessage());
                    } else {
                        executeOnLoadDataSuccess(entity, false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    executeOnLoadDataError("数据解析出错");
                }


            } else {

                executeOnLoadDataError("网络异常");
            }
            // Runs for every status after handling, but not when the activity was already
            // destroyed.
            super.onLogOnUi(responseBytes);
        }

        // Transport failures ignore the status and body and show the network error message.
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {

            if (isActivityDestroyed()) {
                return;
            }
            executeOnLoadDataError("网络异常");

        }
    };


}
