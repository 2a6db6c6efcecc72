/*
 * Checks the Invite screen's SMS button against Robolectric's package manager rather than a real
 * SMS app. invitesBySms registers a component that accepts ACTION_SENDTO with the smsto scheme, so
 * the click can resolve to it. noSmsApp registers nothing. No activity actually runs: each test
 * reads the intent the activity's shadow recorded, or finds none.
 */
package com.lorroza.app.ui.setting;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.lorroza.app.AppHost;
import com.lorroza.app.R;
import com.lorroza.app.TestLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InviteTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        AppHost.freshApp();
        AppHost.startBackend();
        TestLogin.login("13800000001");
        host = new AppHost(null);
        host.launch(Invite.class, new Intent());
    }

    /** Inviting by SMS hands the SMS app the invitation with the site's address. */
    @Test
    public void invitesBySms() {
        // The component only has to be known to the package manager; nothing is launched.
        ComponentName sms = new ComponentName("com.example.sms", "com.example.sms.Compose");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(sms);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addDataScheme("smsto");
        // startActivity resolves implicit intents as CATEGORY_DEFAULT, so a filter without this
        // category would not match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(sms, filter);
        host.top().findViewById(R.id.invite_book).performClick();
        // Returns the intent the click tried to start and removes it from the recorded queue.
        Intent started = shadowOf(host.top()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, started.getAction());
        // The data is a bare smsto: with no number, so the recipient is left open.
        assertEquals(Uri.parse("smsto:"), started.getData());
        String body = started.getStringExtra("sms_body");
        // The invitation text must end with the site address taken from the string resource.
        assertTrue(body.endsWith(host.top().getString(R.string.about_website_value)));
    }

    /** Without an SMS app the user is told so. */
    @Test
    public void noSmsApp() {
        host.top().findViewById(R.id.invite_book).performClick();
        // Nothing was started, and the toast is the only feedback.
        assertNull(shadowOf(host.top()).getNextStartedActivity());
        assertEquals("没有SMS服务可供调用", ShadowToast.getTextOfLatestToast());
    }
}
