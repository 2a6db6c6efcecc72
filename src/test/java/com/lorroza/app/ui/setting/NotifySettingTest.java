/*
 * Checks that the new-message notification switches are saved and applied. setUp logs in and opens
 * Setting; open() taps the notify row and returns the NewMsgNotifySetting screen, and on() reads a
 * toggle on whatever screen is on top. A test changes toggles, waits for the change to be saved,
 * then reopens the screen or delivers a push to see the effect. Each screen is reached by tapping,
 * so the activity stack matches real use.
 */
package com.lorroza.app.ui.setting;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ToggleButton;

import com.igexin.sdk.PushManager;
import com.lorroza.app.AppHost;
import com.lorroza.app.R;
import com.lorroza.app.TestLogin;
import com.lorroza.app.ui.chat.NewMsgNotifySetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotifySettingTest {
    /**
     * Single host; host.top() is always the screen the helpers act on.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        AppHost.freshApp();
        AppHost.startBackend();
        TestLogin.login("13800000001");
        host = new AppHost(null);
        host.launch(Setting.class, new Intent());
    }

    /**
     * Asserts the click really opened the notify screen before casting it.
     */
    private NewMsgNotifySetting open() {
        host.top().findViewById(R.id.setting_notify).performClick();
        host.run(200);
        assertTrue(host.top() instanceof NewMsgNotifySetting);
        return (NewMsgNotifySetting) host.top();
    }

    /**
     * Reads the checked state on the current top screen, so open() must be called first.
     */
    private boolean on(int id) {
        return ((ToggleButton) host.top().findViewById(id)).isChecked();
    }

    /** A switched-off sound is kept when the screen is opened again. */
    @Test
    public void switchIsKept() throws Exception {
        open();
        // Sound starts switched on for a new login, so one click turns it off.
        assertTrue(on(R.id.notify_sound));
        host.top().findViewById(R.id.notify_sound).performClick();
        // The long run gives the change time to be saved before the screen is left.
        host.run(800);
        // Leaving by the back button and reopening makes the screen read the saved value again
        // rather than keep it in memory.
        host.top().findViewById(R.id.about_back).performClick();
        host.run(200);
        open();
        assertFalse(on(R.id.notify_sound));
        // Vibration was not touched and must stay on, so each switch is saved on its own.
        assertTrue(on(R.id.notify_vibrate));
    }

    /** With sound and vibration off, a push neither rings nor vibrates. */
    @Test
    public void pushKeepsSoundAndVibrationOff() throws Exception {
        open();
        host.top().findViewById(R.id.notify_sound).performClick();
        host.top().findViewById(R.id.notify_vibrate).performClick();
        host.run(800);
        Context context = RuntimeEnvironment.getApplication();
        // The push payload is JSON with a title and a link, passed as bytes, the way the push SDK
        // hands it to the app.
        PushManager.getInstance().deliver(context, "t1", "m1", "{\"title\":\"新活动\",\"url\":\"lorroza://club?=1\"}".getBytes());
        host.run(200);
        // If nothing was posted under this id, reading n.defaults fails with a
        // NullPointerException, which also fails the test.
        Notification n = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(36);
        // Masks both flags out of defaults; a result of 0 means neither sound nor vibration was
        // requested.
        assertEquals(0, n.defaults & (Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE));
    }

    /** With new-message alerts off, the ways to alert are hidden. */
    @Test
    public void alertsOffHideTheWays() throws Exception {
        open();
        host.top().findViewById(R.id.notify_switch).performClick();
        host.run(800);
        // The alert ways are hidden right after the switch, and again after reopening, so the
        // state comes from what was saved.
        assertEquals(View.GONE, host.top().findViewById(R.id.notify_way_layout).getVisibility());
        host.top().findViewById(R.id.about_back).performClick();
        host.run(200);
        open();
        assertFalse(on(R.id.notify_switch));
        assertEquals(View.GONE, host.top().findViewById(R.id.notify_way_layout).getVisibility());
    }
}
