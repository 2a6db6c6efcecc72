package com.lorroza.app.ui.chat;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.Store;

import com.lorroza.app.R;
import com.lorroza.app.ui.login.Login;
import com.lorroza.app.ui.setting.Setting;
import com.lorroza.core.basewidget.CommonTopLayout;
import com.lorroza.core.basewidget.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChatTest extends ChatScreens {

    /**
     * Jobs 35 and 36: a message another user sends shows up in the conversation list; opening it
     * shows the chat, and a reply typed there reaches the backend for that user and counts as read.
     */
    @Test
    public void conversationListOpensPeerChatAndReplies() throws Exception {
        logInFromMessagesTab("13800000002");
        post(101, "services/im/sendTextMessage.do", "chatId", "0", "targetId", "102", "targetType", "1", "text", "周末一起去爬山吗");

        View row = conversationRow("101");
        assertEquals("山野", text(row, R.id.message_item_top));
        assertEquals("周末一起去爬山吗", text(row, R.id.message_item_bottom));
        assertEquals("1", text(row, R.id.unread_count));

        open(row);
        Chatting chat = front(Chatting.class);
        waitFor("the received message", () -> texts(chat).size() == 1);
        assertEquals("周末一起去爬山吗", texts(chat).get(0));
        send(chat, "好啊，几点出发？");
        waitFor("the reply shown and at the backend", () -> texts(chat).size() == 2 && server.store.imInbox.containsKey(101L));
        assertEquals("own messages are read", 0, com.yuntongxun.ecdemo.message.ConversationHelper.getInstance().getUnreadCount());

        Map<String, Object> sent = server.store.chatMessages.get(server.store.chatMessages.size() - 1);
        assertEquals(102L, ((Number) sent.get("senderId")).longValue());
        assertEquals(101L, ((Number) sent.get("targetId")).longValue());
        assertTrue(((String) sent.get("content")).contains("好啊，几点出发？"));
        assertEquals(1, server.store.imInbox.get(101L).size());
    }

    /** Jobs 9 and 35: logged out and in as another account, the list shows only that account's conversations. */
    @Test
    public void anotherAccountSeesOnlyItsConversations() throws Exception {
        post(101, "services/im/sendTextMessage.do", "chatId", "0", "targetId", "102", "targetType", "1", "text", "你好");
        post(102, "services/im/sendTextMessage.do", "chatId", "0", "targetId", "103", "targetType", "1", "text", "在吗");
        logInFromMessagesTab("13800000002");
        conversationRow("101");
        host.launch(Setting.class, new Intent()).findViewById(R.id.setting_logout).performClick();
        Login login = front(Login.class);
        ((EditText) login.findViewById(R.id.login_username)).setText("13800000003");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.login_login).performClick();
        conversationRow("102");
        assertEquals(Arrays.asList("102"), sessions());
    }

    /** The contact button lists my groups, the people I follow and my fans count; a group opens its chat. */
    @Test
    public void contactsListGroupsFollowsAndFans() throws Exception {
        logInFromMessagesTab("13800000001");
        host.top().findViewById(R.id.conversation_contact).performClick();
        Contact contacts = front(Contact.class);
        ListView list = ((XListView) contacts.findViewById(R.id.listview)).getListView();
        waitFor("the contacts", () -> rowOf(list, "小鹿") != null);
        assertEquals("2", ((TextView) list.findViewById(R.id.count)).getText().toString());
        View group = rowOf(list, "香山红叶徒步群");
        int position = list.getPositionForView(group);
        list.performItemClick(group, position, list.getItemIdAtPosition(position));
        Chatting chat = front(Chatting.class);
        assertEquals("g1", chat.getIntent().getStringExtra("recipients"));
    }

    /**
     * Jobs 36 and 37 in a group: a member's message opens the group chat, where the leader posts a
     * notice that reaches the other member; the chat's menu opens the group settings, which offer
     * the leader no way out of the group, and where the leader renames it.
     */
    @Test
    public void leaderPostsNoticeAndRenamesGroup() throws Exception {
        post(102, "services/im/sendTextMessage.do", "chatId", "1", "targetId", "0", "targetType", "2", "text", "集合地点在哪？");
        logInFromMessagesTab("13800000001");
        View row = conversationRow("g1");
        assertEquals("香山红叶徒步群", text(row, R.id.message_item_top));

        open(row);
        Chatting chat = front(Chatting.class);
        waitFor("the received message", () -> texts(chat).size() == 1);
        assertEquals("集合地点在哪？", texts(chat).get(0));
        click(footer(chat), "+");
        click(footer(chat), "通知");
        NotifyPost post = front(NotifyPost.class);
        ((EditText) post.findViewById(R.id.edit)).setText("早上七点香山东门集合");
        ((CommonTopLayout) post.findViewById(R.id.topLayout)).getmRightBtn().performClick();
        waitFor("the notice in the chat", () -> host.top() == chat && texts(chat).size() == 2);

        assertEquals("早上七点香山东门集合", texts(chat).get(1));
        waitFor("the notice at the backend", () -> !server.store.notices.isEmpty());
        assertEquals("早上七点香山东门集合", server.store.notices.get(0).get("content"));
        assertTrue(((String) server.store.imInbox.get(102L).get(0).get("text")).contains("早上七点香山东门集合"));

        chat.getTopBarView().getRightButton().performClick();
        GroupSetting setting = front(GroupSetting.class);
        waitFor("the group's settings", () -> "2".equals(text(setting, R.id.count)));
        assertEquals("香山红叶徒步群", text(setting, R.id.name));
        assertEquals(View.GONE, setting.findViewById(R.id.out).getVisibility());
        setting.findViewById(R.id.name_layout).performClick();
        GroupTitleEdit edit = front(GroupTitleEdit.class);
        ((EditText) edit.findViewById(R.id.content)).setText("秋日红叶群");
        ((CommonTopLayout) edit.findViewById(R.id.toplayout)).getmRightBtn().performClick();
        waitFor("back at the settings", () -> host.top() == setting);

        assertEquals("秋日红叶群", text(setting, R.id.name));
        assertEquals("秋日红叶群", server.store.chat(1).get("chatTitle"));
    }

    /** The leader button of an activity detail opens the chat with the batch on top; "发送" sends it as a card. */
    @Test
    public void activityDetailSendsCardToLeader() throws Exception {
        com.lorroza.app.TestLogin.login("13800000002");
        host.launch(com.lorroza.app.ui.main.Main.class, new android.content.Intent());
        waitFor("the home", () -> host.top().findViewById(R.id.recommend1).findViewById(R.id.icon) != null);
        host.top().findViewById(R.id.recommend1).findViewById(R.id.icon).performClick();
        waitFor("the detail", () -> host.top().findViewById(R.id.btnSendToLeader) != null);
        host.top().findViewById(R.id.btnSendToLeader).performClick();
        Chatting chat = front(Chatting.class);
        assertEquals("101", chat.getIntent().getStringExtra("recipients"));
        click(chat.getWindow().getDecorView(), "发送");
        waitFor("the card shown and at the backend", () -> withText(chat.mListView, "香山红叶徒步") != null
                && server.store.imInbox.containsKey(101L));

        Map<String, Object> sent = server.store.chatMessages.get(server.store.chatMessages.size() - 1);
        assertEquals(12, ((Number) sent.get("contentType")).intValue());
        assertTrue(((String) sent.get("content")).contains("香山红叶徒步"));
    }

    /** The 1:1 chat's menu opens its settings; switching notifications off is saved and kept. */
    @Test
    public void peerSettingsSwitchNotificationsOff() throws Exception {
        post(102, "services/im/sendTextMessage.do", "chatId", "0", "targetId", "101", "targetType", "1", "text", "你好");
        Chatting chat = openChat("13800000001", "102");
        chat.getTopBarView().getRightButton().performClick();
        PeerSetting setting = front(PeerSetting.class);
        android.widget.ToggleButton notify = (android.widget.ToggleButton) setting.findViewById(R.id.notify_switch);
        assertTrue(notify.isChecked());
        notify.performClick();
        waitFor("the setting saved at the backend and kept", () -> server.store.peerSettings.containsKey("101:102")
                && !com.yuntongxun.ecdemo.message.ContactManager.isNotifyOn("102"));
    }

    /** Clearing the history in the 1:1 chat's settings empties the chat left open under them. */
    @Test
    public void peerSettingsClearHistoryEmptiesOpenChat() throws Exception {
        post(102, "services/im/sendTextMessage.do", "chatId", "0", "targetId", "101", "targetType", "1", "text", "你好");
        Chatting chat = openChat("13800000001", "102");
        clearHistoryInSettings(chat, PeerSetting.class);
        waitFor("an empty chat", () -> texts(chat).isEmpty());
    }

    /** On the Messages tab: a like on my moment shows as a 动态消息 row with its unread count; it opens the notices. */
    @Test
    public void momentLikeShowsInMessagesTab() throws Exception {
        logInFromMessagesTab("13800000002");
        Map<String, Object> mine = Store.dynamicOf(server.store.moments.get(0));
        post(101, "services/dynamic/like.do", "dynamicId", String.valueOf(mine.get("dynamicId")),
                "dynamicCreateDate", String.valueOf(mine.get("createDate")));
        View row = conversationRow("2");
        assertEquals("动态消息", text(row, R.id.message_item_top));
        assertEquals("1", text(row, R.id.unread_count));
        open(row);
        front(com.lorroza.app.ui.dynamic.DynamicMessage.class);
    }
}
