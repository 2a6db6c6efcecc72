/*
 * A LinearLayout that inflates a layout holding a SwipeRefreshLayout around a WrapperListView, and
 * serves the IListView contract by forwarding adapter, header, listener, load-more and click calls
 * to the inner list. A pull gesture on the swipe layout arrives in onRefresh, which passes it on
 * to the list. When a page finishes, onLoad first tells the list and then hides the spinner
 * through setRefreshing(false). initView runs in both constructors and must come before any other
 * call, because nearly every method dereferences the two fields it sets.
 */
package com.lorroza.core.basewidget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lorroza.core.R;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.coreinterfae.IListView;

public class XListView extends LinearLayout implements SwipeRefreshLayout.OnRefreshListener, IListView {

    /**
     * Inner list found in the inflated layout by R.id.listView; most IListView calls are handed
     * straight to it.
     */
    WrapperListView listview;
    /**
     * Kept public so callers can reach the spinner directly; its pull gesture calls back into
     * onRefresh here.
     */
    public SwipeRefreshLayout swipeRefreshLayout;

    public XListView(Context context) {
        super(context);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Subclasses may override this to inflate another layout, but it must still contain a
     * SwipeRefreshLayout and a WrapperListView with these ids, or the casts and calls in initView
     * fail.
     */
    protected int getLayoutId() {
        return R.layout.rlistview;
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated views to this layout, so the findViewById
        // lookups below can find them.
        inflate(context, getLayoutId(),this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        listview = (WrapperListView) findViewById(R.id.listView);
        // Registering this view routes pull gestures into onRefresh, and from there into the inner
        // list.
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.blue_1);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        listview.setAdapter(adapter);
    }

    @Override
    public void setHeadView(View view) {
        listview.setHeadView(view);
    }

    @Override
    public void setXListViewListener(IXListViewListener l) {
        listview.setXListViewListener(l);
    }

    @Override
    public void onRefresh() {
        listview.onRefresh();
    }

    public final boolean isRefreshing() {
        return swipeRefreshLayout.isRefreshing();
    }

    /**
     * Turning the spinner on waits for the next global layout pass, so it is set only after the
     * view is laid out; the listener removes itself first so it fires once. Turning it off is
     * posted to run 10 ms later instead.
     */
    public final void setRefreshing(final boolean refreshing) {
        if (refreshing) {
            swipeRefreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            swipeRefreshLayout.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                            swipeRefreshLayout.setRefreshing(refreshing);
                        }
                    });
        } else {
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 10);
        }
    }

    /**
     * 设置是否启用下拉刷新功能
     */
    @Override
    public final void setPullRefreshEnable(boolean b) {
        // Guards against a missing swipe layout; with the flag false the pull gesture is disabled
        // and onRefresh is not reached by pulling.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(b);
        }
    }

    /**
     * 设置是否启用滚动加载功能
     */
    @Override
    public final void setPullLoadEnable(boolean b) {
        listview.setPullLoadEnable(b);
    }

    @Override
    public <T extends Entity> void setOnItemClickListener(IXOnItemClickListener<T> l) {
        listview.setOnItemClickListener(l);
    }

    @Override
    public <T extends Entity> void setOnItemLongClickListener(IXOnItemClickListener<T> l) {
        listview.setOnItemLongClickListener(l);
    }

    @Override
    public void setLoadMore(boolean loadMore) {
        listview.setLoadMore(loadMore);
    }

    @Override
    public ListView getListView() {
        return listview;
    }

    /**
     * Returns the list's own adapter through getRealAdapter, not the one ListView.getAdapter would
     * give once headers are added.
     */
    public ListAdapter getAdapter() {
        return listview.getRealAdapter();
    }

    /**
     * Ends a refresh or page load: the list is told first, then the spinner is cleared through the
     * delayed path of setRefreshing.
     */
    @Override
    public void onLoad() {
        listview.onLoad();
        setRefreshing(false);
    }

    public void setBottomViewPadding(int valueDp) {
        listview.setBottomViewPadding(valueDp);
    }

    /**
     * 自定义的点击事件，主要是长按
     */
    public interface IXOnItemClickListener<T extends Entity> {
        /**
         * T is the entity bound to the clicked row and position is that row's index.
         */
        void onListItemClick(View view, T bean, int position);

        boolean onListItemLongClick(View view, T bean, int position);
    }

    /**
     * listview加载监听，主要是翻页
     */
    public interface IXListViewListener {
        public void onRefresh();

        /**
         * 加载下一页
         */
        public void onLoadMore();
    }
}
