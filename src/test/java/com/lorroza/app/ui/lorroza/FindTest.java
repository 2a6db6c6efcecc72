/*
 * Checks Main's discover tab for a guest. setUp starts the backend, launches Main, taps the third
 * navigation item and keeps the list view of the FindTab fragment. One test counts the list's
 * items and opens the nearby, stars and article screens by index. The other shows that searching
 * sends a guest to Login and opens Search once a seeded user is logged in.
 */
package com.lorroza.app.ui.lorroza;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.lorroza.app.AppHost;
import com.lorroza.app.R;
import com.lorroza.app.ui.activity.ActivityDetail;
import com.lorroza.app.ui.login.Login;
import com.lorroza.app.ui.main.FindTab;
import com.lorroza.app.ui.main.Main;
import com.lorroza.app.widget.TabNavigateLayout;
import com.lorroza.core.basewidget.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.lorroza.app.ui.lorroza.TestScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FindTest {
    BackendServer server;
    AppHost host;
    View list;

    @Before
    public void setUp() throws Exception {
        server = startBackend();
        host = new AppHost(null);
        host.launch(Main.class, new Intent());
        host.run(500);
        // getItem(2) is the third tab; the one-second run lets the fragment load before its list
        // is looked up.
        tap(((TabNavigateLayout) host.top().findViewById(R.id.navigation_container)).getItem(2));
        host.run(1000);
        for (Fragment f : ((Main) host.top()).getSupportFragmentManager().getFragments()) {
            // Only FindTab's list is kept; if no such fragment is attached, list stays null and
            // the tests fail on it.
            if (f instanceof FindTab) list = f.getView().findViewById(R.id.listview);
        }
    }

    /** The discover tab shows the entries and articles; its tiles open nearby people, stars and articles. */
    @Test
    public void tilesOpenTheirScreens() throws Exception {
        // The adapter holds four entry rows, one row per stored article, and one extra row that
        // the subtraction removes.
        assertEquals(4 + server.store.articles.size(), ((XListView) list).getListView().getAdapter().getCount() - 1);
        tapItem(list, 0);
        host.run(800);
        assertTrue(host.top() instanceof Nearby);
        host.top().finish();
        host.run(300);
        tapItem(list, 1);
        host.run(800);
        assertTrue(host.top() instanceof Star);
        host.top().finish();
        host.run(300);
        // Index 4 is the first article after the four entries; showItem scrolls it into view so
        // its row exists.
        assertEquals("户外攻略 1", ((TextView) showItem(list, 4).findViewById(R.id.text_title)).getText().toString());
        tapItem(list, 4);
        host.run(800);
        assertTrue(host.top() instanceof ActivityDetail);
    }

    /** Searching needs a login: a guest is told so and sent to log in; a user gets the search screen. */
    @Test
    public void searchNeedsLogin() throws Exception {
        tap(host.top().findViewById(R.id.find_search));
        host.run(500);
        assertEquals("登录后才能搜索哦", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof Login);
        // Closing Login returns to Main, where the same search button is tapped again after the
        // login.
        host.top().finish();
        host.run(300);
        login("13800000001");
        tap(host.top().findViewById(R.id.find_search));
        host.run(500);
        assertTrue(host.top() instanceof Search);
    }
}
