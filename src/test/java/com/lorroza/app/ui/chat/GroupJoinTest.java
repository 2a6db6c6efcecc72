package com.lorroza.app.ui.chat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.lorroza.app.R;
import com.lorroza.app.ui.lorroza.Search;
import com.lorroza.app.ui.main.Main;
import com.lorroza.app.widget.RefreshSwipeMenuListView;
import com.lorroza.app.widget.TabNavigateLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GroupJoinTest extends ChatScreens {

    /**
     * Joining: a user finds the group by its code, asks to join it, and once the leader has
     * agreed finds the news among the group system messages and enters the group's chat from there.
     */
    @Test
    public void userFindsGroupByCodeAsksToJoinAndEntersOnceAgreed() throws Exception {
        logInFromMessagesTab("13800000003");
        Search search = searchGroupCode("100001");
        GroupInfo info = front(GroupInfo.class);
        assertEquals("香山红叶徒步群", text(info, R.id.title));
        assertEquals("2", text(info, R.id.count));
        assertEquals("100001", text(info, R.id.code));
        info.findViewById(R.id.enter).performClick();
        // The dialog's message and button labels are among the code's hidden strings; its buttons show all the same.
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText applyInfo = find((android.view.ViewGroup) ask.getWindow().getDecorView(), EditText.class);
        assertEquals("阿飞", applyInfo.getText().toString());
        applyInfo.setText("我是阿飞，想一起去");
        assertTrue(ask.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        assertTrue(ask.getButton(DialogInterface.BUTTON_POSITIVE).isShown());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Telling the leader's app is the backend's last step of a request.
        waitFor("the request at the backend", () -> server.store.imInbox.containsKey(101L));
        Map<String, Object> request = server.store.groupMessages.get(0);
        assertEquals(101L, ((Number) request.get("toUserId")).longValue());
        assertEquals("我是阿飞，想一起去", request.get("remark"));

        // The leader agrees in the leader's app.
        post(101, "services/activityconversation/agreeGroupApply.do", "systemMessageId", String.valueOf(request.get("messageId")));
        info.onBackPressed();
        front(Search.class).findViewById(R.id.search_finish).performClick();
        Main main = front(Main.class);
        ((TabNavigateLayout) main.findViewById(R.id.navigation_container)).getItem(Main.INDEX_MESSAGE).performClick();
        View row = conversationRow("3");
        assertEquals("群系统消息", text(row, R.id.message_item_top));
        assertEquals("你的入群申请已通过", text(row, R.id.message_item_bottom));
        open(row);
        GroupMessage messages = front(GroupMessage.class);
        ListView list = ((RefreshSwipeMenuListView) messages.findViewById(R.id.listview)).getListView();
        waitFor("the system message", () -> "你的入群申请已通过".equals(text(list.getChildAt(0), R.id.content)));
        assertEquals("香山红叶徒步群", text(list.getChildAt(0), R.id.target_name));
        assertEquals("山野", text(list.getChildAt(0), R.id.operate_name));

        // The group's name leads to its card, which now lets the user in.
        list.getChildAt(0).findViewById(R.id.target_name).performClick();
        GroupInfo joined = front(GroupInfo.class);
        joined.findViewById(R.id.enter).performClick();
        Chatting chat = front(Chatting.class);
        assertTrue(chat.isGroupChat());
        assertEquals("香山红叶徒步群", chat.getTopBarView().getTitle().toString());
        assertEquals(1, server.store.roleIn(server.store.chat(1), 103));
    }

    /**
     * Join requests: the leader finds a request among the group system messages, agrees to
     * it, which makes the applicant a member, and swipes the handled request away.
     */
    @Test
    public void leaderAgreesToJoinRequestAndDeletesIt() throws Exception {
        post(103, "services/activityconversation/applyJoinGroup.do", "chatCode", "100001", "applyInfo", "我是阿飞");
        logInFromMessagesTab("13800000001");
        View row = conversationRow("3");
        assertEquals("阿飞申请加入群“香山红叶徒步群”", text(row, R.id.message_item_bottom));
        open(row);
        GroupMessage messages = front(GroupMessage.class);
        ListView list = ((RefreshSwipeMenuListView) messages.findViewById(R.id.listview)).getListView();
        waitFor("the request", () -> "阿飞申请加入群".equals(text(list.getChildAt(0), R.id.content)));
        View item = list.getChildAt(0);
        assertEquals("阿飞", text(item, R.id.title));
        assertEquals("附加信息：我是阿飞", text(item, R.id.operate));
        Button deal = (Button) item.findViewById(R.id.deal);
        assertEquals("同意", deal.getText().toString());
        deal.performClick();
        waitFor("the request agreed", () -> "已同意".contentEquals(deal.getText()));

        assertFalse(deal.isEnabled());
        assertEquals(1, server.store.roleIn(server.store.chat(1), 103));
        assertTrue(server.store.imInbox.get(103L).toString().contains("你的入群申请已通过"));

        swipeLeft(list, item);
        View delete = withText(item, "删除");
        assertTrue(delete.isShown());
        ((View) delete.getParent()).performClick();
        // The adapter drops the row at once; the list shows that at its next layout.
        waitFor("the request deleted", () -> server.store.groupMessages.stream()
                .noneMatch(m -> ((Number) m.get("toUserId")).longValue() == 101) && rowOf(list, "阿飞申请加入群") == null);
    }

    /** Drags a finger leftwards across the row, as a user opens a row's menu. */
    private void swipeLeft(ListView list, View row) {
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() * 0.8f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x - 60, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x - 150, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x - 150, y, 0));
    }
}
