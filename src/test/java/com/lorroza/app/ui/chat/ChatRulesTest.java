package com.lorroza.app.ui.chat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.lorroza.app.R;
import com.lorroza.app.ui.lorroza.Search;
import com.lorroza.core.basewidget.CommonTopLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The checks the chat jobs rest on: what may be sent or saved, who may do what, and errors shown. */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest extends ChatScreens {

    /**
     * Blank or over-long chat text, a blank notice and a one-letter group name are refused on the
     * spot with a tip, and nothing reaches the backend.
     */
    @Test
    public void blankOrTooLongInputIsRefused() throws Exception {
        post(102, "services/im/sendTextMessage.do", "chatId", "1", "targetId", "0", "targetType", "2", "text", "集合地点在哪？");
        Chatting chat = openChat("13800000001", "g1");

        send(chat, "   ");
        AlertDialog tip = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertTrue(shown(tip.getWindow().getDecorView()).contains("不能发送空白消息"));
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StringBuilder tooLong = new StringBuilder();
        for (int i = 0; i < 301; i++) tooLong.append('字');
        send(chat, tooLong.toString());
        assertEquals("消息太长，无法发送", ShadowToast.getTextOfLatestToast());

        click(footer(chat), "+");
        click(footer(chat), "通知");
        NotifyPost post = front(NotifyPost.class);
        ((EditText) post.findViewById(R.id.edit)).setText("  ");
        ((CommonTopLayout) post.findViewById(R.id.topLayout)).getmRightBtn().performClick();
        assertEquals("通知内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(post, host.top());
        post.finish();
        front(Chatting.class);

        chat.getTopBarView().getRightButton().performClick();
        GroupSetting setting = front(GroupSetting.class);
        waitFor("the group's settings", () -> "香山红叶徒步群".equals(text(setting, R.id.name)));
        setting.findViewById(R.id.name_layout).performClick();
        GroupTitleEdit edit = front(GroupTitleEdit.class);
        ((EditText) edit.findViewById(R.id.content)).setText(" 红 ");
        ((CommonTopLayout) edit.findViewById(R.id.toplayout)).getmRightBtn().performClick();
        assertEquals("长度不得小于2位", ShadowToast.getTextOfLatestToast());
        assertEquals(edit, host.top());

        assertEquals(1, server.store.chatMessages.size());
        assertTrue(server.store.notices.isEmpty());
        assertEquals("香山红叶徒步群", server.store.chat(1).get("chatTitle"));
    }

    /**
     * A plain member gets no notice button in the group chat and can't rename the group, but may
     * leave it (the leader's side: ChatTest.leaderPostsNoticeAndRenamesGroup).
     */
    @Test
    public void memberHasNoNoticeButtonNorRenameButMayLeave() throws Exception {
        post(101, "services/im/sendTextMessage.do", "chatId", "1", "targetId", "0", "targetType", "2", "text", "明早七点集合");
        Chatting chat = openChat("13800000002", "g1");
        click(footer(chat), "+");
        assertTrue(withText(footer(chat), "位置").isShown());
        assertEquals(View.GONE, withText(footer(chat), "通知").getVisibility());

        chat.getTopBarView().getRightButton().performClick();
        GroupSetting setting = front(GroupSetting.class);
        waitFor("the group's settings", () -> "香山红叶徒步群".equals(text(setting, R.id.name)));
        assertEquals(View.VISIBLE, setting.findViewById(R.id.out).getVisibility());
        setting.findViewById(R.id.name_layout).performClick();
        host.run(0);
        assertEquals(setting, host.top());
    }

    /** A group code the backend doesn't know: its error is shown and the search stays open. */
    @Test
    public void unknownGroupCodeShowsTheBackendsError() throws Exception {
        logInFromMessagesTab("13800000003");
        Search search = searchGroupCode("999999");

        waitFor("the error", () -> "没有找到该群".equals(ShadowToast.getTextOfLatestToast()));
        host.run(0);
        assertEquals(search, host.top());
    }
}
