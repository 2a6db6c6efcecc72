package com.lorroza.app.ui.activity;

import android.content.Intent;

import backend.BackendServer;

import com.lorroza.app.AppHost;
import com.lorroza.app.R;
import com.lorroza.app.TestLogin;
import com.lorroza.app.bean.ClubActivity;
import com.lorroza.app.bean.Subject;
import com.lorroza.app.ui.login.Login;
import com.lorroza.app.ui.main.Main;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SubjectTest {

    @Before
    public void freshApp() throws Exception {
        AppHost.freshApp();
    }


    private static List<Long> ids(List<ClubActivity> rows) {
        List<Long> out = new ArrayList<>();
        for (ClubActivity a : rows) out.add((long) a.getActivityId());
        return out;
    }

    /** Job 13: a subject banner (open type 3) opens its activity list. */
    @Test
    public void subjectBannerListsItsActivities() throws Exception {
        BackendServer server = AppHost.startBackend();
        AppHost host = new AppHost(null);
        host.launch(Main.class, new Intent());
        host.run(1000);
        Screens.tagged(host.top().findViewById(R.id.convenientBanner), Subject.class, s -> s.getBannerId() == 1).performClick();
        host.run(1000);
        assertTrue(host.top() instanceof SubjectDetail);
        List<Long> expected = new ArrayList<>();
        for (long id : server.store.subjectActivities.get(1L)) {
            if (((Number) server.store.activityById(id).get("deadline")).longValue() > System.currentTimeMillis()) expected.add(id);
        }
        assertEquals(expected, ids(Screens.rows(host.top())));
    }

    /** Job 13, followed clubs: "more" under the followed clubs' activities lists all of them (type 4). */
    @Test
    public void followedClubActivities() throws Exception {
        BackendServer server = AppHost.startBackend();
        TestLogin.login("13800000002");
        AppHost host = new AppHost(null);
        host.launch(Main.class, new Intent());
        host.run(1000);
        host.top().findViewById(R.id.clubactivity_more).performClick();
        host.run(1000);
        assertTrue(host.top() instanceof SubjectDetail);
        List<Long> expected = new ArrayList<>();
        for (Map<String, Object> a : server.store.activities) {
            if (server.store.followsClub(2, ((Number) a.get("clubId")).longValue())
                    && ((Number) a.get("deadline")).longValue() > System.currentTimeMillis()) {
                expected.add(((Number) a.get("activityId")).longValue());
            }
        }
        assertTrue(expected.size() > 3);
        assertEquals(expected, ids(Screens.rows(host.top())));
    }

    /** A banner of open type 4 asks a logged-out user to log in first. */
    @Test
    public void loginAskedForType4Banner() throws Exception {
        BackendServer server = AppHost.startBackend();
        server.store.subjects.get(0).put("openType", 4);
        AppHost host = new AppHost(null);
        host.launch(Main.class, new Intent());
        host.run(1000);
        Screens.tagged(host.top().findViewById(R.id.convenientBanner), Subject.class, s -> s.getBannerId() == 1).performClick();
        host.run(500);
        assertTrue(host.top() instanceof Login);
        assertEquals(host.top().getString(R.string.message_unlogin), ShadowToast.getTextOfLatestToast());
    }
}
