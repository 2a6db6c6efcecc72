/*
 * Shows a paged, pull-to-refresh list of the logged-in user's orders, filtered by the "status"
 * argument, and applies the results of cancelling or deleting an order. Each load or action runs
 * through executeTask with a task id. doInBackGroud calls AppContext and encodes the outcome in
 * Message.what. onPostExecute then applies it to the adapter, the empty hint, the loading spinner
 * and the error view. The inherited page counter is reset to 1 on refresh and advances only after
 * a non-empty page. initViews must run before any load, because every result handler touches the
 * views it looks up.
 */
package com.lorroza.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.adapter.ListViewOrder;
import com.lorroza.app.base.BaseLazyFragment;
import com.lorroza.app.bean.OrderList;
import com.lorroza.app.bean.Result;
import com.lorroza.app.common.AsyncTaskInterface;
import com.lorroza.core.AppException;
import com.lorroza.core.basedatatype.Base;
import com.lorroza.core.baseutils.Log;
import com.lorroza.core.basewidget.XListView;

public class OrderFg extends BaseLazyFragment implements View.OnClickListener, AsyncTaskInterface {
    XListView listView;
    private ImageView loadingIcon;
    private View errorView;
    private Button retryButton;
    private View emptyHint;
    /**
     * Filter read from the "status" argument; besides the type mapping below, a value of -1 makes
     * the host activity refresh with 1 instead of 0 after a cancel or delete.
     */
    private int status;

    @Override
    public void lazyLoad() {
        // The first lazy load is always a refresh, so it fetches from page 1 through task 0.
        loadOrders(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        reCreateViewW();
        View view = inflater.inflate(R.layout.fg_layout_xlist_retryable, null);
        // Registers this fragment as the handler for both the background and the result halves of
        // executeTask.
        setTaskInterface(this);
        Bundle bundle = getArguments();
        // Arguments are required here; a fragment created without a Bundle fails with a
        // NullPointerException.
        status = bundle.getInt("status");
        initViews(view);
        return view;
    }

    public void scrollToTop() {
        // Does nothing before the views are initialised or before the first result has set an
        // adapter.
        if (!isInited()) return;
        if (listView.getAdapter() == null) return;
        listView.smoothScrollToPosition(0);
    }

    private void initViews(View view) {
        listView = (XListView) view.findViewById(R.id.list_view);
        loadingIcon = (ImageView) view.findViewById(R.id.loading_icon);
        errorView = view.findViewById(R.id.error_view);
        retryButton = (Button) view.findViewById(R.id.retry_button);
        emptyHint = view.findViewById(R.id.empty_hint);
        retryButton.setOnClickListener(this);

        listView.setOnItemClickListener(new OrderItemClickListener(this));
        listView.setXListViewListener(new OrderListListener(this));
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_share);
        // The spinner keeps turning until onPostExecute stops it, whatever the result.
        loadingIcon.startAnimation(animation);
    }

    void loadOrders(boolean refresh) {
        // The hint stays hidden while loading; onPostExecute decides whether to show it again.
        emptyHint.setVisibility(View.GONE);
        if (refresh) {
            // Task 0 replaces the adapter and task 1 appends to it; both read page when they run.
            page = 1;
            executeTask(0);
        } else {
            executeTask(1);
        }
    }

    @Override
    public Message doInBackGroud(int taskId, String... params) {
        // Result codes: 100 means a null or non-200 reply (obj is that reply), 1000 and 1001 mean
        // refresh and append succeeded, 1002 and 1003 mean cancel and delete succeeded (obj is the
        // order code), and -1 means an AppException.
        Message msg = Message.obtain();
        AppContext appContext = AppContext.getInstance();
        int uid = appContext.getLoginUid();
        switch (taskId) {
            case 0:
            case 1:
                try {
                    int type = status;
                    // status 2 is requested as order type 3
                    if (type == 2)
                        type = 3;
                    // Fetches the current value of page, which already points at the next page to
                    // load.
                    OrderList orderList = appContext.getOrders(uid, page, 0, type);
                    if (orderList == null || orderList.getCode() != 200) {
                        msg.what = 100;
                        msg.obj = orderList;
                    } else {
                        if (taskId == 0) {
                            msg.what = 1000;
                        } else {
                            msg.what = 1001;
                        }
                        msg.obj = orderList;
                    }
                } catch (AppException e) {
                    e.printStackTrace();
                    msg.what = -1;
                    msg.obj = e;
                }
                break;
            case 2:
                try {
                    String orderId = params[0];
                    String orderCode = params[1];
                    // params[0] must be the order id as a decimal string and params[1] the order
                    // code.
                    Result result = appContext.cancelOrder(uid, Integer.parseInt(orderId), orderCode);
                    if (result.getCode() != 200) {
                        msg.what = 100;
                        msg.obj = result;
                    } else {
                        msg.what = 1002;
                        // Only the code goes back, because onPostExecute finds the row to remove
                        // by matching order codes.
                        msg.obj = orderCode;
                    }
                } catch (AppException e) {
                    e.printStackTrace();
                    msg.what = -1;
                    msg.obj = e;
                }
                break;
            case 3:
                try {
                    String orderId = params[0];
                    String orderCode = params[1];
                    Result result = appContext.deleteOrder(uid, Integer.parseInt(orderId), orderCode);
                    if (result.getCode() != 200) {
                        msg.what = 100;
                        msg.obj = result;
                    } else {
                        msg.what = 1003;
                        msg.obj = orderCode;
                    }
                } catch (AppException e) {
                    e.printStackTrace();
                    msg.what = -1;
                    msg.obj = e;
                }
                break;
        }
        return msg;
    }

