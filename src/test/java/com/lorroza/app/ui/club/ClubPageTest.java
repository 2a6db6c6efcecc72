/*
 * Drives the club page against a backend started before each test, asserting both what the screens
 * show and what the backend store holds. Each test opens a ClubPage for a club id through the
 * AppHost and runs the host. It then taps views, runs the host again, and reads text from
 * whichever activity is on top. The unqualified helpers such as startBackend, login, tap, rows,
 * row, popup and text come from the static TestScreens import. The joining test also moves through
 * the member list and the followed-clubs screen, and must finish each pushed screen so the
 * original page is on top again.
 */
package com.lorroza.app.ui.club;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.lorroza.app.AppHost;
import com.lorroza.app.R;
import com.lorroza.app.ui.login.Login;
import com.lorroza.app.ui.user.PersonalPageNew;
import com.lorroza.core.basewidget.FadingTopBarView;
import com.lorroza.core.basewidget.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.lorroza.app.ui.lorroza.TestScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ClubPageTest {
    BackendServer server;
    AppHost host;

    @Before
    public void setUp() throws Exception {
        // The store assertions below read server.store of this instance, so this must be assigned
        // before any test body runs.
        server = startBackend();
        host = new AppHost(null);
    }

    /**
     * The club id goes in the "clubid" extra. Running the host for 1000 before returning lets the
     * page finish its loading before callers read its views.
     */
    private ClubPage open(int clubId) {
        Intent intent = new Intent();
        intent.putExtra("clubid", clubId);
        ClubPage page = host.launch(ClubPage.class, intent);
        host.run(1000);
        return page;
    }

    /**
     * Reads from the top activity, not from a given page, so it follows whatever screen is
     * current. The cast requires the id to name a TextView inside the sticky layout's top view.
     */
    private String top(int id) {
        return ((TextView) host.top().findViewById(R.id.id_stickynavlayout_topview).findViewById(id)).getText().toString();
    }

    /**
     * Joining a club counts me in and lists me among its members and the club among my
     * followed clubs; leaving it through the menu undoes both.
     */
    @Test
    public void joinShowsInMembersAndFollowedClubsThenLeave() throws Exception {
        // The store checks below use user id 101 for this login, so the test relies on this phone
        // belonging to user 101.
        login("13800000001");
        ClubPage page = open(1);
        assertEquals("山野户外俱乐部", top(R.id.name));
        assertEquals("2", top(R.id.memberCount));
        tap(page.findViewById(R.id.attentionLayout));
        host.run(1000);
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3", top(R.id.memberCount));
        assertTrue(server.store.followsClub(101, 1));

        // The home tab's member row opens the member list, where I come first.
        tap(page.findViewById(R.id.memberLayout));
        host.run(1000);
        assertTrue(host.top() instanceof ClubMember);
        // rows joins the listed names with commas in list order, so this also checks that the
        // member who just joined comes first.
        assertEquals("山野,阿飞,小鹿", rows((XListView) host.top().findViewById(R.id.listview), R.id.lorroza_item_name));
        host.top().finish();
        host.run(300);

        host.launch(FollowClubs.class, new Intent());
        host.run(1000);
        XListView clubs = (XListView) host.top().findViewById(R.id.listview);
        assertEquals("山野户外俱乐部,城市骑行社", rows(clubs, R.id.club_name));
        tap(row(clubs, R.id.club_name, "山野户外俱乐部"));
        host.run(1000);
        assertTrue(host.top() instanceof ClubPage);
        // Two finishes are needed. The first closes the ClubPage opened from the followed list,
        // and the second closes FollowClubs, leaving the original page on top for the title-bar
        // tap.
        host.top().finish();
        host.run(300);
        host.top().finish();
        host.run(300);

        // The title bar's right button opens a popup, and popup() looks up the leave item inside
        // it.
        tap(((FadingTopBarView) page.findViewById(R.id.id_stickynavlayout_titleview)).getRightButton());
        host.run(300);
        tap(popup(R.id.share_dialog_remove_club));
        host.run(1000);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", top(R.id.memberCount));
        assertFalse(server.store.followsClub(101, 1));
        // Once the user has left, the join area must be shown again so they can rejoin.
        assertEquals(View.VISIBLE, page.findViewById(R.id.attentionLayout).getVisibility());
    }

    /** Joining asks a guest to log in first, and nothing changes on the server. */
    @Test
    public void joinAsksGuestToLogIn() throws Exception {
        ClubPage page = open(2);
                // No login has happened in this test, so the tap must divert to the Login screen.
                tap(page.findViewById(R.id.attentionLayout));
        host.run(500);
        assertTrue(host.top() instanceof Login);
        // Club 2 keeps its two members, which shows the guest tap sent nothing that changed
        // membership.
        assertEquals(2, server.store.membersOf(2).size());
    }

    /** The home tab opens the club's articles; the other tabs list its open and its past activities. */
    @Test
    public void articlesAndActivityTabs() throws Exception {
        ClubPage page = open(2);
        tap(page.findViewById(R.id.articleLayout));
        host.run(1000);
        assertTrue(host.top() instanceof ClubArticleList);
        assertEquals("城市骑行社", text(host.top(), R.id.record_list_title));
        assertEquals("骑行路线 4,骑行路线 5", rows(host.top().findViewById(R.id.listview), R.id.record_item_title));
        host.top().finish();
        host.run(300);
        // The indicator's children are the tabs in order. Child 1 lists open activities through
        // ClubActivityFg, and child 2 shows the synopsis and past activities through
        // ClubSynopsisFg.
        ViewGroup tabs = (ViewGroup) page.findViewById(R.id.id_stickynavlayout_indicator);
        tap(tabs.getChildAt(1));
        host.run(500);
        assertEquals("环湖骑行,崇明岛骑行", rows(list(page, ClubActivityFg.class), R.id.activity_item_summary));
        tap(tabs.getChildAt(2));
        host.run(500);
        assertEquals("周末城市骑行", text(page, R.id.synopsis));
        assertEquals("莫干山露营", rows(list(page, ClubSynopsisFg.class), R.id.activity_item_summary));
    }

    /**
     * Scans the page's attached support fragments and returns the listview of the first one that
     * is an instance of the given tab class. It throws AssertionError when that tab has never been
     * attached.
     */
    private static View list(ClubPage page, Class<?> tab) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.listview);
        }
        throw new AssertionError("no tab " + tab);
    }
}
