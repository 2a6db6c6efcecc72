package com.lorroza.app.ui.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.lorroza.app.AppHost;
import com.lorroza.app.R;
import com.lorroza.app.TestLogin;
import com.lorroza.core.basewidget.CommonTopLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InviteNumberTest {
    private BackendServer server;
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        AppHost.freshApp();
        server = AppHost.startBackend();
        TestLogin.login("13800000001");
        host = new AppHost(null);
        host.launch(Setting.class, new Intent());
        host.top().findViewById(R.id.other_invite_number_container).performClick();
        host.run(200);
        assertTrue(host.top() instanceof InviteNumber);
    }

    /** Types the code and presses save; returns the confirmation dialog, if one opened. */
    private AlertDialog save(String code) {
        ((EditText) host.top().findViewById(R.id.invitenumber_edit)).setText(code);
        ((CommonTopLayout) host.top().findViewById(R.id.toplayout)).getmRightBtn().performClick();
        host.run(100);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** An inviter's code, confirmed, is kept by the server and shown in the settings. */
    @Test
    public void entersInvitersCode() throws Exception {
        save("invitb").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(800);
        assertEquals("邀请码设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof Setting);
        assertEquals("invitb", ((TextView) host.top().findViewById(R.id.other_invite_number)).getText().toString());
        assertEquals("invitb", server.store.user(101).get("inviteeCode"));
    }

    /** The code must have 6 characters and not be one's own; both are refused before asking the server. */
    @Test
    public void refusesShortOrOwnCode() throws Exception {
        assertNull(save("invit"));
        assertEquals("邀请码只能为6位纯字母", ShadowToast.getTextOfLatestToast());
        assertNull(save("INVITA"));
        assertEquals("推荐人不能为自己", ShadowToast.getTextOfLatestToast());
        assertEquals("", server.store.user(101).get("inviteeCode"));
    }

    /** A code nobody has is refused by the server, whose message is shown; the screen stays. */
    @Test
    public void unknownCodeShowsServerMessage() throws Exception {
        save("zzzzzz").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(800);
        assertEquals("邀请码不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof InviteNumber);
    }
}
