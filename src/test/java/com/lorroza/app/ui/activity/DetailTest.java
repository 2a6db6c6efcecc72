/*
 * Tests ActivityDetailLocal, opened from the home page's first recommendation (activity 1). It
 * covers switching to another batch through the calendar, marking want-to-go, following the club,
 * the login gate on these buttons, and sharing to moments. The helpers page and text find views
 * inside the detail fragment of the top activity. Each action is checked on screen and in the
 * backend store, which is looked up by activity 1 and the seeded user ids.
 */
package com.lorroza.app.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.lorroza.app.AppHost;
import com.lorroza.app.R;
import com.lorroza.app.TestLogin;
import com.lorroza.app.ui.DateSelectCalendar;
import com.lorroza.app.ui.login.Login;
import com.lorroza.app.ui.main.Main;
import com.lorroza.core.baseutils.TimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import static com.lorroza.app.ui.lorroza.TestScreens.shareToMoments;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    private BackendServer server;
    /**
     * Passing null gives no callback for activities that come to the front.
     */
    private AppHost host;

    @Before
    public void start() throws Exception {
        // Resets app state so each test starts logged out with fresh backend data.
        AppHost.freshApp();
        server = AppHost.startBackend();
        host = new AppHost(null);
    }

    /** Opens the first recommended activity of the home: the activity with id 1. */
    private ActivityDetailLocal openFromHome() {
        host.launch(Main.class, new Intent());
        host.run(1000);
        // Taps the first recommendation's icon; the tests below rely on it being activity 1.
        host.top().findViewById(R.id.recommend1).findViewById(R.id.icon).performClick();
        host.run(1500);
        // Throws ClassCastException if the tap opened anything other than ActivityDetailLocal.
        return (ActivityDetailLocal) host.top();
    }

    /** The view of the page of ActivityDetailLocal with the given fragment class. */
    private View page(Class<?> type) {
        // Looks through the fragments of the top activity and fails with an AssertionError when
        // none is of the given type.
        for (Fragment f : ((ActivityDetailLocal) host.top()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no page " + type);
    }

    /**
     * Reads text only from the ActivityDetailFg page.
     */
    private String text(int id) {
        return ((TextView) page(ActivityDetailFg.class).findViewById(id)).getText().toString();
    }

    /** Open a detail, switch to the second batch, mark want-to-go and follow the club. */
    @Test
    public void detailBatchWantGoFollow() throws Exception {
        // Seeded user 13800000001 has id 101, which is checked in the interest and follow
        // assertions below.
        TestLogin.login("13800000001");
        openFromHome();
        Map<String, Object> activity = server.store.activityById(1);
        assertEquals(activity.get("title"), text(R.id.title));
        // Switch batch on the calendar.
        Map<String, Object> second = server.store.batchesOf(1).get(1);
        long begin = ((Number) second.get("beginTime")).longValue();
        page(ActivityDetailFg.class).findViewById(R.id.begintimeLayout).performClick();
        host.run(500);
        assertTrue(host.top() instanceof DateSelectCalendar);
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(begin);
        // A calendar cell's text is the day of month, a line break and the fixed label. A batch
        // beginning on the 15th matches the cell "15\n免费".
        Screens.text(host.top().getWindow().getDecorView(), day.get(Calendar.DAY_OF_MONTH) + "\n免费").performClick();
        host.run(800);
        assertTrue(host.top() instanceof ActivityDetailLocal);
        // After the pick, the begin time shows the chosen batch's date in the "MM-dd EE" format.
        assertEquals(TimeUtils.getDateStr(new Date(begin), "MM-dd EE"), text(R.id.begintime));
        // Want to go.
        int count = Integer.parseInt(text(R.id.countLike));
        page(ActivityDetailFg.class).findViewById(R.id.iconLike).performClick();
        host.run(500);
        // Want-to-go must raise the shown count by exactly one, for example from 4 to 5.
        assertEquals(String.valueOf(count + 1), text(R.id.countLike));
        // 101L is a Long so that contains matches the ids the store holds.
        assertTrue(server.store.interestsOf(1).contains(101L));
        // Follow the club.
        assertFalse(server.store.followsClub(101, 1));
        page(ActivityDetailFg.class).findViewById(R.id.attention_club_btn).performClick();
        host.run(500);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.followsClub(101, 1));
    }

    /** Want-to-go, follow and sign-up ask a logged-out user to log in and change nothing. */
    @Test
    public void loginAskedOnDetail() throws Exception {
        openFromHome();
        int interested = server.store.interestsOf(1).size();
        int members = server.store.membersOf(1).size();
        // Each of these buttons must open Login for a logged-out user. Login is finished each time
        // so the next button is pressed on the detail page again.
        int[] buttons = {R.id.iconLike, R.id.attention_club_btn, R.id.register};
        for (int id : buttons) {
            page(ActivityDetailFg.class).findViewById(id).performClick();
            host.run(300);
            assertTrue(host.top() instanceof Login);
            host.top().finish();
            // Running the looper after finish lets the detail activity come back to the front.
            host.run(300);
            assertTrue(host.top() instanceof ActivityDetailLocal);
        }
        // Only the latest toast is checked, which comes from the last button, register.
        assertEquals("登录后才可报名", ShadowToast.getTextOfLatestToast());
        assertEquals(interested, server.store.interestsOf(1).size());
        // Nothing may change on the server: interests and members keep their counts.
        assertEquals(members, server.store.membersOf(1).size());
    }

    /** Sharing the activity to the app's moments posts a moment of mine that opens it. */
    @Test
    public void shareActivityToMoments() throws Exception {
        TestLogin.login("13800000002");
        // The detail's "more" button opens the share choices that shareToMoments works through.
        openFromHome().findViewById(R.id.more).performClick();
        host.run(300);
        Map<String, Object> moment = shareToMoments(host, server, "一起去看红叶");
        // 102 is the id of seeded user 13800000002.
        assertEquals(102L, ((Number) moment.get("userId")).longValue());
        assertEquals(10, ((Number) moment.get("targetType")).intValue());
        // targetValue must be 1, the id of the shared activity.
        assertEquals(1L, ((Number) moment.get("targetValue")).longValue());
    }
}
