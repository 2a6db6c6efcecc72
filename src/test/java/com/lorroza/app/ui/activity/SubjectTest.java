/*
 * Robolectric tests that the home's banners, its subject tile, the list of all subjects and the
 * followed clubs' "more" list open the right screens and show the right activities. A fresh app is
 * set up before each test. banner() turns a pager to a page and finds the view tagged with the
 * Subject of the wanted banner id. ids() reduces a list screen's rows to activity ids, which are
 * compared in order with ids computed from the backend's store. Those ids are filtered to
 * activities whose deadline is still ahead of the current clock.
 */
package com.lorroza.app.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import backend.BackendServer;

import com.lorroza.app.AppHost;
import com.lorroza.app.R;
import com.lorroza.app.TestLogin;
import com.lorroza.app.bean.ClubActivity;
import com.lorroza.app.bean.Subject;
import com.lorroza.app.bean.Topic;
import com.lorroza.app.ui.dynamic.DynamicActivity;
import com.lorroza.app.ui.login.Login;
import com.lorroza.app.ui.lorroza.Nearby;
import com.lorroza.app.ui.lorroza.Star;
import com.lorroza.app.ui.main.Main;
import com.lorroza.app.widget.TabNavigateLayout;
import com.lorroza.core.basewidget.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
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


    /**
     * The ids are widened to long so they compare equal to the Long ids taken from the store;
     * order matters in the comparison.
     */
    private static List<Long> ids(List<ClubActivity> rows) {
        List<Long> out = new ArrayList<>();
        for (ClubActivity a : rows) out.add((long) a.getActivityId());
        return out;
    }

    /** Turns the banner's pager to the page, as the banner turns by itself, and returns the page of this banner. */
    private static View banner(AppHost host, View pager, int position, int bannerId) {
        ((ViewPager) pager).setCurrentItem(position, false);
        // The short run lets the pager build the page before it is searched. If no page with that
        // tag exists, tagged returns null and the caller's click throws.
        host.run(100);
        return Screens.tagged(pager, Subject.class, s -> s.getBannerId() == bannerId);
    }

    /**
     * The other banners of the home and, past the five it shows, of the find tab (open types 4-8 and a
     * link to an activity) open their screens; so does the home's subject tile.
     */
    @Test
    public void bannersAndSubjectTileOpenTheirScreens() throws Exception {
        AppHost.startBackend();
        TestLogin.login("13800000002");
        AppHost host = new AppHost(null);
        Main main = host.launch(Main.class, new Intent());
        host.run(1000);
        // The list is indexed by banner id minus 2: banner 2 opens Nearby and banner 7 opens
        // ArticleRecommend.
        List<Class<?>> screens = Arrays.asList(Nearby.class, SubjectDetail.class, Star.class, ActivityDetailLocal.class,
                DynamicActivity.class, ArticleRecommend.class);
        // Banners 2 to 5 sit on the home's convenientBanner at position id - 1, so banner 2 is at
        // position 1. Banners 6 and 7 sit on the find tab's pager at positions 0 and 1.
        for (int id = 2; id <= 7; id++) {
            // The find tab is opened only once, just before its first banner.
            if (id == 6) {
                ((TabNavigateLayout) main.findViewById(R.id.navigation_container)).getItem(Main.INDEX_FIND).performClick();
                host.run(1000);
            }
            View pager = id < 6 ? ((ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0) : main.findViewById(R.id.vp);
            banner(host, pager, id < 6 ? id - 1 : id - 6, id).performClick();
            host.run(1000);
            assertTrue(screens.get(id - 2) + " for banner " + id, screens.get(id - 2).isInstance(host.top()));
            // Closing the opened screen brings Main back to the top for the next banner.
            host.top().finish();
            host.run(300);
        }
        // The subject tile is the first view tagged with any Topic. It is expected to open its
        // target with activity_id 1.
        Screens.tagged(main.getWindow().getDecorView(), Topic.class, t -> true).performClick();
        host.run(1000);
        assertEquals(1, host.top().getIntent().getIntExtra("activity_id", 0));
    }

    /** A subject banner (open type 3) opens its activity list; so does that subject in the list of all subjects. */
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
        // Expected ids keep the store's order for subject 1, dropping activities whose deadline
        // has passed.
        for (long id : server.store.subjectActivities.get(1L)) {
            if (((Number) server.store.activityById(id).get("deadline")).longValue() > System.currentTimeMillis()) expected.add(id);
        }
        assertEquals(expected, ids(Screens.rows(host.top())));
        host.top().finish();
        host.run(300);
        host.launch(SpecialSubject.class, new Intent());
        host.run(1000);
        ListView list = ((XListView) host.top().findViewById(R.id.listview)).getListView();
        // The item at position 1 of the subject list is expected to open the same subject, so its
        // detail must list the same ids.
        list.performItemClick(null, 1, 0);
        host.run(1000);
        assertTrue(host.top() instanceof SubjectDetail);
        assertEquals(expected, ids(Screens.rows(host.top())));
    }

    /** Followed clubs: "more" under the followed clubs' activities lists all of them (type 4). */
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
            // The expected ids are activities of clubs that user 102 follows, still before their
            // deadline, in store order.
            if (server.store.followsClub(102, ((Number) a.get("clubId")).longValue())
                    && ((Number) a.get("deadline")).longValue() > System.currentTimeMillis()) {
                expected.add(((Number) a.get("activityId")).longValue());
            }
        }
        // More than three ids ensures the comparison covers several activities and not a
        // near-empty list.
        assertTrue(expected.size() > 3);
        assertEquals(expected, ids(Screens.rows(host.top())));
    }

    /** A banner of open type 4 asks a logged-out user to log in first. */
    @Test
    public void loginAskedForType4Banner() throws Exception {
        AppHost.startBackend();
        AppHost host = new AppHost(null);
        host.launch(Main.class, new Intent());
        host.run(1000);
        // Banner 3 at position 2 has open type 4. With no user logged in, it should open Login
        // with the not-logged-in message.
        banner(host, ((ViewGroup) host.top().findViewById(R.id.convenientBanner)).getChildAt(0), 2, 3).performClick();
        host.run(500);
        assertTrue(host.top() instanceof Login);
        assertEquals(host.top().getString(R.string.message_unlogin), ShadowToast.getTextOfLatestToast());
    }
}
