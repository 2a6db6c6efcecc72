/*
 * Operations a pull-to-refresh, load-more list exposes; XListView implements it by delegating to
 * its inner list.
 */
package com.lorroza.core.coreinterfae;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basewidget.XListView;

public interface IListView {
    void setAdapter(ListAdapter adapter);

    void setHeadView(View view);

    void setXListViewListener(XListView.IXListViewListener l);

    // 设置是否启用下拉刷新功能

    void setPullRefreshEnable(boolean b);

    // 设置是否启用滚动加载功能

    void setPullLoadEnable(boolean b);

    // 点击
    public <T extends Entity> void setOnItemClickListener(XListView.IXOnItemClickListener<T> l);

    // 长按
    public <T extends Entity> void setOnItemLongClickListener(XListView.IXOnItemClickListener<T> l);

    void setLoadMore(boolean loadMore);

    /**
     * Gives access to the underlying ListView for operations this contract does not cover.
     */
    ListView getListView();

    /**
     * Marks a refresh or page load as finished; XListView also hides its spinner here.
     */
    void onLoad();
}
