/*
 * Exercises the moments screens against the backend. The screens covered are the followed feed, a
 * user's own list, the nearby feed, the detail, the liker list and the notifications. Each test
 * logs in through MomentScreens (or stays a guest), launches a screen through the AppHost and
 * clicks controls inside DynamicView rows. It then runs the host and checks both the laid-out
 * texts and the Store's moments, likes and comments. The login lives in AppContext and outlives a
 * test, so setUp clears it before every test. The tests rely on st.moments.get(0) being the moment
 * in the followed feed's first row for the logged-in users used here.
 */
package com.lorroza.app.ui.dynamic;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import backend.BackendServer;
import backend.Store;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppHost;
import com.lorroza.app.R;
import com.lorroza.app.ui.login.Login;
import com.lorroza.app.ui.lorroza.Registration;
import com.lorroza.app.widget.DynamicView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.lorroza.app.ui.dynamic.MomentScreens.login;
import static com.lorroza.app.ui.dynamic.MomentScreens.text;
import static com.lorroza.app.ui.dynamic.MomentScreens.texts;
import static com.lorroza.app.ui.dynamic.MomentScreens.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Moments jobs 24-27: the feed with its likes, comments and deletes, the detail and the notifications. */
@RunWith(RobolectricTestRunner.class)
public class MomentsTest {
    BackendServer server;
    Store st;
    /**
     * JUnit creates a new instance per test, so each test gets its own AppHost.
     */
    AppHost host = new AppHost(null);

    @Before
    public void setUp() throws Exception {
        server = AppHost.startBackend();
        st = server.store;
        // The app's settings (AppConfig) outlive a test; start logged out.
        AppContext.getInstance().cleanLoginInfo();
    }

    /** The followed feed (DynamicListActivity) of the logged-in user. */
    private List<DynamicView> openFeed() {
        // The rows come back in screen order after a layout pass, so index 0 is the topmost
        // moment.
        host.launch(DynamicListActivity.class, new Intent());
        host.run(1000);
        return views(host.top(), DynamicView.class);
    }

    /** A user's own moments (DynamicActivity, type_personal), as the Mine tab opens them. */
    private List<DynamicView> openOwnMoments(int uid) {
        // The dynamic_type extra chooses the list kind, and TARGET_USER_ID names whose moments are
        // listed.
        Intent intent = new Intent().putExtra("dynamic_type", "type_personal").putExtra(DynamicActivity.TARGET_USER_ID, uid);
        host.launch(DynamicActivity.class, intent);
        host.run(1000);
        return views(host.top(), DynamicView.class);
    }

    /** Like a followed user's moment and comment on it; the row and the backend show both. */
    @Test
    public void likeAndCommentInFeed() throws Exception {
        login("13800000001");
        DynamicView row = openFeed().get(0);
        assertEquals("周末露营，星空很美", text(row, R.id.content));
        assertEquals("阿飞", text(row, R.id.praise_content));

        row.findViewById(R.id.operatePraise).performClick();
        host.run(500);
        // The liker is added before the existing one in the shown names, while likesOf keeps them
        // in the order [101, 103].
        assertEquals("山野、 阿飞", text(row, R.id.praise_content));
        assertEquals(2, row.dynamicBean.getDynamicStatistic().getPraiseCount());
        assertEquals(Arrays.asList(101L, 103L), st.likesOf(st.moments.get(0)));

        // The comment button puts an input on the top activity, and send posts whatever editText
        // holds.
        row.findViewById(R.id.operateComment).performClick();
        EditText input = (EditText) host.top().findViewById(R.id.editText);
        input.setText("带上我");
        host.top().findViewById(R.id.send).performClick();
        host.run(500);
        // commentLine reads the first text of comment item 0, which shows the commenter's nickname
        // joined to the text.
        assertEquals("山野：带上我", commentLine(row, 0));
        assertEquals("带上我", st.commentsOf(st.moments.get(0)).get(0).get("content"));

        // Liking again takes the like back.
        row.findViewById(R.id.operatePraise).performClick();
        // Taking the like back also removes 101 from the store, leaving only 103.
        host.run(500);
        assertEquals("阿飞", text(row, R.id.praise_content));
        assertEquals(Arrays.asList(103L), st.likesOf(st.moments.get(0)));
    }

    /** A moment carries a few of its likers; "查看全部N个赞" under it lists them all. */
    @Test
    public void allLikersFromTheFeed() throws Exception {
        login("13800000002");
        // As user 102, the moment in the second feed row has three likes but shows only two names.
        // The "see all" label carries the full count of 3.
        DynamicView row = openFeed().get(1);
        assertEquals("香山红叶徒步报名开始啦", text(row, R.id.content));
        assertEquals("山野、 小鹿", text(row, R.id.praise_content));
        assertEquals("查看全部3个赞", text(row, R.id.praise_expand));
        row.findViewById(R.id.praise_expand).performClick();
        host.run(1000);
        // The full liker list opens on the Registration screen, listing all three likers.
        assertTrue(host.top() instanceof Registration);
        assertEquals(Arrays.asList("山野", "小鹿", "阿飞"), texts(host.top(), R.id.lorroza_item_name));
    }

