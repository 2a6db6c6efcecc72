package com.lorroza.app.ui.login;

import android.app.Activity;
import android.content.Intent;

import backend.BackendServer;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppHost;
import com.lorroza.app.R;
import com.lorroza.app.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.lorroza.app.ui.login.Screens.toastAfterTap;
import static com.lorroza.app.ui.login.Screens.type;
import static com.lorroza.app.ui.login.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private BackendServer server;
    private AppHost host;
    private Login login;

    @Before
    public void openLogin() throws Exception {
        AppHost.freshApp();
        server = AppHost.startBackend();
        host = new AppHost(null);
        login = host.launch(Login.class, new Intent());
    }

    /** Phone and password log the user in; the screen closes with RESULT_OK. */
    @Test
    public void logsInWithPhoneAndPassword() {
        type(login, R.id.login_username, "13800000002");
        type(login, R.id.login_password, "123456");
        login.findViewById(R.id.login_login).performClick();
        waitFor(host, () -> login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(AppContext.getInstance().isLogin());
        assertEquals(102, AppContext.getInstance().getLoginUid());
        assertTrue(server.store.tokens.containsKey(AppContext.getInstance().getLoginInfo().getToken()));
    }

    /** The login button is enabled only while both fields hold 6 characters or more. */
    @Test
    public void loginButtonNeedsSixCharactersInBothFields() {
        assertFalse(login.findViewById(R.id.login_login).isEnabled());
        type(login, R.id.login_username, "138000");
        type(login, R.id.login_password, "12345");
        assertFalse(login.findViewById(R.id.login_login).isEnabled());
        type(login, R.id.login_password, "123456");
        assertTrue(login.findViewById(R.id.login_login).isEnabled());
        type(login, R.id.login_username, "13800");
        assertFalse(login.findViewById(R.id.login_login).isEnabled());
    }

    /** A wrong password or an unknown user gets the server's message; the user stays logged out. */
    @Test
    public void wrongPasswordOrUnknownUserShowsServerMessage() {
        type(login, R.id.login_username, "13800000002");
        type(login, R.id.login_password, "654321");
        assertEquals("用户名或密码错误", toastAfterTap(host, login, R.id.login_login));
        type(login, R.id.login_username, "13912345678");
        assertEquals("该用户不存在", toastAfterTap(host, login, R.id.login_login));
        assertFalse(login.isFinishing());
        assertFalse(AppContext.getInstance().isLogin());
    }

    /**
     * The WeChat, QQ and Weibo buttons reach their stand-ins (WeChat not installed, QQ and
     * Weibo cancelled); the cancel reaches the Login screen, which closes its progress dialog.
     */
    @Test
    public void thirdPartyButtonsShowTheStandInsAnswer() {
        assertEquals("微信未安装或版本不支持", toastAfterTap(host, login, R.id.login_weixin));
        for (int button : new int[]{R.id.login_qq, R.id.login_weibo}) {
            login.findViewById(button).performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            host.run(200);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        assertFalse(AppContext.getInstance().isLogin());
    }

    /** A failed WeChat reply handed to WXEntryActivity is shown on the Login screen. */
    @Test
    public void weixinErrorReplyIsShownOnLogin() {
        WXEntryActivity entry = host.launch(WXEntryActivity.class, new Intent());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = -1;
        resp.state = "lorroza_login_state";
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        host.run(200);
        assertEquals(login, host.top());
        assertEquals("快速登录出错", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
