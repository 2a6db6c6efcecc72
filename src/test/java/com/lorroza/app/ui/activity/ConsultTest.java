/*
 * Tests the consultation page of activity 1: asking a question, deleting it, replying to a
 * question, and the rules for blank text, logged-out users and other users' questions.
 * openConsultation walks from the detail page to the comment fragment, page finds a fragment's
 * view on the top activity, and send types and submits text. The list on screen is checked against
 * the backend store's activityComments, filtered to activity 1.
 */
package com.lorroza.app.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import backend.BackendServer;

import com.lorroza.app.AppHost;
import com.lorroza.app.R;
import com.lorroza.app.TestLogin;
import com.lorroza.app.bean.ActivityComment;
import com.lorroza.app.ui.login.Login;
import com.lorroza.core.basewidget.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConsultTest {
    /**
     * The tests count and read the stored comments here.
     */
    private BackendServer server;
    private AppHost host;

    @Before
    public void start() throws Exception {
        AppHost.freshApp();
        server = AppHost.startBackend();
        // Passing null gives no callback for activities that come to the front.
        host = new AppHost(null);
    }

    /** Opens the detail of activity 1 and goes to its consultation page with the bottom button. */
    private View openConsultation() {
        // Every count in this class is filtered to activityId 1, matching this extra.
        host.launch(ActivityDetailLocal.class, new Intent().putExtra("activity_id", 1));
        host.run(1500);
        page(ActivityDetailFg.class).findViewById(R.id.consultation).performClick();
        // The second run lets the comment fragment load its list from the backend.
        host.run(1000);
        return page(ActivityDetailCommentFg.class);
    }

    /**
     * Searches the fragments of the top activity. That activity must be ActivityDetailLocal or the
     * cast throws, and an AssertionError names the type when no fragment matches.
     */
    private View page(Class<?> type) {
        for (Fragment f : ((ActivityDetailLocal) host.top()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no page " + type);
    }

    /**
     * Returns the list's rows in display order, so index 0 is the top row.
     */
    private static List<ActivityComment> rows(View page) {
        return Screens.rows(((XListView) page.findViewById(R.id.listview)).getAdapter());
    }

    private int commentsOnServer() {
        int n = 0;
        // Stored ids are boxed Numbers of varying type, so they are compared through intValue.
        for (Map<String, Object> c : server.store.activityComments) if (((Number) c.get("activityId")).intValue() == 1) n++;
        return n;
    }

    private void send(View page, String text) {
        ((EditText) page.findViewById(R.id.editText)).setText(text);
        page.findViewById(R.id.send).performClick();
        // 800 ms covers the round trip to the backend and the list refresh.
        host.run(800);
    }

    /** Ask a question on the consultation page; it is listed first and kept by the server; then delete it. */
    @Test
    public void askAndDeleteQuestion() throws Exception {
        TestLogin.login("13800000003");
        View page = openConsultation();
        int before = commentsOnServer();
        // The page must start out listing exactly the stored comments of activity 1.
        assertEquals(before, rows(page).size());
        send(page, "几点集合？");
        assertEquals(before + 1, commentsOnServer());
        // A newly sent question is expected at the top of the list.
        ActivityComment mine = rows(page).get(0);
        assertEquals("几点集合？", mine.getContent());
        // 103 is the userId the backend gives seeded user 13800000003.
        assertEquals(103, mine.getUserId());
        // A long press on one's own question offers to delete it.
        ListView list = ((XListView) page.findViewById(R.id.listview)).getListView();
        int position = list.getHeaderViewsCount();
        // The long-click listener is called directly on the first data row, which sits past the
        // header views.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, 0);
        // Item 0 of the dialog is the delete choice.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        host.run(800);
        // Deleting must shrink both the stored comments and the list back to their starting count.
        assertEquals(before, commentsOnServer());
        assertEquals(before, rows(page).size());
    }

    /** A reply goes to the tapped question's author; a question sent after it has no parent again. */
    @Test
    public void questionAfterReplyIsAQuestion() throws Exception {
        TestLogin.login("13800000003");
        View page = openConsultation();
        ListView list = ((XListView) page.findViewById(R.id.listview)).getListView();
        int position = list.getHeaderViewsCount();
        // Tapping this row makes the next send a reply to its author.
        long author = rows(page).get(0).getUserId();
        list.performItemClick(list.getChildAt(position), position, 0);
        send(page, "我也想知道");
        // author is boxed to a Long for this comparison, so the stored commenterId must be a Long
        // of the same value.
        assertEquals(author, lastOnServer().get("commenterId"));
        send(page, "几点集合？");
        assertEquals("几点集合？", lastOnServer().get("content"));
        // A question sent after a reply must go out with commenterId 0L again, meaning it has no
        // parent.
        assertEquals(0L, lastOnServer().get("commenterId"));
    }

    /**
     * Comments are appended, so the last entry is the one sent most recently.
     */
    private Map<String, Object> lastOnServer() {
        return server.store.activityComments.get(server.store.activityComments.size() - 1);
    }

    /** Rules: send stays off for blank text; a logged-out user is sent to log in; others' questions offer no delete. */
    @Test
    public void consultationRules() throws Exception {
        // No login in this test: the user stays logged out from freshApp.
        View page = openConsultation();
        int before = commentsOnServer();
        ((EditText) page.findViewById(R.id.editText)).setText("   ");
        // Text of only spaces keeps send disabled.
        assertFalse(page.findViewById(R.id.send).isEnabled());
        ListView list = ((XListView) page.findViewById(R.id.listview)).getListView();
        int position = list.getHeaderViewsCount();
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, 0);
        // No dialog has been shown in this test, so null proves the long press offered no delete.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        send(page, "可以带狗吗？");
        // Sending while logged out must bring up Login and store nothing.
        assertTrue(host.top() instanceof Login);
        assertEquals(before, commentsOnServer());
    }
}
