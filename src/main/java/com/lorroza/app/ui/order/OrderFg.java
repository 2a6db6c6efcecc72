/*
 * Shows one page of the order list, filtered by the status integer from its arguments, and opens
 * the order detail screen for a tapped row. Paging and loading come from BaseListFragment, while
 * requestNetData supplies the call with the login uid, page, pagingFlag and status. The host sets
 * needRefresh through setNeedRefresh, and the list reloads from page 1 when the fragment next
 * resumes or becomes visible.
 */
package com.lorroza.app.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.adapter.ListViewOrder;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.OrderNew;
import com.lorroza.core.basecomponent.BaseListFragment;

/**
 * 我的订单
 */
public class OrderFg extends BaseListFragment<OrderNew, ListViewOrder> {

    /**
     * Set by the host activity and cleared only by refresh.
     */
    private boolean needRefresh = false;
    private int status;

    @Override
    public void onListItemClick(View view, OrderNew entity, int position) {
        OrderNew orderNew = entity;
        openOrderDetail(view, orderNew, position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public void requestNetData() {
        int uid = AppContext.getInstance().getLoginUid();
        ApiRequests.getOrders(uid, page, pagingFlag, status, handler);
    }

    @Override
    public void initData() {
        // getInt yields 0 when the key is absent, and 0 is itself one of the statuses Order
        // assigns.
        status = getArguments().getInt("status");
    }

    @Override
    public String getEmptyText() {
        return getString(R.string.activity_order_list_empty);
    }

    public void openOrderDetail(View view, OrderNew orderNew, int position) {
        // Rows with no entity are ignored. Otherwise the order code and an is_from_list flag are
        // passed to ActivityOrderDetail.
        if (orderNew != null) {
            Intent intent = new Intent(getActivity(), ActivityOrderDetail.class);
            intent.putExtra("order_code", orderNew.getOrder().getOrderCode());
            intent.putExtra("is_from_list", true);

            startActivity(intent);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible reloads from page 1 through lazyLoad, but the flag stays set until
        // refresh runs.
        if (isVisibleToUser && needRefresh) {
            page = 1;
            lazyLoad();
        }

    }

    public void refresh() {
        // Requests data only once the base fragment reports it is initialised, but clears the flag
        // either way.
        if (isInited()) {
            page = 1;
            requestNetData();
        }
        needRefresh = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            refresh();
        }
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

}