    /** The detail shows the moment with its comments; a comment made there can be deleted again. */
    @Test
    public void commentAndDeleteInDetail() throws Exception {
        login("13800000001");
        // Tapping a row's text opens the detail for that moment.
        openFeed().get(0).findViewById(R.id.content).performClick();
        host.run(500);
        assertTrue(host.top() instanceof DynamicDetail);
        assertEquals(Arrays.asList("好美的星空！"), texts(host.top(), R.id.comment_content));

        // On the detail, the moment itself is drawn as the only DynamicView, so index 0 is its
        // row.
        views(host.top(), DynamicView.class).get(0).findViewById(R.id.operateComment).performClick();
        ((EditText) host.top().findViewById(R.id.editText)).setText("在哪里露营的？");
        host.top().findViewById(R.id.send).performClick();
        host.run(500);
        // The new comment is listed above the older one, and the store now holds 2 comments.
        assertEquals(Arrays.asList("在哪里露营的？", "好美的星空！"), texts(host.top(), R.id.comment_content));
        assertEquals(2, st.commentsOf(st.moments.get(0)).size());

        // A long press on one's own comment offers delete.
        views(host.top(), android.view.View.class).stream().filter(v -> v.getId() == R.id.comment_layout)
                .findFirst().get().performLongClick();
        // clickOnItem(1) picks the second entry of the long-press dialog, which is the delete
        // choice here.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        host.run(500);
        assertEquals(Arrays.asList("好美的星空！"), texts(host.top(), R.id.comment_content));
        assertEquals(1, st.commentsOf(st.moments.get(0)).size());
    }

    /** The author deletes a moment from their own list after confirming. */
    @Test
    public void deleteOwnMoment() throws Exception {
        login("13800000002");
        // User 102 has exactly one moment, and deleting it takes the store from 3 moments to 2.
        List<DynamicView> rows = openOwnMoments(102);
        assertEquals(Arrays.asList("我的动态"), texts(host.top(), R.id.title));
        assertEquals(1, rows.size());
        rows.get(0).findViewById(R.id.delete).performClick();
        // Deletion happens only after the dialog's positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(500);
        assertEquals("动态删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, views(host.top(), DynamicView.class).size());
        assertEquals(2, st.moments.size());
    }

    /** User 101 likes and comments on user 102's moment; user 102 finds both in the moment notifications. */
    @Test
    public void likeAndCommentReachAuthorsNotifications() throws Exception {
        login("13800000001");
        DynamicView row = openFeed().get(0);
        // Like and comment are clicked with no run in between, and the single run after send
        // processes both.
        row.findViewById(R.id.operatePraise).performClick();
        row.findViewById(R.id.operateComment).performClick();
        ((EditText) host.top().findViewById(R.id.editText)).setText("带上我");
        host.top().findViewById(R.id.send).performClick();
        host.run(500);

        // Clearing the login before logging in again switches the session from user 101 to user
        // 102.
        AppContext.getInstance().cleanLoginInfo();
        login("13800000002");
        openOwnMoments(102);
        host.top().findViewById(R.id.message).performClick();
        host.run(1000);
        assertTrue(host.top() instanceof DynamicMessage);
        // Both notifications are from the same sender: one like and one comment. Only the comment
        // has content text, and exactly one row shows the praise icon.
        assertEquals(Arrays.asList("山野", "山野"), texts(host.top(), R.id.dynamic_msg_name));
        assertEquals(Arrays.asList("带上我"), texts(host.top(), R.id.dynamic_msg_content));
        assertEquals(1, views(host.top(), android.widget.ImageView.class).stream()
                .filter(v -> v.getId() == R.id.dynamic_msg_praise).count());

        // A notification opens the moment it is about.
        views(host.top(), android.view.View.class).stream().filter(v -> v.getId() == R.id.container)
                .findFirst().get().performClick();
        host.run(1000);
        assertTrue(host.top() instanceof DynamicDetail);
        assertEquals(Arrays.asList("带上我", "好美的星空！"), texts(host.top(), R.id.comment_content));
    }

    /** Without login the nearby feed shows, but liking or commenting asks for login first and changes nothing. */
    @Test
    public void actingAsksForLogin() throws Exception {
        // A guest may open the nearby feed, which shows 2 moments.
        host.launch(DynamicActivity.class, new Intent().putExtra("dynamic_type", "type_nearby"));
        host.run(1000);
        List<DynamicView> rows = views(host.top(), DynamicView.class);
        assertEquals(2, rows.size());
        rows.get(0).findViewById(R.id.operatePraise).performClick();
        host.run(300);
        assertTrue(host.top() instanceof Login);
        // Finishing Login returns to the feed, and the rows are looked up again before the second
        // click.
        host.top().finish();
        host.run(300);
        views(host.top(), DynamicView.class).get(0).findViewById(R.id.operateComment).performClick();
        host.run(300);
        assertTrue(host.top() instanceof Login);
        // The store still holds only 103's like and the single fixture comment, so neither guest
        // action reached the backend.
        assertEquals(Arrays.asList(103L), st.likesOf(st.moments.get(0)));
        assertEquals(1, st.commentsOf(st.moments.get(0)).size());
    }

    /**
     * Expects each child of row.commentView to be a ViewGroup whose first child is the comment's
     * TextView.
     */
    private static String commentLine(DynamicView row, int i) {
        android.view.ViewGroup item = (android.view.ViewGroup) row.commentView.getChildAt(i);
        return ((android.widget.TextView) item.getChildAt(0)).getText().toString();
    }
}
