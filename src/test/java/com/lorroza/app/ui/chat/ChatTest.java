package com.lorroza.app.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.lorroza.app.AppHost;
import com.lorroza.app.R;
import com.lorroza.app.ui.login.Login;
import com.lorroza.app.ui.main.Main;
import com.lorroza.app.widget.TabNavigateLayout;
import com.yuntongxun.ecdemo.ui.chatting.model.Conversation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private BackendServer server;
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startBackend();
        host = new AppHost(null);
        // core.AppConfig keeps the preferences of the first application object, so a login of an
        // earlier test would still count.
        com.lorroza.app.AppContext.getInstance().cleanLoginInfo();
    }

    /**
     * Jobs 35 and 36: a message another user sends shows up in the conversation list; opening it
     * shows the chat, and a reply typed there reaches the backend for that user.
     */
    @Test
    public void conversationListOpensPeerChatAndReplies() throws Exception {
        logInFromMessagesTab("13800000002");
        post(1, "services/im/sendTextMessage.do", "chatId", "0", "targetId", "2", "targetType", "1", "text", "周末一起去爬山吗");
        host.run(1500);

        View row = conversationRow("1");
        assertEquals("山野", ((TextView) row.findViewById(R.id.message_item_top)).getText().toString());
        assertEquals("周末一起去爬山吗", ((TextView) row.findViewById(R.id.message_item_bottom)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.unread_count)).getText().toString());

        open(row);
        Chatting chat = (Chatting) host.top();
        assertEquals("周末一起去爬山吗", texts(chat).get(0));
        send(chat, "好啊，几点出发？");
        host.run(1000);

        assertEquals(2, texts(chat).size());
        Map<String, Object> sent = server.store.chatMessages.get(server.store.chatMessages.size() - 1);
        assertEquals(2L, ((Number) sent.get("senderId")).longValue());
        assertEquals(1L, ((Number) sent.get("targetId")).longValue());
        assertTrue(((String) sent.get("content")).contains("好啊，几点出发？"));
        assertEquals(1, server.store.imInbox.get(1L).size());
    }

    /**
     * Jobs 36 and 37 in a group: a member's message opens the group chat, where the leader posts a
     * notice that reaches the other member; the chat's menu opens the group settings, where the
     * leader renames the group.
     */
    @Test
    public void leaderPostsNoticeAndRenamesGroup() throws Exception {
        logInFromMessagesTab("13800000001");
        post(2, "services/im/sendTextMessage.do", "chatId", "1", "targetId", "0", "targetType", "2", "text", "集合地点在哪？");
        host.run(1500);
        View row = conversationRow("g1");
        assertEquals("香山红叶徒步群", ((TextView) row.findViewById(R.id.message_item_top)).getText().toString());

        open(row);
        Chatting chat = (Chatting) host.top();
        assertEquals("集合地点在哪？", texts(chat).get(0));
        click(chat.findViewById(com.yuntongxun.ecdemo.AppResources.Id.nav_footer), "+");
        click(chat.findViewById(com.yuntongxun.ecdemo.AppResources.Id.nav_footer), "通知");
        host.run(500);
        NotifyPost post = (NotifyPost) host.top();
        ((EditText) post.findViewById(R.id.edit)).setText("早上七点香山东门集合");
        ((com.lorroza.core.basewidget.CommonTopLayout) post.findViewById(R.id.topLayout)).getmRightBtn().performClick();
        host.run(1000);

        assertEquals(chat, host.top());
        assertEquals("早上七点香山东门集合", texts(chat).get(1));
        Map<String, Object> notice = server.store.notices.get(0);
        assertEquals("早上七点香山东门集合", notice.get("content"));
        assertTrue(((String) server.store.imInbox.get(2L).get(0).get("text")).contains("早上七点香山东门集合"));

        chat.getTopBarView().getRightButton().performClick();
        host.run(1000);
        GroupSetting setting = (GroupSetting) host.top();
        assertEquals("香山红叶徒步群", ((TextView) setting.findViewById(R.id.name)).getText().toString());
        assertEquals("2", ((TextView) setting.findViewById(R.id.count)).getText().toString());
        setting.findViewById(R.id.name_layout).performClick();
        host.run(500);
        GroupTitleEdit edit = (GroupTitleEdit) host.top();
        ((EditText) edit.findViewById(R.id.content)).setText("秋日红叶群");
        ((com.lorroza.core.basewidget.CommonTopLayout) edit.findViewById(R.id.toplayout)).getmRightBtn().performClick();
        host.run(1000);

        assertEquals(setting, host.top());
        assertEquals("秋日红叶群", ((TextView) setting.findViewById(R.id.name)).getText().toString());
        assertEquals("秋日红叶群", server.store.chat(1).get("chatTitle"));
    }

    /** Job 38: the 1:1 chat's menu opens its settings; switching notifications off is saved and kept. */
    @Test
    public void peerSettingsSwitchNotificationsOff() throws Exception {
        logInFromMessagesTab("13800000002");
        post(1, "services/im/sendTextMessage.do", "chatId", "0", "targetId", "2", "targetType", "1", "text", "你好");
        host.run(1500);
        open(conversationRow("1"));
        Chatting chat = (Chatting) host.top();
        chat.getTopBarView().getRightButton().performClick();
        host.run(500);
        PeerSetting setting = (PeerSetting) host.top();
        android.widget.ToggleButton notify = (android.widget.ToggleButton) setting.findViewById(R.id.notify_switch);
        assertTrue(notify.isChecked());
        notify.performClick();
        host.run(800);

        assertTrue(server.store.peerSettings.containsKey("2:1"));
        assertTrue(!com.yuntongxun.ecdemo.message.ContactManager.isNotifyOn("1"));
    }

    // --- helpers ---

    /** Opens the messages tab of Main, which asks for a login, and logs in with the seed password. */
    private void logInFromMessagesTab(String phone) {
        host.launch(Main.class, new Intent());
        host.run(300);
        TabNavigateLayout bar = (TabNavigateLayout) host.top().findViewById(R.id.navigation_container);
        bar.getItem(Main.INDEX_MESSAGE).performClick();
        host.run(300);
        Login login = (Login) host.top();
        ((EditText) login.findViewById(R.id.login_username)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.login_login).performClick();
        host.run(1500);
        assertTrue(host.top() instanceof Main);
    }

    /** Calls the backend as the given user, the way that user's app would. */
    private void post(long userId, String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder("userId=" + userId);
        for (int i = 0; i < kv.length; i += 2) {
            body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.travelapp.example/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(reply, reply.contains("\"code\":200"));
    }

    private ListView conversationList() {
        for (Fragment f : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof ConversationFg) {
                return ((ConversationFg) f).listView.getListView();
            }
        }
        throw new AssertionError("no conversation tab");
    }

    /** The row of the session in the conversation list. */
    private View conversationRow(String sessionId) {
        ListView list = conversationList();
        for (int i = 0; i < list.getChildCount(); i++) {
            int position = list.getFirstVisiblePosition() + i;
            Object item = list.getItemAtPosition(position);
            if (item instanceof Conversation && sessionId.equals(((Conversation) item).getSessionId())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no conversation " + sessionId);
    }

    private void open(View row) {
        ListView list = conversationList();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        host.run(800);
    }

    private void send(Chatting chat, String text) {
        ViewGroup footer = (ViewGroup) chat.findViewById(com.yuntongxun.ecdemo.AppResources.Id.nav_footer);
        EditText edit = find(footer, EditText.class);
        edit.setText(text);
        for (View v : all(footer)) {
            if (v instanceof android.widget.Button && "发送".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
    }

    /** Clicks the view under root that shows the text. */
    private void click(View root, String text) {
        for (View v : all(root)) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    /** The texts shown by the chat's message rows, oldest first. */
    private List<String> texts(Chatting chat) {
        List<String> out = new ArrayList<>();
        ListView list = chat.mListView;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = (TextView) list.getChildAt(i).findViewById(R.id.content);
            if (content != null) out.add(content.getText().toString());
        }
        return out;
    }

    private static <T extends View> T find(ViewGroup root, Class<T> type) {
        for (View v : all(root)) if (type.isInstance(v)) return type.cast(v);
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static List<View> all(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }
}
