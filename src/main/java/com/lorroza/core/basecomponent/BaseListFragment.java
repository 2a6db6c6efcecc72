/*
 * Shows a paged list that fills itself from network responses and, if a cache key is given, first
 * replays the last saved first page. The concrete subclass's type arguments pick the item class
 * used for parsing and the adapter class created by reflection. lazyLoad replays the cache and
 * then calls update, which resets page to 1 and calls the subclass's requestNetData. Responses
 * come back through handler into executeOnLoadDataSuccess or executeOnLoadDataError, which set the
 * adapter data, the page counter, isFirstLoad and the progress view state. Every hook returns null
 * or does nothing until a subclass overrides it.
 */
package com.lorroza.core.basecomponent;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lorroza.core.coreinterfae.IController;
import com.lorroza.core.coreinterfae.IListController;
import com.lorroza.core.coreinterfae.IListView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

public abstract class BaseListFragment<T extends Entity, A extends ListBaseAdapter<T>>
        extends BaseFragment implements XListView.IXOnItemClickListener<T>, IListController<T, A> {

    protected IListView listview;
    protected A adapter;
    /**
     * Updated from every response that carries an item list, including cached ones.
     */
    protected String pagingFlag;
    protected ProgressView progressview;
    LinearLayout titleLayout;
    LinearLayout bottomLayout;
    View headerView;
    /**
     * Set when the view is destroyed so that late network or cache results are dropped instead of
     * touching released views.
     */
    private boolean isDestroy = false;

    /**
     * A non-empty key makes each network first page get saved and replayed on the next lazyLoad;
     * null turns caching off.
     */
    protected String getCacheKey() {
        return null;
    }

    /**
     * Needs the concrete class to extend this one directly with concrete type arguments, or the
     * ParameterizedType cast fails. For FooFragment extends BaseListFragment<Foo, FooAdapter>,
     * argument 1 is FooAdapter, which must have an accessible no-argument constructor. Each call
     * builds a new adapter bound to the current activity and list.
     */
    @Override
    public final A getListAdapter() {
        Type type = getClass().getGenericSuperclass();
        Type[] trueType = ((ParameterizedType) type).getActualTypeArguments();
        try {
            ListBaseAdapter<T> adapter = (ListBaseAdapter<T>) ((Class) trueType[1]).newInstance();
            adapter.init(getActivity(), listview);
            return (A) adapter;
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Reached only after a reflection failure was printed.
        throw new RuntimeException("adapter error");
    }

    /**
     * Argument 0 of the generic superclass, Foo in the example above, is the element class passed
     * to the Gson list parser.
     */
    @Override
    public ListEntity<T> parseList(String responseString) throws AppException {
        Type type = getClass().getGenericSuperclass();
        Type[] trueType = ((ParameterizedType) type).getActualTypeArguments();
        return GsonUtils.toListBean(responseString, (Class) trueType[0]);
    }

    @Override
    public void onListItemClick(View view, T itemData, int position) {
    }

    @Override
    public boolean onListItemLongClick(View view, T itemData, int position) {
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
    public void onInited() {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError() {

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
    public String getTitleText() {
        return null;
    }

    @Override
    public View.OnClickListener getRightBtnClickListener() {
        return null;
    }

    @Override
    public void setAdapterExtras(A adapter) {

    }

    @Override
    public String getRightBtnText() {
        return null;
    }

    /**
     * Both the network reply and the test hook end in the same success and error paths used by the
     * cache replay.
     */
    protected ListResponseHandler handler = new ListResponseHandler<T>() {

        @Override
        public void test(ListEntity<T> entity) {
            // Passes isCache as false, so the entity counts as a fresh network page.
            executeOnLoadDataSuccess(entity, false);
        }


        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
            // The host activity must implement IController; a missing or destroyed activity drops
            // the response before any view is touched.
            if (getActivity() == null || ((IController) getActivity()).isActivityDestroyed()) {
                return;
            }
            if (statusCode == 200) {
                try {
                    String responseString = new String(responseBytes, "UTF-8");
                    Log.i(getUrlString(), "parameter:" + getParameter() + " result:"
                            + responseString);
                    ListEntity<T> entity = parseList(responseString);
                    // The raw text is kept on the entity so that a first page can later be saved
                    // under the cache key.
                    if (!StringUtils.isEmpty(getCacheKey())) {
                        entity.setCacheString(responseString);
                    }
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
            // Runs after every HTTP reply that gets past the activity check, whatever the status.
            super.onLogOnUi(responseBytes);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
            if (getActivity() == null || ((IController) getActivity()).isActivityDestroyed()) {
                return;
            }
            executeOnLoadDataError("网络异常");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected int getLayoutId() {
        return R.layout.fragment_base_core;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        reCreateViewW();
        // Cleared here because a fragment whose view was destroyed can build a new one.
        this.isDestroy = false;

        View view = inflater.inflate(getLayoutId(), null);
        this.listview = (IListView) view.findViewById(R.id.listview);
        this.progressview = (ProgressView) view.findViewById(R.id.progressview);
        this.titleLayout = (LinearLayout) view.findViewById(R.id.title_layout);
        this.bottomLayout = (LinearLayout) view.findViewById(R.id.bottom_layout);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.isDestroy = true;
    }

    @Override
    public void initView() {

        // An adapter kept from an earlier view is reused, so recreating the view keeps the loaded
        // items.
        if (this.adapter == null) {
            this.adapter = getListAdapter();
            setAdapterExtras(adapter);
        }

        progressview.setEmptyText(getEmptyText());

        View emptyView = getEmptyView();
        if (emptyView != null) {
            progressview.setEmptyView(emptyView);
        }

        // The retry button in the progress view restarts from the first page.
        progressview.setReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                requestNetData();
            }
        });

        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(true);

        headerView = getHeaderView();
        if (headerView != null) {
            listview.setHeadView(headerView);
        }

        // A custom title view replaces the title layout's contents. Otherwise the built-in
        // CommonTopLayout is used only when title text exists, and its right button is set only
        // when both its text and its listener are given.
        View titleView = getTitleView();
        if (titleView != null) {
            titleLayout.removeAllViews();
            titleLayout.addView(titleView);
        } else {
            if (StringUtils.isEmpty(getTitleText())) {
                titleLayout.setVisibility(View.GONE);
            } else {
                CommonTopLayout titleview = (CommonTopLayout) titleLayout.findViewById(R.id.titleview);
                titleview.setTitle(getTitleText());
                if (!StringUtils.isEmpty(getRightBtnText())) {
                    if (getRightBtnClickListener() != null) {
                        titleview.setRightBtnText(getRightBtnText());
                        titleview.setRightBtnClickListener(getRightBtnClickListener());
                    }
                }
            }
        }

        // The bottom layout is shown only when a bottom view is supplied.
        View bottomView = getBottomView();
        if (bottomView != null) {
            bottomLayout.setVisibility(View.VISIBLE);
            bottomLayout.removeAllViews();
            bottomLayout.addView(bottomView);
        }

        listview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, while load-more keeps the page advanced by
                // the last success.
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

    /**
     * loadCache returning true means the cache gave nothing to show, so the spinner replaces the
     * list until the network answers. The network request is made either way.
     */
    @Override
    public final void lazyLoad() {
        if (getActivity() == null) {
            return;
        }
        if (loadCache()) {
            progressview.startProgress();
            ((View) listview).setVisibility(View.GONE);
        }
        update();
        onInited();
    }

    /**
     * Returns true when there is no cache, the cache fails to parse, or the cached page is empty
     * or invalid. Only a cached page with items shows the list at once and returns false. Parse
     * exceptions are swallowed, so a bad cache acts like no cache.
     */
    private boolean loadCache() {
        String responseString = readCache();
        if (!StringUtils.isEmpty(responseString)) {
            try {
                ListEntity<T> entity = parseList(responseString);
                if (entity != null) {
                    boolean hasImage = executeOnLoadDataSuccess(entity, true);
                    if (!hasImage) {
                        ViewUtils.setInvisible((View) listview, false);
                        ViewUtils.setInvisible((View) ((View) listview).getParent(), false);
                        progressview.onSuccess();
                    }
                    return hasImage;
                }
            } catch (Exception e) {
            }
        }
        return true;
    }

    protected String readCache() {
        String key = getCacheKey();
        String responseString = StringUtils.isEmpty(key) ? null : BaseAppContext.getInstance()
                .getProperty(key);
        return responseString;
    }

    /**
     * Returns true when the page was empty or invalid, and also when the view is already
     * destroyed. Example: adapter has 20 items and the response has 0, so the result is 2. Adapter
     * has 0 and the response has 0, so it is 0. A response with 10 items gives 1, and page
     * advances only for network data.
     */
    private boolean executeOnLoadDataSuccess(ListEntity<T> entity, boolean isCache) {
        if (isDestroy) {
            return true;
        }
        // load result: 0 empty data, 1 success, 2 no more data, 6 invalid data
        int loadResult;
        if (entity.getResult() != null && entity.getResult().getItems() != null) {
            List<T> data = entity.getResult().getItems();
            pagingFlag = entity.getResult().getPagingFlag();
            // The first page saves the network text under the cache key, then swaps in a brand-new
            // adapter, so a refresh never appends to old rows.
            if (page == 1) {
                if (!StringUtils.isEmpty(getCacheKey()) && !isCache) {
                    BaseAppContext.getInstance().setProperty(getCacheKey(),
                            entity.getCacheString());
                }
                adapter.clear();
                adapter = getListAdapter();
                setAdapterExtras(adapter);
                listview.setAdapter(adapter);
            }
            if (adapter.getCount() + data.size() == 0) {
                loadResult = 0;
            } else if (data.size() == 0) {
                loadResult = 2;
            } else {
                if (!isCache) {
                    page++;
                }
                loadResult = 1;
            }
            adapter.addData(data);
        } else {
            loadResult = 6;
        }
        boolean result;
        boolean hasEmpty = loadResult == 6 ? true : false;
        boolean hasEmptyDate = loadResult == 0 ? true : false;
        boolean hasHeader = headerView != null ? true : false;
        if (!isCache) {
            // With a header, the list stays visible even with no rows so that the header can still
            // be seen. Without one, empty data switches to the progress view's empty state.
            // Invalid data shows the error state only before any successful load.
            if (hasEmpty && isFirstLoad) {
                onError();
                ViewUtils.setGone((View) listview, true);
                ViewUtils.setGone((View) ((View) listview).getParent(), true);
                progressview.onError();
            } else if (hasHeader) {
                ViewUtils.setInvisible((View) listview, false);
                ViewUtils.setInvisible((View) ((View) listview).getParent(), false);
                progressview.onSuccess();
                if (hasEmptyDate) {
                    onEmpty();
                } else {
                    isFirstLoad = false;
                    onSuccess();
                }
            } else if (hasEmptyDate) {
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
            // Load-more is turned off once a page brings no new rows or the whole list is empty.
            listview.setLoadMore(!(loadResult == 2 || hasEmptyDate));
            listview.onLoad();
        } else {
            // Cached data only updates isFirstLoad; the list's loading state is left for the
            // network result.
            if (!(hasEmptyDate || hasEmpty)) {
                isFirstLoad = false;
            }
        }

        hideProgressDialog();
        result = (hasEmpty || hasEmptyDate) ? true : false;

        return result;
    }

    /**
     * Errors produced here carry code -1, so they always show a toast.
     */
    private void executeOnLoadDataError(String error) {
        executeOnLoadDataError(-1, error);
    }

    private void executeOnLoadDataError(int errorCode, String error) {
        if (isDestroy) {
            return;
        }
        // The error screen replaces the list only before the first successful load; after that the
        // loaded rows stay and only the toast appears.
        if (isFirstLoad) {
            progressview.onError();
        }
        if (errorCode != 304) {
            BaseAppContext.showToast(error);
        }
        listview.onLoad();
        hideProgressDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the adapter, which may not exist yet if no view has been created.
        if (adapter != null) {
            adapter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Turns on the refresh indicator only for an XListView, then reloads from page 1.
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
     * Subclasses send the request for the current page and must give their response to handler so
     * that results reach the list.
     */
    @Override
    public abstract void requestNetData();
}
