/*
 * Sends feedback from the Suggest screen, reached from Setting, and checks what the backend
 * stored. setUp logs in user 101 and opens the screen, asserting it is on top. Each test types
 * text or leaves it empty, taps send, and runs the host long enough for the server reply.
 */
package com.lorroza.app.ui.setting;

import android.content.Intent;
import android.widget.EditText;

import backend.BackendServer;

import com.lorroza.app.AppHost;
import com.lorroza.app.R;
import com.lorroza.app.TestLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SuggestTest {
    /**
     * The tests read the feedback list from this backend's store.
     */
    private BackendServer server;
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        AppHost.freshApp();
        server = AppHost.startBackend();
        // The sender's phone and name in the stored feedback come from this login.
        TestLogin.login("13800000001");
        host = new AppHost(null);
        host.launch(Setting.class, new Intent());
        host.top().findViewById(R.id.setting_suggest).performClick();
        host.run(200);
        // Fails early if the settings row did not open Suggest.
        assertTrue(host.top() instanceof Suggest);
    }

    /** Feedback reaches the server with the sender's phone and name; the screen thanks and closes. */
    @Test
    public void sendsFeedback() throws Exception {
        ((EditText) host.top().findViewById(R.id.suggest_content)).setText("希望增加骑行路线");
        host.top().findViewById(R.id.suggest_send).performClick();
        // Gives the request, the toast and the closing of the screen time to finish.
        host.run(800);
        assertEquals("感谢你的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof Setting);
        // The first entry is this test's feedback, because the backend is new for each test.
        Map<String, Object> f = server.store.feedbacks.get(0);
        assertEquals("希望增加骑行路线", f.get("body"));
        assertEquals("13800000001", f.get("phoneNum"));
        // 山野 is the seeded name of user 101, the sender.
        assertEquals("山野", f.get("userName"));
    }

    /** Without text nothing is sent and the screen stays. */
    @Test
    public void emptyFeedbackIsNotSent() throws Exception {
        // The field is left empty, so send should be refused on the device.
        host.top().findViewById(R.id.suggest_send).performClick();
        host.run(500);
        assertTrue(host.top() instanceof Suggest);
        // The empty list shows that no request was made at all.
        assertTrue(server.store.feedbacks.isEmpty());
    }
}
