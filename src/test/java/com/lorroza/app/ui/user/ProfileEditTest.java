/*
 * Robolectric tests that a profile edit made on its editor screen reaches the backend's record of
 * user 101 and shows on every screen checked here that displays it. openProfile goes from Main
 * through the Mine tab and the avatar to UserInfo. open then clicks a row of the top screen and
 * asserts which editor appeared, and item reads a row's shown text back. Each test chains several
 * editors and returns to UserInfo after every save, so each step starts from the state the
 * previous one left. The helpers touch, pick and label drive views that need raw touch events, a
 * list item click or a grid label click.
 */
package com.lorroza.app.ui.user;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.lorroza.app.AppHost;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.TestLogin;
import com.lorroza.app.ui.main.Main;
import com.lorroza.app.widget.InterestCheckBoxItem;
import com.lorroza.app.widget.TabNavigateLayout;
import com.lorroza.app.widget.UserInfoItem;
import com.lorroza.core.basewidget.CommonTopLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    private BackendServer server;
    private AppHost host;
    /**
     * User 101's record as the backend store returns it. The assertions on it after each save rely
     * on it showing the backend's later changes.
     */
    private Map<String, Object> me;

    @Before
    public void setUp() throws Exception {
        AppHost.freshApp();
        server = AppHost.startBackend();
        TestLogin.login("13800000001");
        // Fetched only after login, and the tests expect the phone used there to belong to user
        // 101.
        me = server.store.user(101);
        host = new AppHost(null);
    }

    /** Opens the Mine tab of Main and from there the profile screen. */
    private Main openProfile() {
        Main main = host.launch(Main.class, new Intent());
        host.run(300);
        ((TabNavigateLayout) main.findViewById(R.id.navigation_container)).setCurrentItem(Main.INDEX_MINE);
        host.run(800);
        main.findViewById(R.id.mine_tab_avatar).performClick();
        host.run(300);
        assertTrue(host.top() instanceof UserInfo);
        // main is returned because later checks read the Mine tab's views from it after going
        // back.
        return main;
    }

    /**
     * This open clicks on whatever screen is already on top, without relaunching UserInfo, so it
     * also works for each row after a save has returned to UserInfo.
     */
    private void open(int id, Class<?> screen) {
        host.top().findViewById(id).performClick();
        host.run(300);
        assertTrue(screen.isInstance(host.top()));
    }

    /**
     * Returns the shown text of a UserInfoItem row on the top screen. If the id names any other
     * kind of view, the cast throws a ClassCastException.
     */
    private String item(int id) {
        return ((UserInfoItem) host.top().findViewById(id)).getText();
    }

    /** A new nickname and signature show on the profile, on the Mine tab and on my page. */
    @Test
    public void nicknameAndSignatureShowOnMineTab() throws Exception {
        Main main = openProfile();
        open(R.id.userinfo_nickname, Edit.class);
        ((EditText) host.top().findViewById(R.id.edit_content)).setText("山野行者");
        host.top().findViewById(R.id.edit_save).performClick();
        host.run(800);
        assertTrue(host.top() instanceof UserInfo);
        assertEquals("山野行者", item(R.id.userinfo_nickname));
        assertEquals("山野行者", me.get("nickname"));

        open(R.id.userinfo_signture, UserInfoSignture.class);
        ((EditText) host.top().findViewById(R.id.signture_edit)).setText("走在路上");
        host.top().findViewById(R.id.signture_save).performClick();
        host.run(800);
        assertTrue(host.top() instanceof UserInfo);
        assertEquals("走在路上", item(R.id.userinfo_signture));
        assertEquals("走在路上", me.get("signature"));

        // Leaving UserInfo must bring back Main, whose Mine tab should now show both new values.
        host.top().findViewById(R.id.userinfo_back).performClick();
        host.run(800);
        assertTrue(host.top() instanceof Main);
        assertEquals("山野行者", ((TextView) main.findViewById(R.id.mine_title)).getText().toString());
        assertEquals("走在路上", ((TextView) main.findViewById(R.id.mine_tab_signture)).getText().toString());

        // Opens user 101's own personal page from main and checks that it shows the same two
        // values.
        AppNavigator.startPersonalPage(main, 101);
        host.run(1000);
        assertTrue(host.top() instanceof PersonalPageNew);
        assertEquals("山野行者", ((TextView) host.top().findViewById(R.id.nickname)).getText().toString());
        assertEquals("走在路上", ((TextView) host.top().findViewById(R.id.signture)).getText().toString());
    }

    /** Sex, birthday, area and hobbies chosen on their screens show on the profile. */
    @Test
    public void sexBirthdayAreaAndHobbiesShowOnProfile() throws Exception {
        openProfile();
        open(R.id.userinfo_sex, SexEdit.class);
        // The female option is pressed with raw touch events rather than performClick.
        touch(host.top().findViewById(R.id.sex_female_container));
        ((CommonTopLayout) host.top().findViewById(R.id.toplayout)).getmRightBtn().performClick();
        host.run(800);
        assertTrue(host.top() instanceof UserInfo);
        assertEquals("女", item(R.id.userinfo_sex));
        // The backend stores female as 0, while the row shows 女.
        assertEquals(0, me.get("sex"));

        open(R.id.userinfo_birthday, Birthday.class);
        ((DatePicker) host.top().findViewById(R.id.birthday_date)).updateDate(1990, 4, 20);
        host.top().findViewById(R.id.birthday_save).performClick();
        host.run(800);
        assertTrue(host.top() instanceof UserInfo);
        java.util.Calendar c = java.util.Calendar.getInstance();
        // The birthday is stored as epoch milliseconds and is read back here through a Calendar in
        // the default time zone.
        c.setTimeInMillis((Long) me.get("birthday"));
        assertEquals(1990, c.get(java.util.Calendar.YEAR));
        assertEquals(4, c.get(java.util.Calendar.MONTH));
        assertEquals(20, c.get(java.util.Calendar.DAY_OF_MONTH));

        open(R.id.userinfo_area, AreaProvince.class);
        // Choosing a province moves on to AreaCity. Choosing a city there saves and returns to
        // UserInfo.
        pick((ListView) host.top().findViewById(R.id.area_list), "浙江");
        host.run(300);
        assertTrue(host.top() instanceof AreaCity);
        pick((ListView) host.top().findViewById(R.id.area_list), "杭州");
        host.run(800);
        assertTrue(host.top() instanceof UserInfo);
        // The row shows the province and city joined by a space, while the check on the record
        // looks only at the city field.
        assertEquals("浙江 杭州", item(R.id.userinfo_area));
        assertEquals("杭州", me.get("city"));

        open(R.id.userinfo_interest_layout, Hobby.class);
        host.run(500);
        GridView grid = (GridView) host.top().findViewById(R.id.interest_container);
        // Each click toggles a label, so 登山 is cleared and 摄影 is added. The expected set therefore
        // holds only if user 101 starts with 徒步 and 登山 chosen.
        label(grid, "登山").performClick();
        label(grid, "摄影").performClick();
        host.top().findViewById(R.id.interest_save).performClick();
        host.run(800);
        assertTrue(host.top() instanceof UserInfo);
        // The hobbies are kept in no set order.
        Set<String> hobbies = new HashSet<>(Arrays.asList("徒步", "摄影"));
        assertEquals(hobbies, new HashSet<>(Arrays.asList(((String) me.get("hobby")).split("-"))));
        // The profile shows hobbies as TextViews in this container. With two chosen, the first two
        // hold them in either order and the third must be hidden.
        ViewGroup shown = (ViewGroup) host.top().findViewById(R.id.userinfo_interest_container);
        assertEquals(hobbies, new HashSet<>(Arrays.asList(((TextView) shown.getChildAt(0)).getText().toString(),
                ((TextView) shown.getChildAt(1)).getText().toString())));
        assertEquals(View.GONE, shown.getChildAt(2).getVisibility());
    }

    /**
     * Scans only the grid's laid-out child views. An unknown name fails the test with an
     * AssertionError that names it.
     */
    private static InterestCheckBoxItem label(GridView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            InterestCheckBoxItem item = (InterestCheckBoxItem) grid.getChildAt(i);
            if (name.equals(item.getLabel().name)) return item;
        }
        throw new AssertionError("no label " + name);
    }

    /**
     * Sends a down and then an up event at (1,1) inside the view, both stamped with the current
     * uptime, so touch handlers run. performClick alone does not call an OnTouchListener.
     */
    private static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * Finds the adapter item equal to text and clicks its row. List positions count header views
     * first, so the adapter index is shifted by getHeaderViewsCount: with one header, item 3 is
     * clicked as position 4. A text that no item matches fails the test.
     */
    private static void pick(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i + list.getHeaderViewsCount(), list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no " + text);
    }
}
