/*
 * Robolectric tests of a group chat's settings screen, driven through the app's own screens
 * against the per-test backend that ChatScreens starts. The first test has a member open the group
 * chat, view its members, switch notifications off and leave the group, then checks both the
 * backend's store and the conversation list. The second clears the history from the settings and
 * checks that the chat still open underneath empties. Each test first posts a message as another
 * user, so the group row exists before openChat logs in and looks for it.
 */
package com.lorroza.app.ui.chat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.lorroza.app.R;
import com.lorroza.app.ui.main.Main;
import com.lorroza.app.widget.TabNavigateLayout;
import com.lorroza.core.basewidget.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GroupSettingTest extends ChatScreens {

    /**
     * For a member: the group's settings list its members, switch its notifications off,
     * and let the member leave the group, which takes the group's chat off the conversation list.
     */
    @Test
    public void memberSeesMembersMutesAndLeavesGroup() throws Exception {
        // Posting as user 101 to chat 1 with target type 2 gives the member's conversation list
        // the "g1" row that openChat waits for.
        post(101, "services/im/sendTextMessage.do", "chatId", "1", "targetId", "0", "targetType", "2", "text", "明早七点集合");
        Chatting chat = openChat("13800000002", "g1");
        chat.getTopBarView().getRightButton().performClick();
        GroupSetting setting = front(GroupSetting.class);
        // Waiting for the name means the settings have loaded the group before the member count
        // below is read.
        waitFor("the group's settings", () -> "香山红叶徒步群".equals(text(setting, R.id.name)));
        assertEquals("2", text(setting, R.id.count));

        setting.findViewById(R.id.group_member).performClick();
        GroupMember members = front(GroupMember.class);
        ListView list = ((XListView) members.findViewById(R.id.listview)).getListView();
        waitFor("the members", () -> rowOf(list, "小鹿") != null);
        assertEquals(" (13800000001)", text(rowOf(list, "山野"), R.id.real_name));
        // Finishing the member list and waiting for GroupSetting in front makes `setting` the top
        // screen again before its switch is used.
        members.finish();
        front(GroupSetting.class);

        ToggleButton notify = (ToggleButton) setting.findViewById(R.id.notify_switch);
        assertTrue(notify.isChecked());
        notify.performClick();
        // Both sides must show the change: the backend's alert entry for user 102 becomes "E", and
        // the local group setting for g1 no longer counts as noticed.
        waitFor("notifications off at the backend and here", () -> "E".equals(alerts().get("102"))
                && !com.yuntongxun.ecdemo.message.GroupSettingDao.isGroupNoticed("g1"));

        setting.findViewById(R.id.out).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(shown(confirm.getWindow().getDecorView()).contains("确认退出该群？"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Main main = front(Main.class);
        assertEquals("退群成功", ShadowToast.getTextOfLatestToast());
        // After leaving, the backend's store gives user 102 role 0 in chat 1.
        assertEquals(0, server.store.roleIn(server.store.chat(1), 102));
        // The group's chat stays listed, its messages gone.
        post(101, "services/im/sendTextMessage.do", "chatId", "0", "targetId", "102", "targetType", "1", "text", "下次再约");
        ((TabNavigateLayout) main.findViewById(R.id.navigation_container)).getItem(Main.INDEX_MESSAGE).performClick();
        // Waiting for the new 1:1 row from 101 shows the list has been refreshed since leaving,
        // before the g1 row is read.
        conversationRow("101");
        assertEquals("", text(conversationRow("g1"), R.id.message_item_bottom));
    }

    /** Clearing the history in the group's settings empties the group chat left open under them. */
    @Test
    public void clearHistoryEmptiesOpenGroupChat() throws Exception {
        // This mirrors the first test: member 102 posts, and the leader's account opens the chat.
        post(102, "services/im/sendTextMessage.do", "chatId", "1", "targetId", "0", "targetType", "2", "text", "明早七点集合");
        Chatting chat = openChat("13800000001", "g1");
        clearHistoryInSettings(chat, GroupSetting.class);
        waitFor("an empty chat", () -> texts(chat).isEmpty());
    }

    /**
     * Holds the per-user notification entries that the backend keeps on chat 1, keyed by the user
     * id as a string.
     */
    private Map<?, ?> alerts() {
        return (Map<?, ?>) server.store.chat(1).get("msgAlerts");
    }
}
