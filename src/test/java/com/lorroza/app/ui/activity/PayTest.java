package com.lorroza.app.ui.activity;


import backend.BackendServer;

import com.lorroza.app.AppHost;
import com.lorroza.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.lorroza.app.ui.order.OrderScreens.addParticipants;
import static com.lorroza.app.ui.order.OrderScreens.confirmDialog;
import static com.lorroza.app.ui.order.OrderScreens.login;
import static com.lorroza.app.ui.order.OrderScreens.signUpFromDetail;
import static com.lorroza.app.ui.order.OrderScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private BackendServer server;
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startBackend();
        host = new AppHost(null);
        login("13800000001");
    }

    /** Signs user 1 up for the paid camping trip (580 a person) with one participant; ends on the pay screen. */
    private Map<String, Object> signUpPaid() {
        signUpFromDetail(host, 4);
        addParticipants(host, "张山");
        host.top().findViewById(R.id.activity_regist_ok_regist).performClick();
        host.run(1000);
        assertTrue(host.top() instanceof ActivityRegistPay);
        return server.store.orders.get(server.store.orders.size() - 1);
    }

    /**
     * A paid activity's order waits for payment; WeChat is not installed and the Alipay
     * stand-in answers unpaid, so the screen says so, offers to pay again and the order stays unpaid.
     */
    @Test
    public void paidOrderStaysUnpaidWhenPaymentIsNotMade() throws Exception {
        Map<String, Object> o = signUpPaid();
        assertEquals(0, ((Number) o.get("orderStatus")).intValue());
        assertEquals("坝上草原露营", text(host.top(), R.id.pay_activity_title));
        assertEquals("¥580", text(host.top(), R.id.pay_all));
        assertEquals(o.get("orderCode"), text(host.top(), R.id.pay_order_number));

        host.top().findViewById(R.id.pay_ok).performClick();
        host.run(300);
        assertEquals("微信未安装或版本不支持", ShadowToast.getTextOfLatestToast());

        host.top().findViewById(R.id.pay_way_ali).performClick();
        host.top().findViewById(R.id.pay_ok).performClick();
        host.run(1000);
        assertEquals("支付已经取消", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof ActivityRegistPay);
        assertEquals(host.top().getString(R.string.activity_regist_pay), text(host.top(), R.id.pay_ok));
        assertTrue(host.top().findViewById(R.id.pay_ok).isEnabled());
        assertEquals(0, ((Number) o.get("orderStatus")).intValue());
        assertEquals(false, o.get("paid"));
    }

    /** When the user does pay (a test-only Alipay that answers paid): the check succeeds and the success page follows. */
    @Test
    @Config(shadows = PaidAlipay.class)
    public void paidWithAlipayLeadsToSuccess() throws Exception {
        PaidAlipay.store = server.store;
        Map<String, Object> o = signUpPaid();
        host.top().findViewById(R.id.pay_way_ali).performClick();
        host.top().findViewById(R.id.pay_ok).performClick();
        host.run(1500);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        confirmDialog(host);
        assertTrue(host.top() instanceof ActivityRegistSuccess);
        assertEquals("坝上草原露营", text(host.top(), R.id.activity_regist_success_activity_title));
        assertEquals(1, ((Number) o.get("orderStatus")).intValue());
    }
}
