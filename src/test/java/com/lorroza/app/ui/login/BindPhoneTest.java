/*
 * Tests binding a phone to the logged-in account, user 102. Setup resets the app, starts the
 * backend, builds a host and logs in. The SMS codes are read from server.store.smsCodes by phone,
 * so each test types the very code the backend issued after tapping send. The first test goes from
 * the profile through a verify step to a second BindPhone screen. The second test opens BindPhone
 * directly and covers the input checks, a wrong code, and taking a phone from another account
 * after confirmation. The Screens helpers tap, run the host and read toasts or dialog text.
 */
package com.lorroza.app.ui.login;

import android.content.Intent;

import backend.BackendServer;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppHost;
import com.lorroza.app.R;
import com.lorroza.app.TestLogin;
import com.lorroza.app.ui.user.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lorroza.app.ui.login.Screens.dialogMessage;
import static com.lorroza.app.ui.login.Screens.text;
import static com.lorroza.app.ui.login.Screens.toastAfterTap;
import static com.lorroza.app.ui.login.Screens.type;
import static com.lorroza.app.ui.login.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {
    private static final String NEW_PHONE = "13900000005";
    private BackendServer server;
    private AppHost host;

    @Before
    public void logIn() throws Exception {
        AppHost.freshApp();
        server = AppHost.startBackend();
        host = new AppHost(null);
        TestLogin.login("13800000002");
    }

    /** From the profile, the bound phone is verified with a code, then a new phone is bound with its code. */
    @Test
    public void verifiesOldPhoneThenBindsNewOne() {
        UserInfo info = host.launch(UserInfo.class, new Intent());
        // The profile's phone row opens BindPhone in its verify step, which shows the phone
        // currently bound.
        info.findViewById(R.id.userinfo_phone).performClick();
        host.run(100);
        BindPhone check = (BindPhone) host.top();
        assertEquals("13800000002", text(check, R.id.getback_phone));
        assertEquals("验证码发送成功", toastAfterTap(host, check, R.id.getback_send));
        type(check, R.id.getback_code, server.store.smsCodes.get("13800000002"));
        check.findViewById(R.id.getback_getback).performClick();
        // The verify step succeeds when a second BindPhone instance, different from check, is on
        // top. That instance is the bind step.
        waitFor(host, () -> host.top() instanceof BindPhone && host.top() != check);

        BindPhone bind = (BindPhone) host.top();
        type(bind, R.id.getback_phone, NEW_PHONE);
        assertEquals("验证码发送成功", toastAfterTap(host, bind, R.id.getback_send));
        type(bind, R.id.getback_code, server.store.smsCodes.get(NEW_PHONE));
        assertEquals("手机绑定成功", toastAfterTap(host, bind, R.id.getback_getback));
        // After binding, the flow returns to the same UserInfo instance. The new phone is then in
        // both the backend user and the app's user.phone property.
        waitFor(host, () -> host.top() == info);
        assertEquals(NEW_PHONE, server.store.user(102).get("phone"));
        assertEquals(NEW_PHONE, AppContext.getInstance().getProperty("user.phone"));
    }

    /**
     * Bind needs a code and 11 digits; a wrong code gets the server's message; a phone of another
     * account is bound only after the user confirms, and that account loses it.
     */
    @Test
    public void checksWrongCodeAndPhoneOfAnotherAccount() {
        BindPhone bind = host.launch(BindPhone.class, new Intent());
        // Bind stays disabled until a code is typed, and send is disabled for a 10-digit phone.
        assertFalse(bind.findViewById(R.id.getback_getback).isEnabled());
        type(bind, R.id.getback_phone, "1390000000");
        assertFalse(bind.findViewById(R.id.getback_send).isEnabled());
        type(bind, R.id.getback_code, "000000");
        assertTrue(bind.findViewById(R.id.getback_getback).isEnabled());
        // The length check runs on the bind tap. With 10 digits the length toast shows, and with
        // 11 digits the code is checked and the wrong one is refused.
        assertEquals("手机号长度不正常", toastAfterTap(host, bind, R.id.getback_getback));
        type(bind, R.id.getback_phone, "13800000001");
        assertEquals("验证码错误", toastAfterTap(host, bind, R.id.getback_getback));

        assertEquals("验证码发送成功", toastAfterTap(host, bind, R.id.getback_send));
        type(bind, R.id.getback_code, server.store.smsCodes.get("13800000001"));
        bind.findViewById(R.id.getback_getback).performClick();
        // A phone belonging to another account raises a confirm dialog, whose text must contain
        // 100101.
        waitFor(host, () -> dialogMessage() != null);
        assertTrue(dialogMessage().contains("100101"));
        // Nothing changes on the server until the user confirms.
        assertEquals("13800000002", server.store.user(102).get("phone"));
        assertEquals("手机绑定成功", Screens.toastAfterConfirm(host));
        assertEquals("13800000001", server.store.user(102).get("phone"));
        // After confirming, user 102 holds the phone and user 101's phone becomes an empty string.
        assertEquals("", server.store.user(101).get("phone"));
        // A successful bind closes the screen, so another activity is on top.
        assertNotSame(bind, host.top());
    }
}
