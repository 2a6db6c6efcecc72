/*
 * Opens each people-list screen directly with the extras it reads. The tests check the names its
 * rows show, and the order they come in. They also check what tapping a row or its follow button
 * does. Follows are checked in the backend's store, and guests are shown to land on Login. Each
 * test either logs in before opening a screen or stays a guest, since login decides whether a
 * follow or a row tap goes through.
 */
package com.lorroza.app.ui.lorroza;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import backend.BackendServer;

import com.lorroza.app.AppHost;
import com.lorroza.app.R;
import com.lorroza.app.ui.login.Login;
import com.lorroza.app.ui.user.PersonalPageNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lorroza.app.ui.lorroza.TestScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PeopleListsTest {
    BackendServer server;
    AppHost host;

    @Before
    public void setUp() throws Exception {
        server = startBackend();
        host = new AppHost(null);
    }

    /**
     * Every screen gets an empty lorroza_title extra; the one-second run lets the backend fill the
     * list before rows are read.
     */
    private void open(Class<? extends android.app.Activity> screen, Intent intent) {
        intent.putExtra("lorroza_title", "");
        host.launch(screen, intent);
        host.run(1000);
    }

    /**
     * The list is looked up on whatever screen is on top at each call, so it follows the screen
     * after a navigation.
     */
    private View list() {
        return host.top().findViewById(R.id.listview);
    }

    /** Nearby people, the nearest first, open on their page. */
    @Test
    public void nearbyPeopleNearestFirst() throws Exception {
        login("13800000001");
        open(Nearby.class, new Intent());
        // rows joins the names in screen order, so this checks the order as well as who is listed.
        assertEquals("小鹿,阿飞", rows(list(), R.id.lorroza_item_name));
        tapRow(list(), R.id.lorroza_item_name, "阿飞");
        host.run(1000);
        assertTrue(host.top() instanceof PersonalPageNew);
        assertEquals("阿飞", text(host.top(), R.id.nickname));
    }

    /** Stars, the most followed first; a hobby label narrows them; following one from the list. */
    @Test
    public void starsByHobbyLabelAndFollow() throws Exception {
        login("13800000002");
        open(Star.class, new Intent());
        assertEquals("山野,小鹿,阿飞", rows(list(), R.id.lorroza_item_name));
        ViewGroup labels = (ViewGroup) host.top().findViewById(R.id.lorroza_hotlabel_container);
        // The tile is picked by the label's index in the store's label list, which relies on the
        // container showing labels in that same order.
        View cycling = labels.getChildAt(server.store.labels.indexOf("骑行"));
        tap(cycling.findViewById(R.id.screen_item_layout));
        host.run(1000);
        assertEquals("阿飞", rows(list(), R.id.lorroza_item_name));
        View follow = row(list(), R.id.lorroza_item_name, "阿飞").findViewById(R.id.lorroza_item_attention);
        tap(follow);
        host.run(1000);
        // 102 is the user logged in above and 103 is the followed star.
        assertTrue(server.store.follows(102, 103));
    }

    /** Following from a list asks a guest to log in first, and nothing is followed. */
    @Test
    public void followFromListNeedsLogin() throws Exception {
        open(Star.class, new Intent());
        tap(row(list(), R.id.lorroza_item_name, "阿飞").findViewById(R.id.lorroza_item_attention));
        host.run(500);
        assertTrue(host.top() instanceof Login);
        // fansOf(103) staying empty shows that the tap never reached the backend.
        assertTrue(server.store.fansOf(103).isEmpty());
    }

    /** A user's fans, the latest first; following one back from the list. */
    @Test
    public void fansListAndFollowBack() throws Exception {
        login("13800000001");
        Intent intent = new Intent();
        // index 1 opens the Fans screen on its fans page; home_page_id 101 names whose fans are
        // listed, the same user who is logged in.
        intent.putExtra("index", 1);
        intent.putExtra("home_page_id", 101);
        open(Fans.class, intent);
        // The Fans screen holds its lists inside page fragments, so the list is found through page
        // rather than list().
        View fans = page(1);
        assertEquals("阿飞,小鹿", rows(fans, R.id.lorroza_item_name));
        View follow = row(fans, R.id.lorroza_item_name, "阿飞").findViewById(R.id.lorroza_item_attention);
        tap(follow);
        host.run(1000);
        assertTrue(server.store.follows(101, 103));
    }

    /** The want-go rows show whom I follow: no follow button for them. */
    @Test
    public void wantGoRowsShowWhomIFollow() throws Exception {
        login("13800000001");
        Intent intent = new Intent();
        intent.putExtra("status", 2);
        intent.putExtra("home_page_id", 1);
        open(Registration.class, intent);
        // The logged-in user already follows 小鹿, so that row's button is disabled, while 阿飞's is
        // not.
        assertFalse(row(list(), R.id.lorroza_item_name, "小鹿").findViewById(R.id.lorroza_item_attention).isEnabled());
        assertTrue(row(list(), R.id.lorroza_item_name, "阿飞").findViewById(R.id.lorroza_item_attention).isEnabled());
    }

    /** Who wants to go on an activity and who signed up for a batch; a guest must log in to open one. */
    @Test
    public void wantGoAndAppliedLists() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("status", 2);
        intent.putExtra("home_page_id", 1);
        open(Registration.class, intent);
        assertEquals("谁想去", text(host.top(), R.id.registration_title));
        assertEquals("小鹿,阿飞", rows(list(), R.id.lorroza_item_name));
        tapRow(list(), R.id.lorroza_item_name, "小鹿");
        host.run(500);
        // A guest tapping a row lands on Login; Login and then the Registration screen are closed
        // before the second list is opened.
        assertTrue(host.top() instanceof Login);
        host.top().finish();
        host.run(300);
        host.top().finish();
        host.run(300);

        intent = new Intent();
        // status 3 with home_page_id 50 lists who signed up for that batch, and the title changes
        // to match.
        intent.putExtra("status", 3);
        intent.putExtra("home_page_id", 50);
        open(Registration.class, intent);
        assertEquals("已报名", text(host.top(), R.id.registration_title));
        assertEquals("山野", rows(list(), R.id.lorroza_item_name));
    }

    /** The list on the Fans screen's page (0 following, 1 fans). */
    private View page(int status) {
        // Each page fragment carries its status in its arguments; the first match gives its list,
        // and no match fails the test.
        for (Fragment f : ((Fans) host.top()).getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("status") == status) return f.getView().findViewById(R.id.listview);
        }
        throw new AssertionError("no page " + status);
    }
}