    @Override
    public boolean onPostExecute(Message msg) {
        switch (msg.what) {
            case 100:
                // obj is null when getOrders returned null; in that case no toast is shown.
                Base base = (Base) msg.obj;
                if (base != null)
                    Toast.makeText(getActivity(), base.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            case 1000:
                OrderList orderList = (OrderList) msg.obj;
                // A refresh builds a fresh adapter, dropping rows appended earlier.
                listView.setAdapter(new ListViewOrder(this, orderList.getOrders()));
                listView.onLoad();
                // Example: a first page of 10 orders moves page from 1 to 2, so the next pull
                // loads page 2. An empty page leaves page unchanged and turns load-more off.
                if (orderList.getOrders().size() > 0)
                    page++;
                listView.setLoadMore(orderList.getOrders().size() > 0);
                if (orderList.getOrders().size() > 0)
                    emptyHint.setVisibility(View.GONE);
                else
                    emptyHint.setVisibility(View.VISIBLE);
                break;
            case 1001:
                // XListView hands back its adapter wrapped in a HeaderViewListAdapter, so it is
                // unwrapped to reach the order adapter. This requires an earlier refresh to have
                // set that adapter.
                HeaderViewListAdapter listAdapter1 = (HeaderViewListAdapter) listView.getAdapter();
                ListViewOrder ListViewOrder = (ListViewOrder) listAdapter1.getWrappedAdapter();

                orderList = (OrderList) msg.obj;
                for (com.lorroza.app.bean.Order order : orderList.getOrders())
                    ListViewOrder.getOrders().add(order);
                ListViewOrder.notifyDataSetChanged();
                listView.onLoad();
                if (orderList.getOrders().size() > 0)
                    page++;
                listView.setLoadMore(orderList.getOrders().size() > 0);
                // The hint depends on the total number of rows shown, not on the size of this
                // page.
                if (ListViewOrder.getOrders().size() > 0)
                    emptyHint.setVisibility(View.GONE);
                else
                    emptyHint.setVisibility(View.VISIBLE);
                break;
            case 1002:
            case 1003:
                HeaderViewListAdapter listAdapter2 = (HeaderViewListAdapter) listView.getAdapter();
                ListViewOrder ListViewOrder2 = (ListViewOrder) listAdapter2.getWrappedAdapter();
                String affectedOrderCode = (String) msg.obj;
                // Removes only the first matching row and then breaks, so iteration never
                // continues over the list after it has changed.
                for (com.lorroza.app.bean.Order order : ListViewOrder2.orders) {
                    if (order.getOrderCode().equals(affectedOrderCode)) {
                        ListViewOrder2.orders.remove(order);
                        ListViewOrder2.notifyDataSetChanged();
                        break;
                    }
                }
                if (ListViewOrder2.getOrders().size() > 0)
                    emptyHint.setVisibility(View.GONE);
                else
                    emptyHint.setVisibility(View.VISIBLE);
                boolean isAffectedItemInAll = status == -1 ? true : false;
                ((com.lorroza.app.ui.Order) getActivity()).refresh(isAffectedItemInAll ? 1 : 0);
                break;
        }

        // Runs for every result: the spinner stops and its container is hidden. Only -1 swaps the
        // list for the error view; code 100 keeps the list visible and only shows a toast.
        loadingIcon.clearAnimation();
        ((View) loadingIcon.getParent()).setVisibility(View.GONE);
        if (msg.what == -1) {
            errorView.setVisibility(View.VISIBLE);
            ((View) listView.getParent()).setVisibility(View.GONE);
        } else {
            ((View) listView.getParent()).setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.retry_button:
                ((View) loadingIcon.getParent()).setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_share);
                loadingIcon.startAnimation(animation);
                errorView.setVisibility(View.GONE);
                page = 1;
                loadOrders(true);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("order", requestCode + "");
        // Request 1002 reloads the list from page 1. Any other result is forwarded to the order
        // adapter.
        if (requestCode == 1002) {
            page = 1;
            loadOrders(true);
        } else {
            try {
                // Unwrapping fails before any adapter is set; such exceptions are printed and the
                // result is dropped.
                HeaderViewListAdapter listAdapter = (HeaderViewListAdapter) listView.getAdapter();
                ListViewOrder listViewOrder = (ListViewOrder) listAdapter.getWrappedAdapter();
                if (listViewOrder != null)
                    listViewOrder.onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void refresh2() {
        // Ignored until the views exist, because loadOrders touches emptyHint.
        if (isInited()) {
            loadOrders(true);
        }
    }
}
