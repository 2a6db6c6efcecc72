/*
 * Drives the password-recovery screen against the backend, which runs in the same process. Each
 * test starts a fresh app and backend and reaches GetBack by tapping the Login screen's forgot
 * link. It then types into the fields and reads the toasts that follow. Results are checked in the
 * backend's stored user and in AppContext's login state. The SMS code for the success path is read
 * straight from the backend's store.
 */
package com.lorroza.app.ui.login;

import android.content.Intent;

import backend.BackendServer;
import backend.Store;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppHost;
import com.lorroza.app.R;
import com.lorroza.app.TestLogin;
import com.lorroza.app.ui.main.Main;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lorroza.app.ui.login.Screens.toastAfterTap;
import static com.lorroza.app.ui.login.Screens.type;
import static com.lorroza.app.ui.login.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GetBackTest {
    /**
     * Phone of a seeded account whose uid the tests expect to be 103 and whose password starts as
     * 123456.
     */
    private static final String PHONE = "13800000003";
    private BackendServer server;
    private AppHost host;
    private GetBack getBack;

    /** Opens GetBack the way a user does: the "forgot password" link of the Login screen. */
    @Before
    public void openGetBackFromLogin() throws Exception {
        AppHost.freshApp();
        server = AppHost.startBackend();
        host = new AppHost(null);
        Login login = host.launch(Login.class, new Intent());
        login.findViewById(R.id.login_forget).performClick();
        // The click only queues the start of GetBack; running the looper for 100 ms brings it up
        // so top() returns it, and the cast fails if another screen is on top.
        host.run(100);
        getBack = (GetBack) host.top();
    }

    /** A code sent to the phone resets the password; the user arrives on Main and the new password logs in. */
    @Test
    public void resetsPasswordWithCodeAndLogsInWithTheNewOne() throws Exception {
        type(getBack, R.id.getback_phone, PHONE);
        // Sending is what makes the backend store a code in smsCodes, so this tap must come before
        // the code is read.
        assertEquals("验证码发送成功", toastAfterTap(host, getBack, R.id.getback_send));
        type(getBack, R.id.getback_code, server.store.smsCodes.get(PHONE));
        type(getBack, R.id.getback_password, "newpass1");
        // No toast is awaited here: success shows as Main reaching the top, which waitFor polls
        // for.
        getBack.findViewById(R.id.getback_getback).performClick();
        waitFor(host, () -> host.top() instanceof Main);
        assertTrue(AppContext.getInstance().isLogin());
        assertEquals(103, AppContext.getInstance().getLoginUid());
        // Passwords are stored as md5 hashes, so the new one is compared through Store.md5.
        assertEquals(Store.md5("newpass1"), server.store.userByPhone(PHONE).get("password"));

        // Clearing the login first makes the second login go through the backend with the new
        // password.
        AppContext.getInstance().cleanLoginInfo();
        assertEquals(103, TestLogin.login(PHONE, "newpass1").getUid());
    }

    /** An unregistered phone, a short password and a wrong code are refused; the password stays. */
    @Test
    public void unknownPhoneShortPasswordAndWrongCodeAreRefused() {
        type(getBack, R.id.getback_phone, "13912345678");
        assertEquals(getBack.getString(R.string.phone_not_exist), toastAfterTap(host, getBack, R.id.getback_send));
        type(getBack, R.id.getback_phone, PHONE);
        type(getBack, R.id.getback_password, "12345");
        // The length check runs on the screen before any request: five characters are refused even
        // though no code has been typed.
        assertEquals("密码长度小于6位", toastAfterTap(host, getBack, R.id.getback_getback));
        type(getBack, R.id.getback_code, "000000");
        type(getBack, R.id.getback_password, "newpass1");
        assertEquals("验证码错误", toastAfterTap(host, getBack, R.id.getback_getback));
        // The seeded 123456 hash is still stored, so none of the three attempts reset the
        // password.
        assertEquals(Store.md5("123456"), server.store.userByPhone(PHONE).get("password"));
        assertFalse(AppContext.getInstance().isLogin());
    }
}
