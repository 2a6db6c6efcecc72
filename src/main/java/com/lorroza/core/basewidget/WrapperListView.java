/*
 * ListView that wraps any adapter it is given in XListAdapter, which forwards every call and, as
 * the last row is built, asks the listener for the next page. A load is only requested while a
 * footer exists and is not on its last page, and while neither isLoadingMore nor isRefreshing is
 * set. onRefresh sets isRefreshing, onLoad clears both flags, and setLoadMore clears isLoadingMore
 * and updates the footer. setXListViewListener must come before setPullLoadEnable(true), because
 * the footer is built with the listener held at that moment.
 */
package com.lorroza.core.basewidget;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.coreinterfae.IListView;

public class WrapperListView extends ListView implements SwipeRefreshLayout.OnRefreshListener, IListView {

    FootUpdate footUpdate;

    XListView.IXListViewListener listener;

    /**
     * These flags stop a second load-more from firing while rows are rebound and a page or refresh
     * is still pending.
     */
    boolean isLoadingMore, isRefreshing;

    /**
     * The unwrapped adapter, used by the click wrappers and by setLoadMore to read items and
     * counts.
     */
    ListAdapter adapter;

    XListAdapter xListAdapter;

    public WrapperListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WrapperListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapperListView(Context context) {
        super(context);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        if (adapter == null) {
            // Releasing unregisters the old wrapper's observer from its adapter, so the old
            // adapter stops notifying a wrapper that is no longer shown.
            if (xListAdapter != null)
                xListAdapter.release();
            xListAdapter = null;
            super.setAdapter(null);
            return;
        }
        XListAdapter wrapper = new XListAdapter(adapter);
        if (xListAdapter != null)
            xListAdapter.release();
        xListAdapter = wrapper;
        super.setAdapter(wrapper);
    }

    @Override
    public void setHeadView(View view) {
        super.addHeaderView(view);
    }

    @Override
    public void setXListViewListener(XListView.IXListViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRefresh() {
        isRefreshing = true;
        if (listener != null)
            listener.onRefresh();

    }

    @Override
    public final void setPullLoadEnable(boolean enable) {
        if (enable) {
            footUpdate = new FootUpdate();
            // The context must be an Activity; any other context throws ClassCastException at this
            // cast.
            footUpdate.init(this, ((Activity) getContext()).getLayoutInflater(), listener);
        } else {
            if (footUpdate != null)
                removeFooterView(footUpdate.getView());
            // With footUpdate null, shouldLoadMore is always false, so no further pages are
            // requested.
            footUpdate = null;
        }
    }

    @Override
    public void setPullRefreshEnable(boolean enable) {

    }

    @Override
    public void onLoad() {
        isLoadingMore = false;
        isRefreshing = false;
    }

    @Override
    public ListView getListView() {
        return this;
    }

    @Override
    public <T extends Entity> void setOnItemClickListener(final XListView.IXOnItemClickListener<T> onItemClickListener) {
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header and footer rows are skipped; ListView reports id -1 for them. Example:
                // with 2 headers, position 5 gives x = 3, which reads item 3 of the real adapter.
                if (position >= getHeaderViewsCount() && id != -1) {
                    int x = position - getHeaderViewsCount();
                    T obj = (T)adapter.getItem(x);
                    onItemClickListener.onListItemClick(view, obj, x);
                }
            }
        });
    }

    @Override
    public <T extends Entity> void setOnItemLongClickListener(final XListView.IXOnItemClickListener<T> onItemClickListener) {
        super.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (position>=getHeaderViewsCount() && id != -1) {
                    int x = position - getHeaderViewsCount();
                    T obj = (T) adapter.getItem(x);
                    return onItemClickListener.onListItemLongClick(view, obj, x);
                }
                // Returning false leaves the long press unconsumed for header, footer and non-data
                // rows.
                return false;
            }
        });
    }

    @Override
    public void setLoadMore(boolean isLastPage) {
        // The adapter must be set before this is called while a footer exists. The second flag is
        // true only when there are no headers and no items; the third is true whenever there are
        // no items.
        if (footUpdate != null)
            footUpdate.setLoadMore(isLastPage, (getHeaderViewsCount() == 0 && adapter.getCount() == 0), adapter.getCount() == 0);
        // Cleared even without a footer, so the next time the last row is built a new load can
        // start.
        isLoadingMore = false;
    }

    public class XListAdapter extends BaseAdapter {

        private ListAdapter adapter;

        private DataSetObserver observer;

        public ListAdapter getAdapter() {
            return adapter;
        }

        private void release() {
            adapter.unregisterDataSetObserver(observer);
        }

        public XListAdapter(ListAdapter adapter) {

            observer = new DataSetObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    // Changes in the real adapter are pushed through the wrapper so the list
                    // redraws; onInvalidated is not forwarded.
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    super.onInvalidated();
                }
            };
            adapter.registerDataSetObserver(observer);
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = adapter.getView(position, convertView, parent);
            // Reaching the last row triggers loading of the next page
            if (shouldLoadMore(position) && listener != null) {
                // The flag is set before the callback so that rows rebound during the load cannot
                // trigger it again.
                isLoadingMore = true;
                listener.onLoadMore();
            }
            return view;
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        private boolean shouldLoadMore(int position) {
            // With 20 items, position 19 gives 20 − 19 = 1 and qualifies, while position 18 gives
            // 2 and does not. An empty adapter never builds a row, so it never triggers a load.
            return (getCount() - position <= 1) && footUpdate != null && !footUpdate.isLastPage() && !isLoadingMore && !isRefreshing;
        }
    }

    public ListAdapter getRealAdapter() {
        return adapter;
    }

    public void setBottomViewPadding(int padding) {
        // This needs setPullLoadEnable(true) first; otherwise footUpdate is null and this throws
        // NullPointerException.
        footUpdate.setBottomViewPadding(padding);
    }
}
