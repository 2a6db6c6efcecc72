/*
 * Tests the search screen for a logged-in user. Typing into the search box shows a popup offering
 * a people search or a club search, and picking one fills the result list. The local type helper
 * sets the text and runs the looper so the popup can appear or go before it is looked up. popup
 * gives null when no shown view has the id.
 */
package com.lorroza.app.ui.lorroza;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.lorroza.app.AppHost;
import com.lorroza.app.R;
import com.lorroza.app.ui.club.ClubPage;
import com.lorroza.app.ui.user.PersonalPageNew;
import com.lorroza.core.basewidget.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lorroza.app.ui.lorroza.TestScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    BackendServer server;
    AppHost host;

    @Before
    public void setUp() throws Exception {
        server = startBackend();
        // The user logs in before the screen starts, since the discover tab lets only a logged-in
        // user reach search.
        login("13800000002");
        host = new AppHost(null);
        host.launch(Search.class, new Intent());
    }

    private void type(String text) {
        ((EditText) host.top().findViewById(R.id.search_edit)).setText(text);
        host.run(300);
    }

    /** A user found by name opens on their page; a club found by name opens on its page. */
    @Test
    public void findsUserAndClubByName() throws Exception {
        type("山野");
        assertEquals("山野", ((TextView) popup(R.id.search_lorroza_text)).getText().toString());
        tap(popup(R.id.search_lorroza));
        host.run(1000);
        XListView list = (XListView) host.top().findViewById(R.id.search_list);
        assertEquals("山野", rows(list, R.id.lorroza_item_name));
        tapRow(list, R.id.lorroza_item_name, "山野");
        host.run(1000);
        assertTrue(host.top() instanceof PersonalPageNew);
        assertEquals("山野", text(host.top(), R.id.nickname));
        host.top().finish();
        host.run(300);

        type("骑行");
        // The same list view is reused for club results, read through the club name field instead
        // of the person name field.
        tap(popup(R.id.search_club));
        host.run(1000);
        assertEquals("城市骑行社", rows(list, R.id.club_name));
        tap(row(list, R.id.club_name, "城市骑行社"));
        host.run(1000);
        assertTrue(host.top() instanceof ClubPage);
    }

    /** The popup shows only while there is text; a name nobody has shows the empty text. */
    @Test
    public void popupOnlyForTextAndEmptyResult() throws Exception {
        assertNull(popup(R.id.search_lorroza));
        type("无此人");
        // Choosing a search closes the popup, and a name with no match leaves the list with no
        // rows, so rows gives an empty string.
        tap(popup(R.id.search_lorroza));
        host.run(1000);
        assertNull(popup(R.id.search_lorroza));
        assertEquals("", rows((XListView) host.top().findViewById(R.id.search_list), R.id.lorroza_item_name));
        // Clearing the text must hide the popup again.
        type("");
        assertNull(popup(R.id.search_lorroza));
    }
}
