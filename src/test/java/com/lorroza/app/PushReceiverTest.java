package com.lorroza.app;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.lorroza.app.ui.user.MyMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Baidu push receivers, called as the push service calls them (the service itself is not
 * rebuilt, so no broadcast of it arrives).
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    private static String bindFlag(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("bind_flag", null);
    }

    /** A bind keeps the channel and user ids; only a successful bind or unbind changes the flag. */
    @Test
    public void bindAndUnbindKeepIdsAndFlag() {
        Context context = RuntimeEnvironment.getApplication();
        IMConnectReceiver receiver = new IMConnectReceiver();
        receiver.onBind(context, 0, "app", "user-1", "channel-1", "r1");
        assertEquals("channel-1", AppContext.getInstance().getProperty("push_channel_id"));
        assertEquals("user-1", AppContext.getInstance().getProperty("push_app_id"));
        assertEquals("ok", bindFlag(context));
        receiver.onUnbind(context, 30603, "r2");
        assertEquals("ok", bindFlag(context));
        receiver.onUnbind(context, 0, "r3");
        assertEquals("not", bindFlag(context));
    }

    /** A click on a push notification opens the user's messages, bad custom content or not. */
    @Test
    public void notificationClickOpensMessages() {
        Context context = RuntimeEnvironment.getApplication();
        new MyPushMessageReceiver().onNotificationClicked(context, "title", "text", "{not json");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyMessage.class.getName(), started.getComponent().getClassName());
    }
}
