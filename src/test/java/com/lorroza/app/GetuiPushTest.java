/*
 * Drives the app's push handling under Robolectric. Each test delivers a JSON payload through
 * PushManager, reads the notification that results, fires its content intent as a tap would, and
 * checks which activity comes to the front and what extras it got. setUp resets the app, starts
 * the backend and logs in a seeded user before every test, so the logged-out case has to clear the
 * login itself. The host's run calls advance the main looper so that launched activities settle
 * before the assertions.
 */
package com.lorroza.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;


import com.igexin.sdk.PushManager;
import com.lorroza.app.ui.activity.ActivityDetail;
import com.lorroza.app.ui.club.ClubPage;
import com.lorroza.app.ui.login.Login;
import com.lorroza.app.ui.main.Main;
import com.lorroza.core.basedatatype.Urls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GetuiPushTest {
    /**
     * Rebuilt for each test in setUp; it launches activities and runs the looper.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // The order matters: the app is reset first, and the backend must be up before TestLogin
        // can log in through it.
        AppHost.freshApp();
        AppHost.startBackend();
        TestLogin.login("13800000001");
        // Passing null gives no callback for each activity that comes to the front.
        host = new AppHost(null);
    }

    /**
     * Delivers the payload as UTF-8 bytes under the ids "t1"/"m1" and returns the notification
     * posted under id 36, or null when nothing was posted.
     */
    private Notification push(String json) {
        Context context = RuntimeEnvironment.getApplication();
        PushManager.getInstance().deliver(context, "t1", "m1", json.getBytes(StandardCharsets.UTF_8));
        // Idling runs the work that the delivery posted to the main thread, so any notification
        // exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(36);
    }

    /** A push that links a club shows a notification; its tap opens Main, which opens the club. */
    @Test
    public void pushOpensTheClubItLinks() throws Exception {
        // Main is already running when the push arrives, so the tap goes through a live Main.
        host.launch(Main.class, new Intent());
        host.run(300);
        Notification n = push("{\"title\":\"新活动\",\"message\":\"山野户外俱乐部发布了新活动\",\"url\":\"lorroza://club?=1\"}");
        assertEquals("新活动", shadowOf(n).getContentTitle().toString());
        assertEquals("山野户外俱乐部发布了新活动", shadowOf(n).getContentText().toString());
        n.contentIntent.send();
        host.run(1500);
        assertTrue(host.top() instanceof ClubPage);
        // The "?=1" in the pushed url must arrive as the int extra "clubid" equal to 1.
        assertEquals(1, host.top().getIntent().getIntExtra("clubid", 0));
    }

    /** A push that links an article opens the article's page. */
    @Test
    public void pushOpensTheArticleItLinks() throws Exception {
        host.launch(Main.class, new Intent());
        host.run(300);
        push("{\"title\":\"攻略\",\"message\":\"户外攻略 2\",\"url\":\"lorroza://article?=2\"}").contentIntent.send();
        host.run(1000);
        assertTrue(host.top() instanceof ActivityDetail);
        // Article id 2 from the url is expected formatted into ARTICLE_DETAIL and passed as
        // "browser_url".
        assertEquals(String.format(Urls.ARTICLE_DETAIL, 2), host.top().getIntent().getStringExtra("browser_url"));
    }

    /** Logged out, a club link asks for a login instead. */
    @Test
    public void clubLinkNeedsLogin() throws Exception {
        // setUp logged a user in, so the login is cleared here to test the logged-out path.
        AppContext.getInstance().cleanLoginInfo();
        host.launch(Main.class, new Intent());
        host.run(300);
        push("{\"title\":\"新活动\",\"message\":\"俱乐部\",\"url\":\"lorroza://club?=1\"}").contentIntent.send();
        host.run(1000);
        assertTrue(host.top() instanceof Login);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.message_unlogin), ShadowToast.getTextOfLatestToast());
    }

    /** A push without a link shows nothing. */
    @Test
    public void pushWithoutLinkShowsNothing() throws Exception {
        // A payload with no "url" must post nothing under id 36, so push returns null.
        assertEquals(null, push("{\"title\":\"新活动\",\"message\":\"没有链接\"}"));
    }
}
