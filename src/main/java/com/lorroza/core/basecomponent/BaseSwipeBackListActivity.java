/*
 * Drives a paged list screen with pull-to-refresh and load-more, filled from a JSON response and
 * optionally from a cached copy of the first page. onCreate builds the views and then calls
 * initData, which shows any cached list before asking the subclass's requestNetData for the
 * current page. Network replies reach the handler, and a ParserTask turns them into a ListEntity
 * off the main thread before calling executeOnLoadDataSuccess or executeOnLoadDataError on the
 * main thread. The fields page, adapter and isFirstLoad are shared by these paths and decide
 * whether a result replaces or extends the list, and whether the list, empty view or error view is
 * shown.
 */
package com.lorroza.core.basecomponent;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.lorroza.core.basewidget.XListView.IXListViewListener;
import com.lorroza.core.coreinterfae.IListController;

import org.apache.http.Header;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

@SuppressWarnings({"unchecked"})
public abstract class BaseSwipeBackListActivity<T extends Entity, A extends ListBaseAdapter<T>> extends SwipeBackActivity implements IListController<T,A> {

    /**
     * 记录当前页，默认从1开始
     */
    protected int page = 1;
    // Found in initView, so these view fields are null until onCreate has called setContentView
    // and initView.
    LinearLayout titleLayout;
    LinearLayout bottomLayout;
    View headerView;
    ProgressView progressview;
    XListView listview;
    // Replaced with a new instance each time page 1 arrives, so callers should not keep their own
    // reference to it.
    protected A adapter;
    // Stays true until error-free, non-empty data has been shown, and it decides whether a failure
    // replaces the list with the error view.
    boolean isFirstLoad = true;
    // Set from each result that has items, before the page counter changes.
    protected String pagingFlag;

    protected String getCacheKey() {
        return null;
    }

    protected int getLayoutId() {
        return R.layout.fragment_base_core;
    }

