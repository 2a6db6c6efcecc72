/*
 * Robolectric tests of the limits that the profile editors enforce. Each test opens UserInfo,
 * clicks one row to reach its editor, and enters a value the editor must refuse. It then checks
 * the toast text and that the editor is still on top. Two of the tests go on to enter an allowed
 * value and check what the backend stored for user 101.
 */
package com.lorroza.app.ui.user;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import backend.BackendServer;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppHost;
import com.lorroza.app.R;
import com.lorroza.app.TestLogin;
import com.lorroza.app.widget.InterestCheckBoxItem;
import com.lorroza.core.basewidget.CommonTopLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProfileChecksTest {
    private BackendServer server;
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        AppHost.freshApp();
        server = AppHost.startBackend();
        // The tests read user 101 from the backend store, so this phone must log in as that user.
        TestLogin.login("13800000001");
        host = new AppHost(null);
    }

    /**
     * Starts UserInfo afresh with an empty Intent and clicks the row with the given id. It fails
     * unless the screen now on top is an instance of screen.
     */
    private void open(int id, Class<?> screen) {
        host.launch(UserInfo.class, new Intent());
        host.top().findViewById(id).performClick();
        host.run(300);
        assertTrue(screen.isInstance(host.top()));
    }

    /** A nickname needs 2 characters, and the field takes no more than 12. */
    @Test
    public void nicknameLength() throws Exception {
        open(R.id.userinfo_nickname, Edit.class);
        EditText field = (EditText) host.top().findViewById(R.id.edit_content);
        // With the spaces this is three characters, yet the too-short toast is expected, so the
        // spaces are not counted. The stored nickname must stay 山野.
        field.setText(" 山 ");
        host.top().findViewById(R.id.edit_save).performClick();
        host.run(300);
        assertEquals("长度不得小于2位", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof Edit);
        assertEquals("山野", server.store.user(101).get("nickname"));
        // Fourteen characters are entered, but only the first twelve reach the backend because the
        // field holds at most 12. This save returns to UserInfo.
        field.setText("一二三四五六七八九十壹贰叁肆");
        host.top().findViewById(R.id.edit_save).performClick();
        host.run(800);
        assertTrue(host.top() instanceof UserInfo);
        assertEquals("一二三四五六七八九十壹贰", server.store.user(101).get("nickname"));
    }

    /** A profile with no sex yet can't be saved without choosing one. */
    @Test
    public void sexMustBeChosen() throws Exception {
        AppContext.getInstance().setProperty("user.sex", "");
        open(R.id.userinfo_sex, SexEdit.class);
        ((CommonTopLayout) host.top().findViewById(R.id.toplayout)).getmRightBtn().performClick();
        host.run(300);
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof SexEdit);
    }

    /** Hobbies: at least one to save, and no sixth one. */
    @Test
    public void oneToFiveHobbies() throws Exception {
        open(R.id.userinfo_interest_layout, Hobby.class);
        host.run(300);
        GridView grid = (GridView) host.top().findViewById(R.id.interest_container);
        // These two labels are the starting choice. Clicking them unchecks both and leaves none
        // chosen, so the save is refused.
        label(grid, "徒步").performClick();
        label(grid, "登山").performClick();
        host.top().findViewById(R.id.interest_save).performClick();
        host.run(300);
        assertEquals("主银，你至少选择一项爱好哦o(╯□╰)o", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof Hobby);
        // Re-checks the two labels cleared above and adds three more, reaching the limit of five.
        for (String name : new String[]{"徒步", "登山", "骑行", "摄影", "露营"}) {
            label(grid, name).performClick();
            assertTrue(label(grid, name).getLabel().checked);
        }
        // A sixth click is refused with a toast and leaves its label unchecked, while the five
        // already chosen stay checked.
        label(grid, "滑雪").performClick();
        assertEquals("主银，你的爱好太广泛啦，最多选5项哦", ShadowToast.getTextOfLatestToast());
        assertTrue(!label(grid, "滑雪").getLabel().checked);
        host.top().findViewById(R.id.interest_save).performClick();
        host.run(800);
        assertTrue(host.top() instanceof UserInfo);
        // The backend keeps hobbies as one text joined by '-', so five names split into 5 parts.
        assertEquals(5, ((String) server.store.user(101).get("hobby")).split("-").length);
    }

    /**
     * Scans only the grid's current child views, so a label that is not yet laid out is missed. An
     * unknown name fails the test with an AssertionError that names it.
     */
    private static InterestCheckBoxItem label(GridView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            InterestCheckBoxItem item = (InterestCheckBoxItem) grid.getChildAt(i);
            if (name.equals(item.getLabel().name)) return item;
        }
        throw new AssertionError("no label " + name);
    }
}
