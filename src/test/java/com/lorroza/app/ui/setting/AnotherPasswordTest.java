/*
 * Drives the password page the way a user reaches it, through the settings screen, against a local
 * backend, then checks the hash stored on the server and the app's login state. Each test gets a
 * new app, backend and host, logs in by phone or by a third-party login, and opens AnotherPassword
 * from Setting, so Setting sits beneath it. The tests then fill the three fields and read the
 * toast shown after tapping OK. In the seeded store, phone 13800000001 is user 101, whose password
 * is 123456.
 */
package com.lorroza.app.ui.setting;

import android.content.Intent;
import android.view.View;

import backend.BackendServer;
import backend.Store;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppHost;
import com.lorroza.app.R;
import com.lorroza.app.TestLogin;
import com.lorroza.app.ui.login.Login;
import com.lorroza.app.bean.ThirdLogin;
import com.lorroza.app.bean.User;
import com.lorroza.app.ui.login.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lorroza.app.ui.login.Screens.text;
import static com.lorroza.app.ui.login.Screens.toastAfterTap;
import static com.lorroza.app.ui.login.Screens.type;
import static com.lorroza.app.ui.login.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnotherPasswordTest {
    /**
     * Backend whose store the tests read directly, to see what the app actually sent.
     */
    private BackendServer server;
    private AppHost host;
    /**
     * Kept so the tests can read its password label and check that it finishes once the change
     * succeeds.
     */
    private Setting setting;

    @Before
    public void startBackend() throws Exception {
        // Runs before every test, so each test starts with its own backend and host and no login.
        AppHost.freshApp();
        server = AppHost.startBackend();
        host = new AppHost(null);
    }

    /** Opens the password page as a user does: the password row of the settings. */
    private AnotherPassword openFromSetting() {
        // Launching Setting first puts it under the password page, which the success path relies
        // on to log out and open Login.
        setting = host.launch(Setting.class, new Intent());
        setting.findViewById(R.id.setting_another_password_container).performClick();
        // Advances the host so the activity started by the click exists; the cast fails if the
        // click opened anything else.
        host.run(100);
        return (AnotherPassword) host.top();
    }

    /**
     * Fills the fields in the page's order: old password, new password, new password again. An
     * empty string leaves that field blank.
     */
    private void enter(AnotherPassword page, String old, String password, String again) {
        type(page, R.id.another_account_password_set_word, old);
        type(page, R.id.another_account_password_set_word_again, password);
        type(page, R.id.another_account_password_set_word_again_new, again);
    }

    /** The old password and the new one twice change it; the app then logs out and opens Login. */
    @Test
    public void changesPasswordAndLogsOut() throws Exception {
        // Logs in user 101, whose stored password 123456 is what the old-password field must
        // match.
        TestLogin.login("13800000001");
        AnotherPassword page = openFromSetting();
        // The label reads 已设置 because this account already has a password.
        assertEquals("已设置", text(setting, R.id.setting_another_password));
        enter(page, "123456", "abcdef", "abcdef");
        assertEquals(page.getString(R.string.another_password_warn_success),
                toastAfterTap(host, page, R.id.another_account_password_ok));
        // Lets the logout and the start of Login run after the toast.
        host.run(100);
        // The server keeps an MD5 of the password, so matching Store.md5("abcdef") shows the new
        // password arrived unchanged.
        assertEquals(Store.md5("abcdef"), server.store.user(101).get("password"));
        assertFalse(AppContext.getInstance().isLogin());
        // Setting, below this page, logs out, opens Login and closes.
        assertTrue(setting.isFinishing());
        waitFor(host, () -> host.top() instanceof Login);
        // Logging in again with the new password must give the same uid, 101.
        assertEquals(101, TestLogin.login("13800000001", "abcdef").getUid());
    }

    /** Empty fields and two different new passwords are refused; a wrong old password gets the server's message. */
    @Test
    public void emptyDifferentOrWrongOldPasswordIsRefused() throws Exception {
        TestLogin.login("13800000001");
        AnotherPassword page = openFromSetting();
        // With the old field empty, the refusal comes before the mismatch check and before any
        // server call.
        enter(page, "", "abcdef", "abcdef");
        assertEquals(page.getString(R.string.another_password_warn_no_input),
                toastAfterTap(host, page, R.id.another_account_password_ok));
        enter(page, "123456", "abcdef", "abcdeg");
        assertEquals(page.getString(R.string.another_password_warn_not_same),
                toastAfterTap(host, page, R.id.another_account_password_ok));
        // A wrong old password passes the local checks, so this toast text comes from the server's
        // reply.
        enter(page, "654321", "abcdef", "abcdef");
        assertEquals("原密码错误", toastAfterTap(host, page, R.id.another_account_password_ok));
        // The stored hash is still that of 123456, and the user is still logged in.
        assertEquals(Store.md5("123456"), server.store.user(101).get("password"));
        assertEquals(101, AppContext.getInstance().getLoginUid());
    }

    /** An account made by a QQ login has no password: the page asks only for the new one, which then logs in. */
    @Test
    public void setsFirstPasswordWithoutOldOne() throws Exception {
        // A third-party account has no password; thirdLogin creates it on the server, and
        // saveLoginInfo makes it the current login.
        ThirdLogin qq = new ThirdLogin();
        qq.setOpenId("QQ-NEW");
        qq.setType(1);
        qq.setPlatform("QQ");
        qq.setUserName("QQ用户");
        User user = AppContext.getInstance().thirdLogin(qq);
        AppContext.getInstance().saveLoginInfo(user);
        AnotherPassword page = openFromSetting();
        assertEquals("未设置", text(setting, R.id.setting_another_password));
        // The old-password row, the field's parent, is hidden, so the test types only the two
        // new-password fields.
        assertEquals(View.GONE, ((View) page.findViewById(R.id.another_account_password_set_word).getParent()).getVisibility());
        type(page, R.id.another_account_password_set_word_again, "abcdef");
        type(page, R.id.another_account_password_set_word_again_new, "abcdef");
        assertEquals(page.getString(R.string.another_password_warn_success),
                toastAfterTap(host, page, R.id.another_account_password_ok));
        // The account's user code plus the new password now log in to the same uid.
        assertEquals(user.getUid(), TestLogin.login(user.getUserCode(), "abcdef").getUid());
    }
}