    @Override
    public final A getListAdapter() {
        // The cast only works when the runtime class directly extends this class with concrete
        // type arguments, and argument index 1 is the adapter class.
        Type[] classz = ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments();
        try {
            // Needs a no-argument constructor that is accessible; if either reflective error
            // occurs it is printed and the method ends with a RuntimeException.
            A adapter = ((Class<A>) classz[1]).newInstance();
            adapter.init(this, listview);
            return adapter;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        throw new RuntimeException("adapter error");
    }

    public void onListItemClick(View view,T data,int position){
        //do nothing
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public View getBottomView() {
        return null;
    }

    @Override
    public View getTitleView() {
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
    public void onInited(){
        //do nothing
    }

    @Override
    public void onEmpty(){
        //do nothing
    }

    @Override
    public void onError(){
        //do nothing
    }

    @Override
    public void onSuccess() {
        //do nothing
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
    public void setAdapterExtras(A adapter){
        //do nothing
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initView needs the inflated layout, and initData needs the adapter
        // and progress view that initView sets up.
        setContentView(getLayoutId());
        initView();
        initData();
    }

    @Override
    public void initView(){
        listview = (XListView)findViewById(R.id.listview);
        progressview = (ProgressView) findViewById(R.id.progressview);
        titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        // A fresh adapter is only built when none exists yet; page 1 results build their own
        // adapter later.
        if(adapter == null){
            adapter = getListAdapter();
            setAdapterExtras(adapter);
        }
        progressview.setEmptyText(getEmptyText());
        View v = getEmptyView();
        if (v != null) {
            progressview.setEmptyView(v);
        }
        progressview.setReloadListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reload and pull-to-refresh both reset to page 1, so the next success rebuilds
                // the adapter rather than appending to it.
                page = 1;
                loadNetData();
            }
        });

        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(true);

        headerView = getHeaderView();
        if (headerView != null) {
            listview.setHeadView(headerView);
        }
        View titleView = getTitleView();
        if (titleView != null) {
            titleLayout.removeAllViews();
            titleLayout.addView(titleView);
        } else {
            // A custom title view takes priority; with neither a view nor title text the whole
            // title bar is hidden.
            if (StringUtils.isEmpty(getTitleText())) {
                titleLayout.setVisibility(View.GONE);
            } else {
                CommonTopLayout titleviewLayout = (CommonTopLayout) findViewById(R.id.titleview);
                titleviewLayout.setTitle(getTitleText());
                // The right button is set up only when both its text and its listener are present.
                if(!StringUtils.isEmpty(getRightBtnText()) && getRightBtnClickListener() != null){
                    titleviewLayout.setRightBtnText(getRightBtnText());
                    titleviewLayout.setRightBtnClickListener(getRightBtnClickListener());
                }
            }
        }
        View bottomView = getBottomView();
        if(bottomView != null){
            bottomLayout.setVisibility(View.VISIBLE);
            bottomLayout.removeAllViews();
            bottomLayout.addView(bottomView);
        }

        listview.setXListViewListener(new IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadNetData();
            }

            @Override
            public void onLoadMore() {
                // Load-more keeps the current page, which the last non-empty network result has
                // already advanced.
                loadNetData();
            }
        });
        listview.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // An id of -1 marks a header or footer row, which handles the click itself.
                if (id == -1) {
                    //点击头或脚
                    view.performClick();
                } else {
                    // List positions are shifted by one from the adapter's data, so position 1
                    // maps to the first item.
                    T data = adapter.getData().get(position - 1);
                    onListItemClick(view,data,position);
                }
            }
        });
        listview.setAdapter(adapter);
    }

    @Override
    public final void initData() {
        // True means no usable cache was shown, so the progress view covers the list until the
        // network answers.
        boolean isPutIntoCache =loadCache();
        if(isPutIntoCache){
            progressview.startProgress();
            listview.setVisibility(View.GONE);
        }
        loadNetData();
        onInited();
    }
    public void startProgress(){
        progressview.startProgress();
        listview.setVisibility(View.GONE);
    }
    public void endProgress(){
        progressview.onSuccess();
        listview.setVisibility(View.VISIBLE);
    }

    private boolean loadCache() {
        // Starts true and becomes false only when a cached list parses and
        // executeOnLoadDataSuccess reports it neither empty nor in error.
        boolean isPutIntoCache = true;
        String cacheKey = getCacheKey();
        if(!StringUtils.isEmpty(cacheKey)){
            String res = BaseAppContext.getInstance().getProperty(cacheKey);
            if(!StringUtils.isEmpty(res)){
                ListEntity<T> list;
                try {
                    list = parseList(res);
                    if(list != null){
                        isPutIntoCache = executeOnLoadDataSuccess(list, true);
                        if(!isPutIntoCache){
                            listview.setVisibility(View.VISIBLE);
                            progressview.onSuccess();
                        }
                    }
                } catch (Exception e) {
                    //缓存解析失败时忽略
                }
            }
        }
        return isPutIntoCache;
    }

    protected ListResponseHandler handler = new ListResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              byte[] responseBody) {
            if(isActivityDestroyed())
                return;
            // Only status 200 is parsed; any other status becomes a toast such as "网络请求出错:404".
            if(statusCode == 200){
                new ParserTask(BaseSwipeBackListActivity.this,getUrlString(),
                        getParameter(),responseBody).execute();
            }else{
                executeOnLoadDataError("网络请求出错" + ":" + statusCode);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            if(isActivityDestroyed())
                return;
            executeOnLoadDataError("网络请求出错"+ ":" + error.getMessage());
        }

        /*****
         * 测试数据
         */
        @Override
        public void test(ListEntity data) {
            // Test data skips the parser and is handled like a live network result.
            executeOnLoadDataSuccess(data,false);
        }
    };

    // Parses on a background thread because decoding and Gson work could block the main thread;
    // results go back to the activity in onPostExecute.
    static class ParserTask extends AsyncTask<Void, Void, ListEntity> {

        private final byte[] reponseData;
        final BaseSwipeBackListActivity activity;
        private boolean parserError;
        private String url;
        private String parameter;

        public ParserTask(BaseSwipeBackListActivity activity,String url,String parameter,
                          byte[] reponseData) {
            this.activity = activity;
            this.url = url;
            this.parameter = parameter;
            this.reponseData = reponseData;
        }

        @Override
        protected ListEntity doInBackground(Void... params) {
            ListEntity bean = null;
            try {
                String responseString = new String(reponseData, "UTF-8");
                Log.i(url, "parameter:"+parameter+" result:"+responseString);
                bean = activity.parseList(responseString);
                if(!StringUtils.isEmpty(activity.getCacheKey())){
                    // Keeps the raw text on the bean so executeOnLoadDataSuccess can store it
                    // under the cache key when it is page 1. A null parse result throws here and
                    // is caught as a parse error.
                    bean.setCacheString(responseString);
                }
            } catch (Exception e) {
                e.printStackTrace();
                parserError = true;
            }
            return bean;
        }

        @Override
        protected void onPostExecute(ListEntity bean) {
            super.onPostExecute(bean);
            // Parsing succeeds only if the body's own code is 200; otherwise its message is
            // toasted.
            if(parserError || bean == null){
                activity.executeOnLoadDataError("数据解析出错");
                return;
            }
            if(bean.getCode() == 200){
                activity.executeOnLoadDataSuccess(bean,false);
            }else{
                activity.executeOnLoadDataError(bean.getMessage());
            }
        }
    }

    /****
     * 子类重写该方法发起请求，page 表示请求第几页
     */
    @Override
    public abstract void requestNetData();

    @Override
    public void update() {
        page = 1;
        loadNetData();
    }

    /*****
     * 发起请求
     */
    public void loadNetData(){
        requestNetData();
    }

    @Override
    public final ListEntity<T> parseList(String inputjson) throws AppException {
        // Argument index 0 of the generic superclass is the item class Gson builds.
        return GsonUtils.toListBean(inputjson, (Class<T>) ((ParameterizedType) this
                .getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
    }

    /**
     * 数据加载成功时调用，返回数据是否出错或为空
     */
    final boolean executeOnLoadDataSuccess(final ListEntity<T> data,final boolean isCache) {
        if(isActivityDestroyed())
            return true;
        // State codes used below: 0 empty, 1 more pages may follow, 2 no more pages, 6 result
        // missing or malformed.
        int state = 1;// 是否得到下一页:0为空,1是,2没有了
        if (data.getResult() != null && data.getResult().getItems() != null) {
            List<T> datas = data.getResult().getItems();
            pagingFlag = data.getResult().getPagingFlag();
            if(page == 1){
                // Only a live first page is written to the cache; cached data never overwrites
                // itself.
                if(!StringUtils.isEmpty(getCacheKey()) && !isCache){
                    BaseAppContext.getInstance().setProperty(getCacheKey(),data.getCacheString());
                }
                adapter.clear();
                adapter = getListAdapter();
                setAdapterExtras(adapter);
                listview.setAdapter(adapter);
            }
            // Example: a fresh page 1 adapter has 0 rows, so 20 items give state 1 and page
            // becomes 2; if page 2 then has 0 items, 20+0 is not 0, so state is 2.
            if (adapter.getCount() + datas.size() == 0) {
                state = 0;
            } else if (datas.size() == 0) {
                state = 2;
            }else{
                // Cached data does not advance the page, so the network request that follows still
                // asks for page 1 and replaces the cached rows.
                if(!isCache)
                    page ++;
            }
            adapter.addData(datas);
        } else {
            // result error
            state = 6; //数据出错
        }
        boolean isError = state == 6;
        boolean isEmpty = state == 0;
        boolean hasHeader = headerView != null;
        if(!isCache){
            // The error view only covers the list before the first successful load; later errors
            // keep the rows already shown.
            if((isError) && isFirstLoad){
                onError();
                ViewUtils.setGone(listview, true);
                progressview.onError();
            } else if (hasHeader) {
                // 有头部视图时，始终显示列表
                ViewUtils.setInvisible(listview, false);
                progressview.onSuccess();
                if (isEmpty) {
                    onEmpty();
                } else {
                    isFirstLoad = false;
                    onSuccess();
                }
            } else if (isEmpty) {
                // 有数据为空时
                ViewUtils.setGone(listview, true);
                progressview.onEmpty();
                onEmpty();
            } else {
                ViewUtils.setInvisible(listview, false);
                progressview.onSuccess();
                isFirstLoad = false;
                onSuccess();
            }
            // Load-more is turned off when the list is empty or the last page had no items.
            listview.setLoadMore(!(state == 2|| state == 0));
            listview.onLoad();
        }else{
            // Cached results only update isFirstLoad and leave the progress view and list state to
            // loadCache and initData.
            if(!isEmpty && !isError){
                isFirstLoad = false;
            }
        }
        // 隐藏进度对话框
        hideProgressDialog();
        // loadCache relies on this: true means the cached data could not be shown as a list.
        return isError || isEmpty;
    }

    /**
     * 数据加载失败时调用
     */
    final void executeOnLoadDataError(String err) {
        if(isActivityDestroyed())
            return;
        // A toast appears on every failure, but the error view only replaces the list while no
        // data has loaded yet.
        if (isFirstLoad) {
            progressview.onError();
        }
        BaseAppContext.showToast(err);
        listview.onLoad();
        hideProgressDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The adapter is created in initView, so results that arrive before it exists are not
        // forwarded.
        if (adapter != null) {
            adapter.onActivityResult(requestCode, resultCode, data);
        }
    }

}
