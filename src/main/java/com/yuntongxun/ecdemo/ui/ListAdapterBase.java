/*
 * Holds the list a BaseAdapter shows; subclasses replace it through setItems, which also makes
 * attached views redraw.
 */
package com.yuntongxun.ecdemo.ui;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类
 */
public abstract class ListAdapterBase<T> extends BaseAdapter {

    /**
     * Adds nothing to ConversationList.Config, so any such listener can be passed where a Config
     * is wanted.
     */
    public interface OnRefreshDoneListener extends ConversationList.Config {
    }

    protected final Context mContext;
    private List<T> items = new ArrayList<T>();

    public ListAdapterBase(Context context) {
        mContext = context;
    }

    protected void setItems(List<T> items) {
        // The caller's list is stored as given; later changes to it need notifyDataSetChanged to
        // be shown.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
