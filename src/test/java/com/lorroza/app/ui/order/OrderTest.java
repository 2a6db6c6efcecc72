/*
 * Runs order flows as a user would, under Robolectric, against a backend started before each test
 * with user 13800000001 logged in. Tests make orders in the backend store through order, reach
 * screens with the OrderScreens helpers, and check both the screen text and the store maps. The
 * maps that order returns and st.orders holds are the ones the backend serves. Tests change
 * orderStatus or paid in them to set up a case, and read orderStatus back through status after a
 * screen action. Status values seen here go with these labels: 0 待付款, 1 已报名, 3 and 4 已取消, 5 退款.
 */
package com.lorroza.app.ui.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import backend.BackendServer;
import backend.Store;

import com.lorroza.app.AppHost;
import com.lorroza.app.R;
import com.lorroza.app.ui.activity.ActivityDetailLocal;
import com.lorroza.app.ui.activity.FriendsAdd;
import com.lorroza.app.ui.activity.FriendsAll;
import com.lorroza.app.widget.EditTextReasonOther;
import com.lorroza.core.basewidget.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.lorroza.app.ui.order.OrderScreens.confirmDialog;
import static com.lorroza.app.ui.order.OrderScreens.login;
import static com.lorroza.app.ui.order.OrderScreens.openFromMine;
import static com.lorroza.app.ui.order.OrderScreens.openRow;
import static com.lorroza.app.ui.order.OrderScreens.orderList;
import static com.lorroza.app.ui.order.OrderScreens.orderRow;
import static com.lorroza.app.ui.order.OrderScreens.position;
import static com.lorroza.app.ui.order.OrderScreens.text;
import static com.lorroza.app.ui.order.OrderScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    private BackendServer server;
    private Store st;
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startBackend();
        st = server.store;
        host = new AppHost(null);
        login("13800000001");
    }

    /** An order of user 101 for the given batch, for 张山, made in the store as a sign-up would. */
    private Map<String, Object> order(long batchId) {
        // Copies the first entry of user 101's friends into a new list, so the order gets one
        // participant without sharing the friends list itself.
        List<Map<String, Object>> people = new ArrayList<>(st.friendsOf(101).subList(0, 1));
        // Returns the map the store adds; tests keep it to change the order or read its new state.
        return st.addOrder(101, st.batchById(batchId), people, "北京市中心", "", "", "");
    }

    private static int status(Map<String, Object> o) {
        // A missing orderStatus makes this throw.
        return ((Number) o.get("orderStatus")).intValue();
    }

    /** My orders by status, from the Mine tab; each page lists the orders in its state. */
    @Test
    public void ordersByStatus() throws Exception {
        order(40);
        order(10);
        // orderList reads the page of status -1, all orders, whether or not it is the page on
        // view.
        openFromMine(host, R.id.mine_all_activities);
        Order screen = (Order) host.top();
        ListView all = orderList(screen, -1);
        assertEquals("待付款", text(orderRow(all, "坝上草原露营"), R.id.order_state));
        assertEquals("已报名", text(orderRow(all, "香山红叶徒步"), R.id.order_state));
        // 长城徒步 comes from the seeded store, not from order, and waits for review.
        assertEquals("待评价", text(orderRow(all, "长城徒步"), R.id.order_state));

        ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.order_viewpager)).getChildAt(0)).getChildAt(1).performClick();
        host.run(1000);
        ListView unpaid = orderList(screen, 0);
        View row = orderRow(unpaid, "坝上草原露营");
        assertEquals(View.VISIBLE, row.findViewById(R.id.order_pay).getVisibility());
        // Price text is ￥ followed by the whole number, 580 for this batch.
        assertEquals("￥580", text(row, R.id.want_go_item_price));
        // Orders in other states are absent from the unpaid page.
        assertNull(orderRow(unpaid, "香山红叶徒步"));
        assertNull(orderRow(unpaid, "长城徒步"));
    }

    /** A pull to refresh shows an order's new state in the row that showed it before, as the list reuses its rows. */
    @Test
    public void refreshRebindsTheRowOfAChangedOrder() throws Exception {
        Map<String, Object> o = order(40);
        openFromMine(host, R.id.mine_all_activities);
        ListView all = orderList((Order) host.top(), -1);
        // A null convertView builds a fresh row bound to the order as first loaded.
        View row = all.getAdapter().getView(position(all, R.id.order_activity_name, "坝上草原露营"), null, all);
        assertEquals("待付款", text(row, R.id.order_state));

        // Changes the order only on the server side; the list still holds the old data until it
        // refreshes.
        o.put("orderStatus", 1);
        View list = all;
        while (!(list instanceof XListView)) list = (View) list.getParent();
        ((XListView) list).onRefresh();
        host.run(1000);
        // Passing the old row as convertView makes the adapter rebind it; a row that kept the old
        // state text would fail the next check.
        row = all.getAdapter().getView(position(all, R.id.order_activity_name, "坝上草原露营"), row, all);
        assertEquals("已报名", text(row, R.id.order_state));
    }

    /**
     * An unpaid order is cancelled from its detail; a reason is required ("other" needs
     * text), and the detail then shows it cancelled with the reason.
     */
    @Test
    public void cancelUnpaidOrderWithReason() throws Exception {
        Map<String, Object> o = order(40);
        openFromMine(host, R.id.mine_unpaid);
        ListView unpaid = orderList((Order) host.top(), 0);
        openRow(host, unpaid, "坝上草原露营");
        assertTrue(host.top() instanceof ActivityOrderDetail);
        assertEquals("待付款", text(host.top(), R.id.order_detail_status));
        // On an unpaid order's detail, common_save leads to OrderCancel.
        host.top().findViewById(R.id.common_save).performClick();
        host.run(500);
        assertTrue(host.top() instanceof OrderCancel);

        ViewGroup reasons = (ViewGroup) host.top().findViewById(R.id.order_cancel_reason_container);
        // The last reason in the container is the one that needs text.
        reasons.getChildAt(reasons.getChildCount() - 1).performClick();
        host.top().findViewById(R.id.order_cancel_ok).performClick();
        // Read right after the click, before the host runs.
        assertEquals(host.top().getString(R.string.activity_cancel_noreason_toast), ShadowToast.getTextOfLatestToast());
        host.run(100);
        EditTextReasonOther other = (EditTextReasonOther) host.top().findViewById(R.id.order_cancel_edit_other);
        // The trailing space is trimmed before the reason reaches the detail and the store, as the
        // two checks below expect.
        other.getEditText().setText("行程有变 ");
        host.top().findViewById(R.id.order_cancel_ok).performClick();
        host.run(200);
        confirmDialog(host);

        assertTrue(host.top() instanceof ActivityOrderDetail);
        assertEquals("已取消", text(host.top(), R.id.order_detail_status));
        assertEquals("行程有变", text(host.top(), R.id.order_detail_cancel_rs));
        // 3 is the cancelled state of an order that was never paid.
        assertEquals(3, status(o));
        assertEquals("行程有变", ((Map<?, ?>) o.get("cancelOrder")).get("cancelReason"));
    }

    /** A finished activity awaiting review is rated from the 待评价 page with stars. */
    @Test
    public void rateFinishedActivity() throws Exception {
        // The first seeded order, 长城徒步, which is waiting for review.
        Map<String, Object> o = st.orders.get(0);
        openFromMine(host, R.id.mine_uncomment);
        Order screen = (Order) host.top();
        View row = orderRow(orderList(screen, 2), "长城徒步");
        row.findViewById(R.id.order_comment).performClick();
        host.run(500);
        assertTrue(host.top() instanceof OrderEvalutaion);
        assertEquals("长城徒步", text(host.top(), R.id.activity_evalutation_title));
        // While the server takes no review for the order, it refuses; the screen stays and is usable again.
        o.put("orderStatus", 6);
        host.top().findViewById(R.id.activity_evalutaion_ok).performClick();
        host.run(1000);
        assertTrue(host.top() instanceof OrderEvalutaion);
        assertEquals("该订单不能评价", ShadowToast.getTextOfLatestToast());
        // The latest dialog is closed after the refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // 7 is the state the server accepts a review for; after the review it moves the order to
        // 6, the state it refused.
        o.put("orderStatus", 7);
        ViewGroup stars = (ViewGroup) host.top().findViewById(R.id.starLayout);
        // Child 2 is the third star, which scores 3.
        stars.getChildAt(2).performClick();
        host.top().findViewById(R.id.activity_evalutaion_ok).performClick();
        host.run(1000);

        assertTrue(host.top() instanceof Order);
        assertEquals(3, ((Number) o.get("reviewScore")).intValue());
        assertEquals(6, status(o));
        // Reads the same Order screen kept from before; the review page no longer lists the rated
        // order.
        assertNull(orderRow(orderList(screen, 2), "长城徒步"));
    }

    /**
     * A paid registered order's detail opens the activity snapshot; cancelling it waits
     * for the refund, whose progress the detail shows and whose amount the user confirms there.
     */
    @Test
    public void snapshotAndRefund() throws Exception {
        Map<String, Object> o = order(40);
        // Marked paid and registered in the store so it lists on the status-1 page.
        o.put("paid", true);
        o.put("orderStatus", 1);
        openFromMine(host, R.id.mine_registered);
        ListView registered = orderList((Order) host.top(), 1);
        openRow(host, registered, "坝上草原露营");
        assertEquals("已报名", text(host.top(), R.id.order_detail_status));
        assertEquals(Arrays.asList("张山"), texts((ViewGroup) host.top().findViewById(R.id.order_detail_register_container),
                R.id.order_detail_people_item_name));

        ((View) host.top().findViewById(R.id.order_detail_icon_go).getParent()).performClick();
        host.run(1000);
        assertTrue(host.top() instanceof ActivityDetailLocal);
        assertEquals("活动快照", text(host.top(), R.id.title));
        View remark = host.top().findViewById(R.id.snap_shot_remark);
        assertEquals(View.VISIBLE, remark.getVisibility());
        // The activity title sits next to the snapshot remark, in the same parent.
        assertEquals("坝上草原露营", text((View) remark.getParent(), R.id.title));
        host.top().onBackPressed();
        host.run(300);

        // The paid order is cancelled with no reason picked, and the confirm dialog still follows.
        host.top().findViewById(R.id.common_save).performClick();
        host.run(500);
        host.top().findViewById(R.id.order_cancel_ok).performClick();
        host.run(200);
        confirmDialog(host);
        // 5 is the refund state: cancelled but waiting for the refund.
        assertEquals(5, status(o));
        assertEquals("退款", text(host.top(), R.id.order_detail_status));
        host.top().findViewById(R.id.order_detail_cancel_progress_container).performClick();
        host.run(500);
        assertTrue(host.top() instanceof RefundProgressDetail);
        assertEquals(Arrays.asList("已提交取消申请", "俱乐部已同意退款", "待确认收款"),
                texts((ViewGroup) host.top().findViewById(R.id.refund_progress_container), R.id.title));
        host.top().onBackPressed();
        host.run(300);

        // The bottom button asks to accept the refund; the message embeds totalPrice as a whole
        // number of 元.
        host.top().findViewById(R.id.order_detail_bottom_btn).performClick();
        host.run(200);
        assertEquals("俱乐部已同意退款" + ((Number) o.get("totalPrice")).intValue() + "元，确认接受退款结果吗？",
                shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        confirmDialog(host);
        // After the user confirms the refund, the order ends in 4, shown as 已取消.
        assertEquals(4, status(o));
        assertEquals("已取消", text(host.top(), R.id.order_detail_status));
    }

    /** Frequent participants from the Mine tab: add one, edit its phone, delete it. */
    @Test
    public void manageFrequentParticipants() throws Exception {
        openFromMine(host, R.id.mine_friends);
        assertTrue(host.top() instanceof FriendsAll);
        ListView list = (ListView) host.top().findViewById(R.id.choose_people_list);
        // The two seeded participants of user 101, in store order.
        assertEquals(Arrays.asList("张山", "李雪"), texts(list, R.id.choose_people_item_name));

        // common_save on FriendsAll opens the add screen.
        host.top().findViewById(R.id.common_save).performClick();
        host.run(500);
        ((EditText) host.top().findViewById(R.id.addpeople_name)).setText("周末");
        ((EditText) host.top().findViewById(R.id.addpeople_phone)).setText("13655556666");
        ((EditText) host.top().findViewById(R.id.addpeople_paper_number)).setText("G12345678");
        host.top().findViewById(R.id.addpeople_save).performClick();
        host.run(800);
        assertTrue(host.top() instanceof FriendsAll);
        // texts builds rows from the adapter again, so it shows the list after the save.
        assertEquals(Arrays.asList("张山", "李雪", "周末"), texts(list, R.id.choose_people_item_name));
        // The new person is appended third; this map is kept and later shows the edit.
        Map<String, Object> added = st.friendsOf(101).get(2);
        assertEquals("13655556666", added.get("mobile"));

        // Taps the row's edit button, not the row, to open FriendsAdd for 周末.
        OrderScreens.rows(list).get(OrderScreens.position(list, R.id.choose_people_item_name, "周末")).findViewById(R.id.choose_people_item_edit).performClick();
        host.run(800);
        assertTrue(host.top() instanceof FriendsAdd);
        // The edit screen is filled from the saved data.
        assertEquals("G12345678", ((EditText) host.top().findViewById(R.id.addpeople_paper_number)).getText().toString());
        ((EditText) host.top().findViewById(R.id.addpeople_phone)).setText("13655557777");
        host.top().findViewById(R.id.addpeople_save).performClick();
        host.run(800);
        // The edit changes the same store map in place rather than adding a person.
        assertEquals("13655557777", added.get("mobile"));
        assertEquals("13655557777", text(OrderScreens.rows(list).get(OrderScreens.position(list, R.id.choose_people_item_name, "周末")), R.id.choose_people_item_phone));

        OrderScreens.rows(list).get(OrderScreens.position(list, R.id.choose_people_item_name, "周末")).findViewById(R.id.choose_people_item_edit).performClick();
        host.run(800);
        // On the edit screen, common_save deletes the person after the confirm dialog.
        host.top().findViewById(R.id.common_save).performClick();
        confirmDialog(host);
        assertTrue(host.top() instanceof FriendsAll);
        // Deleting 周末 leaves the two seeded people.
        assertEquals(2, st.friendsOf(101).size());
        assertEquals(Arrays.asList("张山", "李雪"), texts(list, R.id.choose_people_item_name));
    }
}
