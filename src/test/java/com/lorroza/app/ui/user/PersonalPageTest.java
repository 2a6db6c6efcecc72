/*
 * Checks following, unfollowing and card sharing on a user's personal page, using the helpers from
 * TestScreens. open() launches PersonalPageNew for a user id and runs long enough for the page to
 * load. The tests tap buttons, run the host, and compare the counts and labels on the page with
 * the server store. Tapping the count rows opens the Fans screen, and fansList() finds the list on
 * whichever tab of that screen is showing.
 */
package com.lorroza.app.ui.user;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.lorroza.app.AppHost;
import com.lorroza.app.R;
import com.lorroza.app.ui.dynamic.DynamicListActivity;
import com.lorroza.app.ui.login.Login;
import com.lorroza.app.ui.lorroza.Fans;

import java.util.Map;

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
public class PersonalPageTest {
    /**
     * Store used to check follows, fans and shared moments.
     */
    BackendServer server;
    AppHost host;

    @Before
    public void setUp() throws Exception {
        // The TestScreens helper starts the backend; no one is logged in until login() is called.
        server = startBackend();
        host = new AppHost(null);
    }

    private PersonalPageNew open(int userId) {
        Intent intent = new Intent();
        intent.putExtra(PersonalPageNew.USER_ID, userId);
        PersonalPageNew page = host.launch(PersonalPageNew.class, intent);
        // A long run, so the profile request and its moments are loaded before the test reads the
        // page.
        host.run(1000);
        return page;
    }

    /**
     * Following a user from their page counts me among their fans and them among the users I
     * follow, on both pages and in both lists; unfollowing through the menu takes it back.
     */
    @Test
    public void followCountsOnBothSidesThenUnfollow() throws Exception {
        login("13800000002");
        // User 102 views user 103, who has no fans yet, so the count starts at 0.
        PersonalPageNew page = open(103);
        assertEquals("阿飞", text(page, R.id.nickname));
        View moment = ((ViewGroup) page.findViewById(R.id.dynamic_container)).getChildAt(0);
        assertEquals("环湖骑行一圈，风很大", ((TextView) moment.findViewById(R.id.content)).getText().toString());
        assertEquals("0", text(page, R.id.fans_count));
        tap(page.findViewById(R.id.attention_btn));
        host.run(1000);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已关注", text(page, R.id.attention_btn));
        // After following, the button shows 已关注 and is disabled, so following twice from here is
        // not possible.
        assertFalse(page.findViewById(R.id.attention_btn).isEnabled());
        // The fan count goes up on the page itself, and the server records the follow.
        assertEquals("1", text(page, R.id.fans_count));
        assertTrue(server.store.follows(102, 103));

        tap(page.findViewById(R.id.fans_count_container));
        host.run(1000);
        assertTrue(host.top() instanceof Fans);
        // rows() joins the names in list order; the only fan of 103 is 小鹿, user 102.
        assertEquals("小鹿", rows(fansList(), R.id.lorroza_item_name));
        host.top().finish();
        host.run(300);

        PersonalPageNew mine = open(102);
        // 102 now follows two users, 103 and one from the seed data.
        assertEquals("2", text(mine, R.id.attendCount));
        tap(mine.findViewById(R.id.attend_count_container));
        host.run(1000);
        // The following list shows the newly followed 阿飞 first.
        assertEquals("阿飞,山野", rows(fansList(), R.id.lorroza_item_name));
        host.top().finish();
        host.run(300);
        // The first finish closes the list and the second closes 102's own page, leaving 103's
        // page on top for the menu.
        host.top().finish();
        host.run(300);

        tap(page.findViewById(R.id.more));
        host.run(300);
        // Unfollowing lives in the page's popup menu; popup() finds the item there.
        tap(popup(R.id.share_dialog_move_attention));
        host.run(1000);
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(page, R.id.fans_count));
        assertEquals("加关注", text(page, R.id.attention_btn));
        assertFalse(server.store.follows(102, 103));
    }

    /** A leader shares a user's card to the app: a moment of the leader's, first in the feed, that opens that user. */
    @Test
    public void shareUserCardPostsMoment() throws Exception {
        login("13800000001");
        PersonalPageNew page = open(102);
        tap(page.findViewById(R.id.more));
        host.run(300);
        // The helper shares to moments with this text and returns the moment the server stored.
        Map<String, Object> moment = shareToMoments(host, server, "推荐一位领队");
        // The moment belongs to the sharer, 101, and its target is the shared user, 102.
        assertEquals(101L, ((Number) moment.get("userId")).longValue());
        assertEquals(102L, ((Number) moment.get("targetValue")).longValue());
        assertEquals("推荐一位领队", moment.get("content"));

        host.launch(DynamicListActivity.class, new Intent());
        host.run(1000);
        // The shared card is the first moment in the feed; its third child shows the target's
        // name.
        ViewGroup card = (ViewGroup) host.top().findViewById(R.id.systemContainer);
        assertEquals("小鹿", ((TextView) card.getChildAt(2)).getText().toString());
        // Tapping the card opens the target's personal page.
        tap(card);
        host.run(1000);
        assertEquals("小鹿", text(host.top(), R.id.nickname));
    }

    /** The list on the page the Fans screen shows (0 following, 1 fans). */
    private View fansList() {
        // Fans keeps one fragment per tab, each with its status argument; the one whose status
        // equals the current pager index is the visible list.
        Fans fans = (Fans) host.top();
        int index = ((ViewPager) fans.findViewById(R.id.pagerFans)).getCurrentItem();
        for (Fragment f : fans.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("status") == index) return f.getView().findViewById(R.id.listview);
        }
        // Fails the test if no fragment matches the current tab.
        throw new AssertionError("no page " + index);
    }

    /** Following asks a guest to log in; on my own page the follow button is off. */
    @Test
    public void followNeedsLoginAndNotOwnPage() throws Exception {
        // A guest opens 101's page, which has 2 seeded fans.
        PersonalPageNew page = open(101);
        assertEquals("2", text(page, R.id.fans_count));
        tap(page.findViewById(R.id.attention_btn));
        host.run(500);
        assertTrue(host.top() instanceof Login);
        // The guest's tap sent Login instead of following, so the server still has 2 fans.
        assertEquals(2, server.store.fansOf(101).size());
        host.top().finish();
        host.run(300);

        login("13800000001");
        PersonalPageNew mine = open(101);
        // On one's own page, both follow and send are disabled.
        assertFalse(mine.findViewById(R.id.attention_btn).isEnabled());
        assertFalse(mine.findViewById(R.id.send_btn).isEnabled());
    }
}
