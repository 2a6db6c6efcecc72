/*
 * Logs in through the real Login screen, because that path also connects the IM session that
 * TestLogin would skip. The test then logs out from Setting and checks that every trace is gone:
 * the login flag, the stored token, the IM connection state and the auto-registered account list.
 * Login must end up on top and Setting must be finishing.
 */
package com.lorroza.app.ui.setting;

import android.content.Intent;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppHost;
import com.lorroza.app.R;
import com.lorroza.app.ui.login.Login;
import com.lorroza.app.ui.login.Screens;
import com.lorroza.app.ui.main.Main;
import com.yuntongxun.ecdemo.ui.ECConnectionHelper;
import com.yuntongxun.ecsdk.ECDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lorroza.app.ui.login.Screens.type;
import static com.lorroza.app.ui.login.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    /** After a login on the Login screen (which also logs in to IM), log out in the settings ends both and opens Login. */
    @Test
    public void logOutEndsSessionAndOpensLogin() throws Exception {
        // There is no @Before here; the single test builds its own app, backend and host.
        AppHost.freshApp();
        AppHost.startBackend();
        AppHost host = new AppHost(null);
        Login login = host.launch(Login.class, new Intent());
        type(login, R.id.login_username, "13800000002");
        type(login, R.id.login_password, "123456");
        login.findViewById(R.id.login_login).performClick();
        // Polls the host until Login finishes, which happens only after the login and its
        // follow-up work succeed.
        waitFor(host, () -> login.isFinishing());
        // These two preconditions show there is an IM session and an account for logout to clear.
        assertEquals(ECDevice.ECConnectState.CONNECT_SUCCESS, ECConnectionHelper.getConnectState());
        assertFalse(Main.getAutoRegistAccount().isEmpty());

        Setting setting = host.launch(Setting.class, new Intent());
        setting.findViewById(R.id.setting_logout).performClick();
        waitFor(host, () -> host.top() instanceof Login);
        assertTrue(setting.isFinishing());
        assertFalse(AppContext.getInstance().isLogin());
        // The token property is removed, not just left stale.
        assertNull(AppContext.getInstance().getProperty("user.token"));
        // After logout the IM state is null, not a disconnected value.
        assertNull(ECConnectionHelper.getConnectState());
        assertTrue(Main.getAutoRegistAccount().isEmpty());
    }
}
