/*
 * Robolectric tests of signing up for an activity from its detail page. Each test starts the
 * backend and an AppHost, logs a user in by phone number, and uses OrderScreens.signUpFromDetail
 * to reach the sign-up flow. Results are checked on screen and in the backend's store: orders,
 * frequent participants (friends) and batches. orderCount is read before the submit tap and
 * compared afterwards, so a refused sign-up is proven to leave no order. Tests that change a batch
 * do so before login, so the app loads the changed data.
 */
package com.lorroza.app.ui.activity;

import android.widget.EditText;
import android.widget.ListView;

import backend.BackendServer;

import com.lorroza.app.AppHost;
import com.lorroza.app.R;
import com.lorroza.app.ui.order.Order;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static com.lorroza.app.ui.order.OrderScreens.addParticipants;
import static com.lorroza.app.ui.order.OrderScreens.login;
import static com.lorroza.app.ui.order.OrderScreens.openFromMine;
import static com.lorroza.app.ui.order.OrderScreens.orderList;
import static com.lorroza.app.ui.order.OrderScreens.orderRow;
import static com.lorroza.app.ui.order.OrderScreens.signUpFromDetail;
import static com.lorroza.app.ui.order.OrderScreens.tapRow;
import static com.lorroza.app.ui.order.OrderScreens.text;
import static com.lorroza.app.ui.order.OrderScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    private BackendServer server;
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startBackend();
        host = new AppHost(null);
    }

    /**
     * The newest order is read at index orderCount() - 1.
     */
    private int orderCount() {
        return server.store.orders.size();
    }

    /**
     * A free activity signed up for two participants is registered at once; the success page
     * shows it and the order appears under 已报名 in my orders.
     */
    @Test
    public void freeActivityWithTwoParticipantsIsRegistered() throws Exception {
        login("13800000001");
        signUpFromDetail(host, 1);
        assertTrue(host.top() instanceof ActivityRegist);
        addParticipants(host, "张山", "李雪");
        // texts reads the name views in container order, so this also checks that participants
        // keep the order in which they were added.
        assertEquals(Arrays.asList("张山", "李雪"), texts((android.view.ViewGroup) host.top()
                .findViewById(R.id.activity_regist_peopleitem_container), R.id.activity_regist_peopleitem_name));
        ((EditText) host.top().findViewById(R.id.activity_regist_call_name)).setText("王芳");
        ((EditText) host.top().findViewById(R.id.activity_regist_call_phone)).setText("13911112222");
        host.top().findViewById(R.id.activity_regist_ok_regist).performClick();
        // Running for 1000 ms lets the sign-up request and the move to the success page complete.
        host.run(1000);

        assertTrue(host.top() instanceof ActivityRegistSuccess);
        assertEquals("香山红叶徒步", text(host.top(), R.id.activity_regist_success_activity_title));
        // The last order in the store is taken as the one this sign-up made.
        Map<String, Object> o = server.store.orders.get(orderCount() - 1);
        assertEquals(1, ((Number) o.get("activityId")).intValue());
        // orderStatus 1 means the order was registered straight away with no payment step. In
        // PayTest a paid order starts at 0.
        assertEquals(1, ((Number) o.get("orderStatus")).intValue());
        assertEquals(2, ((List<?>) o.get("applicants")).size());
        assertEquals("王芳", o.get("emergencyName"));

        openFromMine(host, R.id.mine_registered);
        android.view.View row = orderRow(orderList((Order) host.top(), 1), "香山红叶徒步");
        assertNotNull(row);
        assertEquals("已报名", text(row, R.id.order_state));
    }

    /**
     * For a user with no participants yet: signing up asks for one first, saves it as a
     * frequent participant and carries it into the sign-up form.
     */
    @Test
    public void firstSignUpAddsAParticipant() throws Exception {
        login("13800000003");
        signUpFromDetail(host, 1);
        // This user has no participants yet, so signing up opens FriendsAdd rather than
        // ActivityRegist.
        assertTrue(host.top() instanceof FriendsAdd);
        ((EditText) host.top().findViewById(R.id.addpeople_name)).setText("赵飞");
        ((EditText) host.top().findViewById(R.id.addpeople_phone)).setText("13700001111");
        ((EditText) host.top().findViewById(R.id.addpeople_paper_number)).setText("110101198801010011");
        host.top().findViewById(R.id.addpeople_save).performClick();
        host.run(800);

        assertTrue(host.top() instanceof ActivityRegist);
        assertEquals(Arrays.asList("赵飞"), texts((android.view.ViewGroup) host.top()
                .findViewById(R.id.activity_regist_peopleitem_container), R.id.activity_regist_peopleitem_name));
        // 103 is the user id whose saved participants are checked for the user logged in above.
        List<Map<String, Object>> friends = server.store.friendsOf(103);
        assertEquals(1, friends.size());
        assertEquals("13700001111", friends.get(0).get("mobile"));
        assertEquals(1, ((Number) friends.get(0).get("cardType")).intValue());
    }

    /** Signing up needs at least one participant: without one nothing is sent. */
    @Test
    public void signUpNeedsAParticipant() throws Exception {
        login("13800000001");
        signUpFromDetail(host, 1);
        // The count is taken after the form opens, so only the submit tap is measured.
        int before = orderCount();
        host.top().findViewById(R.id.activity_regist_ok_regist).performClick();
        host.run(500);
        assertEquals(host.top().getString(R.string.activity_regist_toast_no_register), ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof ActivityRegist);
        assertEquals(before, orderCount());
    }

    /** A participant needs a name and a phone of 11 digits; a participant without ID must be completed first. */
    @Test
    public void participantChecks() throws Exception {
        login("13800000002");
        signUpFromDetail(host, 1);
        host.top().findViewById(R.id.activity_regist_add_people).performClick();
        host.run(800);
        ListView people = (ListView) host.top().findViewById(R.id.choose_people_list);
        // tapRow picks the participant by the name shown in the row. This one lacks ID details, so
        // a toast appears and FriendsAdd opens to complete it.
        tapRow(people, R.id.choose_people_item_name, "王小鹿");
        host.run(800);
        assertEquals("请完善证件信息", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof FriendsAdd);
        // The form comes prefilled with the chosen participant's phone number.
        assertEquals("13800000002", ((EditText) host.top().findViewById(R.id.addpeople_phone)).getText().toString());

        ((EditText) host.top().findViewById(R.id.addpeople_name)).setText(" ");
        host.top().findViewById(R.id.addpeople_save).performClick();
        // The toast is checked before the host runs, so the name check happens synchronously on
        // the click.
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        host.run(100);
        ((EditText) host.top().findViewById(R.id.addpeople_name)).setText("王小鹿");
        ((EditText) host.top().findViewById(R.id.addpeople_phone)).setText("1380000000");
        host.top().findViewById(R.id.addpeople_save).performClick();
        assertEquals("手机号必须为11位数字", ShadowToast.getTextOfLatestToast());
        host.run(300);
        assertTrue(host.top() instanceof FriendsAdd);
        // The stored mobile is unchanged, because neither failed save reached the backend.
        assertEquals("13800000002", server.store.friendsOf(102).get(0).get("mobile"));
    }

    /** The server's refusal is shown: two participants for a batch with one place left make no order. */
    @Test
    public void fullBatchIsRefused() throws Exception {
        // With one place left, two participants exceed the batch, so the backend refuses and no
        // order is created.
        server.store.batchById(10).put("remainingPeoples", 1);
        login("13800000001");
        signUpFromDetail(host, 1);
        addParticipants(host, "张山", "李雪");
        int before = orderCount();
        host.top().findViewById(R.id.activity_regist_ok_regist).performClick();
        host.run(1000);
        assertEquals("名额不足", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof ActivityRegist);
        assertEquals(before, orderCount());
    }

    /** The total follows the date chosen on the calendar, in exact cents: a second batch at 2.1 a person. */
    @Test
    public void totalFollowsTheChosenDate() throws Exception {
        // The second batch of activity 4 is set to 2.1 a person so the total must stay an exact
        // decimal, 2.1, and not a binary rounding of it.
        Map<String, Object> second = server.store.batchesOf(4).get(1);
        second.put("amount", 2.1);
        login("13800000001");
        signUpFromDetail(host, 4);
        addParticipants(host, "张山");
        // Before a date is chosen, the total is one participant at the first batch's 580.
        assertEquals("580", text(host.top(), R.id.activity_regist_all_charge));

        host.top().findViewById(R.id.activity_regist_gotime_container).performClick();
        host.run(500);
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(((Number) second.get("beginTime")).longValue());
        // A calendar cell reads day of month, a newline, then the price. The day comes from the
        // batch's beginTime in the default time zone, so a batch beginning on the 15th matches
        // "15\n¥2.1".
        Screens.text(host.top().getWindow().getDecorView(), day.get(Calendar.DAY_OF_MONTH) + "\n¥2.1").performClick();
        host.run(800);
        assertTrue(host.top() instanceof ActivityRegist);
        // One participant at 2.1 gives a total shown as "2.1".
        assertEquals("2.1", text(host.top(), R.id.activity_regist_all_charge));
    }
}
