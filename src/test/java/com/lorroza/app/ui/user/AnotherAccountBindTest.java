/*
 * Binds and unbinds third-party accounts on the profile's other-accounts page against a local
 * backend. bindOnServer writes a binding straight into the store. openFromProfile reaches the page
 * by tapping the UserInfo row. qqAnswers feeds a QQ profile reply into the app's listener, as if
 * the SDK had answered. The tests then check the labels, dialogs and toasts, and both the user's
 * field and the thirdBinds map on the server.
 */
package com.lorroza.app.ui.user;

import android.content.Intent;

import backend.BackendServer;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppHost;
import com.lorroza.app.R;
import com.lorroza.app.TestLogin;
import com.lorroza.app.bean.ThirdLogin;
import com.lorroza.app.bean.User;
import com.lorroza.app.common.BaseUIListener;
import com.lorroza.app.ui.login.Screens;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.lorroza.app.ui.login.Screens.dialogMessage;
import static com.lorroza.app.ui.login.Screens.text;
import static com.lorroza.app.ui.login.Screens.toastAfterConfirm;
import static com.lorroza.app.ui.login.Screens.toastAfterTap;
import static com.lorroza.app.ui.login.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnotherAccountBindTest {
    private BackendServer server;
    private AppHost host;

    @Before
    public void startBackend() throws Exception {
        AppHost.freshApp();
        server = AppHost.startBackend();
        host = new AppHost(null);
    }

    /**
     * Writes both sides of a binding, the user's platform field and the thirdBinds entry keyed
     * "platform:openId"; for example (102, "qq", "QQ-2") gives key "qq:QQ-2" pointing to 102. The
     * tests check both sides.
     */
    private void bindOnServer(long userId, String platform, String openId) {
        server.store.user(userId).put(platform, openId);
        server.store.thirdBinds.put(platform + ":" + openId, userId);
    }

    /** Opens the page as a user does: the "other accounts" row of the profile. */
    private AnotherAccountBind openFromProfile() {
        // Launches the profile first so the bind page sits above it, as in real use.
        UserInfo info = host.launch(UserInfo.class, new Intent());
        info.findViewById(R.id.userinfo_another_account_container).performClick();
        host.run(100);
        return (AnotherAccountBind) host.top();
    }

    /** A bound QQ is unbound after confirming; tapping an unbound WeChat reaches its stand-in. */
    @Test
    public void unbindsQqAndWeixinReachesItsStandIn() throws Exception {
        // User 102 is bound before logging in, so the page shows QQ as bound when it opens.
        bindOnServer(102, "qq", "QQ-2");
        TestLogin.login("13800000002");
        AnotherAccountBind page = openFromProfile();
        assertEquals("已绑定", text(page, R.id.userinfo_another_account_bind_qq));
        assertEquals("未绑定", text(page, R.id.userinfo_another_account_bind_weixin));

        // Tapping a bound row asks for confirmation; toastAfterConfirm presses OK and returns the
        // toast.
        page.findViewById(R.id.userinfo_another_account_bind_qq_container).performClick();
        assertEquals("您确定要解绑？", dialogMessage());
        assertEquals("解绑成功", toastAfterConfirm(host));
        assertEquals("未绑定", text(page, R.id.userinfo_another_account_bind_qq));
        // Unbinding clears the user's QQ field on the server to an empty string.
        assertEquals("", server.store.user(102).get("qq"));

        // No WeChat app is present here, so tapping its unbound row only gives this toast.
        assertEquals("微信未安装或版本不支持",
                toastAfterTap(host, page, R.id.userinfo_another_account_bind_weixin_container));
    }

    /**
     * When QQ answers with an account: one bound to another account that can still log in is moved
     * here after confirming; one that is another account's only way to log in is refused.
     */
    @Test
    public void bindsQqAccountTheSdkAnswersWith() throws Exception {
        bindOnServer(103, "qq", "QQ-3");
        // Creates a user whose only way to log in is the QQ binding made on the next line; its id
        // is read from the returned map.
        Map<String, Object> only = server.store.addUser("只有QQ", "", 1, "");
        bindOnServer(((Number) only.get("userId")).longValue(), "qq", "QQ-ONLY");
        TestLogin.login("13800000002");
        AnotherAccountBind page = openFromProfile();

        // Binding an account that is another user's only login must be refused with this dialog.
        qqAnswers(page, "QQ-ONLY");
        waitFor(host, () -> dialogMessage() != null);
        assertEquals(page.getString(R.string.userinfo_another_account_only_unbind), dialogMessage());
        // The negative button dismisses the refusal, so the next bind attempt starts clean.
        Screens.pressDialogButton(android.content.DialogInterface.BUTTON_NEGATIVE);

        // This account belongs to user 103, which can still log in another way, so it is moved
        // after confirming.
        qqAnswers(page, "QQ-3");
        waitFor(host, () -> dialogMessage() != null);
        assertTrue(dialogMessage().contains("100103"));
        assertEquals("绑定成功", toastAfterConfirm(host));
        assertEquals("已绑定", text(page, R.id.userinfo_another_account_bind_qq));
        // After the move, the binding points to 102 and user 103 loses its QQ field.
        assertEquals(102L, (long) server.store.thirdBinds.get("qq:QQ-3"));
        assertEquals("", server.store.user(103).get("qq"));
    }

    /** Hands QQ's profile reply for the openId to the app's listener, as the QQ SDK does after a bind login. */
    private void qqAnswers(AnotherAccountBind page, String openId) throws Exception {
        ThirdLogin login = new ThirdLogin();
        login.setOpenId(openId);
        login.setAccessToken("token");
        // The listener is built the way the page builds it for a bind, and onComplete gets a reply
        // with only the fields read here.
        new BaseUIListener(login, page, "get_simple_userinfo", "bind").onComplete(new JSONObject()
                .put("figureurl_qq_2", "").put("nickname", "QQ用户").put("gender", "男"));
    }

    /** Without a password or phone, the only bound account cannot be unbound. */
    @Test
    public void onlyWayToLogInCannotBeUnbound() throws Exception {
        ThirdLogin qq = new ThirdLogin();
        qq.setOpenId("QQ-NEW");
        qq.setType(1);
        qq.setPlatform("QQ");
        qq.setUserName("QQ用户");
        // Creates the account on the server through a third-party login; it has no password and no
        // phone.
        User user = AppContext.getInstance().thirdLogin(qq);
        AppContext.getInstance().saveLoginInfo(user);
        AnotherAccountBind page = openFromProfile();
        page.findViewById(R.id.userinfo_another_account_bind_qq_container).performClick();
        // The positive button confirms the unbind; the page then shows the no-password warning
        // instead of unbinding.
        Screens.pressDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        assertEquals(page.getString(R.string.userinfo_unbind_no_password_warn), dialogMessage());
        // The server still has the binding, so no unbind request went through.
        assertEquals("QQ-NEW", server.store.user(user.getUid()).get("qq"));
    }
}
