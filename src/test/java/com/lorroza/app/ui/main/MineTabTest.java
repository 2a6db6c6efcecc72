/*
 * Exercises the Mine tab of Main under Robolectric against a started backend: the header, order
 * badges and message dot, the leader's and member's last row, and the login gate. setUp gives each
 * test a fresh app, backend and AppHost. Tests seed the backend store, log in through login, then
 * open the tab with openMineTab, which does not log in itself. Lists on the opened Activity screen
 * are read through titles, which picks the UserActivityFg page whose activity_status argument
 * matches.
 */
package com.lorroza.app.ui.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import backend.BackendServer;
import backend.Store;

import com.lorroza.app.AppHost;
import com.lorroza.app.R;
import com.lorroza.app.TestLogin;
import com.lorroza.app.bean.ClubActivity;
import com.lorroza.app.ui.activity.Activity;
import com.lorroza.app.ui.login.Login;
import com.lorroza.app.ui.user.UserActivityFg;
import com.lorroza.app.widget.TabNavigateLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private BackendServer server;
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        AppHost.freshApp();
        server = AppHost.startBackend();
        host = new AppHost(null);
    }

    private static void login(String phone) throws Exception {
        TestLogin.login(phone);
    }

    /**
     * Needs a logged-in user for the tab to show; called without one, the tab switch leads to
     * Login, as needsLogin checks.
     */
    private Main openMineTab() {
        Main main = host.launch(Main.class, new Intent());
        host.run(300);
        ((TabNavigateLayout) main.findViewById(R.id.navigation_container)).setCurrentItem(Main.INDEX_MINE);
        host.run(800);
        return main;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window through its decor view; like the View overload, it throws if the
     * id is missing or is not a TextView.
     */
    private static String text(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The Mine tab shows my name, order badges, the message dot and the activities I lead. */
    @Test
    public void showsMyHome() throws Exception {
        Store st = server.store;
        // One order for user 101 on batch 20 with a single participant; it is expected as the one
        // unpaid badge.
        st.addOrder(101, st.batchById(20), new ArrayList<>(Arrays.asList(Store.obj("name", "山野", "phone", "13800000001"))),
                "成都市中心", "", "", "");
        st.addMessage(101, 0, 1, "通知", "欢迎");
        login("13800000001");
        Main main = openMineTab();
        assertEquals("山野", text(main, R.id.mine_title));
        View unpaid = main.findViewById(R.id.mine_unpaid);
        assertEquals("1", text(unpaid, R.id.count));
        // With no registered order, the count view is hidden rather than shown as 0.
        assertEquals(View.GONE, main.findViewById(R.id.mine_registered).findViewById(R.id.count).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.remindMessage).getVisibility());
        // Phone 13800000001 gets the lead row; 13800000002 gets the want-to-go row in
        // wantToGoForMembers.
        assertEquals(main.getString(R.string.mine_lead), text(main, R.id.mine_last_text));
        // The title is the second child of the first image's parent.
        assertEquals("香山红叶徒步", ((TextView) ((android.view.ViewGroup) main.findViewById(R.id.mine_img_container)
                .findViewById(R.id.mine_img1).getParent()).getChildAt(1)).getText().toString());
    }

    /** The activities I lead, still to come on the first tab and over on the second. */
    @Test
    public void ledActivitiesByTab() throws Exception {
        login("13800000001");
        openMineTab().findViewById(R.id.mine_last).performClick();
        host.run(1000);
        assertTrue(host.top() instanceof Activity);
        assertEquals("带领的活动", text(host.top(), R.id.activity_title));
        // Page 0 holds activities still to come and page 1 those that are over, per the status
        // passed to titles.
        assertEquals(Arrays.asList("香山红叶徒步", "四姑娘山登山", "坝上草原露营", "稻城亚丁摄影"), titles(0));
        host.top().findViewById(R.id.rdbSecondTab).performClick();
        host.run(800);
        assertEquals(Arrays.asList("长城徒步"), titles(1));
    }

    /** For a member: the Mine tab's last row lists the activities I want to go to. */
    @Test
    public void wantToGoForMembers() throws Exception {
        login("13800000002");
        Main main = openMineTab();
        assertEquals(main.getString(R.string.mine_want), text(main, R.id.mine_last_text));
        // Hidden while the member has wanted activities.
        assertEquals(View.GONE, main.findViewById(R.id.mine_regist_now).getVisibility());
        // A member's last row takes the want-to-go row's id.
        main.findViewById(R.id.mine_want_go).performClick();
        host.run(1000);
        assertTrue(host.top() instanceof Activity);
        assertEquals("想去", text(host.top(), R.id.activity_title));
        assertEquals(Arrays.asList("香山红叶徒步", "四姑娘山登山"), titles(0));
    }

    /** With nothing wanted, a member's Mine tab offers to find activities instead of the list. */
    @Test
    public void noWantToGoOffersToFindSome() throws Exception {
        // Turns off user 102's interest for ids 1 and 2, leaving nothing wanted in this test.
        server.store.setInterest(102, 1, false);
        server.store.setInterest(102, 2, false);
        login("13800000002");
        Main main = openMineTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_regist_now).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mine_img_container).getVisibility());
        main.findViewById(R.id.mine_regist_now).performClick();
        host.run(300);
        // The button stays on Main and switches its pager to the activity tab.
        assertEquals(Main.INDEX_ACTIVITY, main.viewPager.getCurrentItem());
    }

    /** The Mine tab needs a login: tapping it logged out opens the Login screen. */
    @Test
    public void needsLogin() throws Exception {
        // No login here, so the tab switch is expected to leave Main for Login.
        Main main = host.launch(Main.class, new Intent());
        host.run(300);
        ((TabNavigateLayout) main.findViewById(R.id.navigation_container)).setCurrentItem(Main.INDEX_MINE);
        host.run(500);
        assertTrue(host.top() instanceof Login);
    }

    /** The activity titles the page of the given status (0 to come, 1 over) shows. */
    private List<String> titles(int status) {
        // Walks every fragment on the top screen, which must be the app's Activity class, not
        // android.app.Activity, or the cast fails.
        List<String> out = new ArrayList<>();
        for (Fragment f : ((Activity) host.top()).getSupportFragmentManager().getFragments()) {
            // Skips other fragments and pages whose activity_status argument differs; a page
            // without arguments would throw here.
            if (!(f instanceof UserActivityFg) || f.getArguments().getInt("activity_status") != status) continue;
            ListAdapter a = ((com.lorroza.core.basewidget.XListView) f.getView().findViewById(R.id.listview)).getAdapter();
            for (int i = 0; i < a.getCount(); i++) {
                // Only ClubActivity items count, so rows of other types in the adapter are left
                // out.
                if (a.getItem(i) instanceof ClubActivity) out.add(((ClubActivity) a.getItem(i)).getTitle());
            }
        }
        return out;
    }
}
