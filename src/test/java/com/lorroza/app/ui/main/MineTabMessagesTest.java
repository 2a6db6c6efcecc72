/*
 * Checks the Mine tab's message entry under Robolectric: the MyMessage list for a logged-in user,
 * and its empty view. Each test gets a fresh app, a started backend and a new AppHost from setUp.
 * It then seeds messages into the backend store and reaches the tab through openMineTab.
 */
package com.lorroza.app.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;

import backend.BackendServer;

import com.lorroza.app.AppHost;
import com.lorroza.app.R;
import com.lorroza.app.TestLogin;
import com.lorroza.app.bean.Message;
import com.lorroza.app.ui.user.MyMessage;
import com.lorroza.app.widget.TabNavigateLayout;
import com.lorroza.core.basewidget.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MineTabMessagesTest {
    private BackendServer server;
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        AppHost.freshApp();
        server = AppHost.startBackend();
        host = new AppHost(null);
    }

    /**
     * Logs in before launching Main, so Main starts with the user; the tab is then switched on the
     * navigation layout directly.
     */
    private Main openMineTab(String phone) throws Exception {
        TestLogin.login(phone);
        Main main = host.launch(Main.class, new Intent());
        host.run(300);
        ((TabNavigateLayout) main.findViewById(R.id.navigation_container)).setCurrentItem(Main.INDEX_MINE);
        host.run(800);
        return main;
    }

    /** My system messages, newest first; once read, the Mine tab's dot goes. */
    @Test
    public void readsSystemMessages() throws Exception {
        // Two messages for user 101, added in this order, and one for user 102 that must not be
        // listed.
        server.store.addMessage(101, 0, 1, "报名提醒", "香山红叶徒步明天出发");
        server.store.addMessage(101, 0, 1, "活动变更", "集合地点改为香山东门");
        server.store.addMessage(102, 0, 1, "别人的消息", "不给我看");
        Main main = openMineTab("13800000001");
        assertEquals(View.VISIBLE, main.findViewById(R.id.remindMessage).getVisibility());
        main.findViewById(R.id.mine_message).performClick();
        host.run(800);
        assertTrue(host.top() instanceof MyMessage);
        ListAdapter list = ((XListView) host.top().findViewById(R.id.message_list)).getAdapter();
        // Only user 101's two messages, so the phone used here is expected to belong to user 101.
        assertEquals(2, list.getCount());
        Message first = (Message) list.getItem(0);
        // The message added last comes first.
        assertEquals("活动变更", first.getTitle());
        assertEquals("集合地点改为香山东门", first.getContent());
        assertFalse(first.isRead());
        assertEquals("报名提醒", ((Message) list.getItem(1)).getTitle());
        host.top().findViewById(R.id.message_back).performClick();
        host.run(800);
        assertTrue(host.top() instanceof Main);
        // Reads the Main object kept from before; the dot is expected gone once MyMessage has been
        // opened and left.
        assertEquals(View.GONE, main.findViewById(R.id.remindMessage).getVisibility());
    }

    /** With no messages the empty view shows. */
    @Test
    public void noMessages() throws Exception {
        // No message is seeded for this phone in this test.
        Main main = openMineTab("13800000003");
        main.findViewById(R.id.mine_message).performClick();
        host.run(800);
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.message_empty).getVisibility());
    }
}
