package com.lorroza.app.ui.lorroza;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;
import backend.Store;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppHost;
import com.lorroza.app.R;
import com.lorroza.app.TestLogin;
import com.lorroza.app.bean.User;
import com.lorroza.core.AppConfig;
import com.lorroza.core.basewidget.XListView;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** What the people and club tests do on screen, as a user would: log in, tap, read lists and popups. */
public class TestScreens {

    /**
     * Starts the backend for a test with the app's stored properties emptied: AppConfig keeps its
     * SharedPreferences in a static field, which would carry a login and caches over from the
     * previous test's application.
     */
    public static BackendServer startBackend() throws Exception {
        Field config = AppConfig.class.getDeclaredField("appConfig");
        config.setAccessible(true);
        config.set(null, null);
        AppContext.getInstance().initLoginInfo();
        return AppHost.startBackend();
    }

    /** Logs a seeded user in the way the Login screen does (password "123456"). */
    public static User login(String phone) throws Exception {
        return TestLogin.login(phone);
    }

    /** Taps a view the user can see and reach. */
    public static void tap(View view) {
        assertNotNull(view);
        assertTrue("not shown: " + view, view.isShown());
        assertTrue("disabled: " + view, view.isEnabled());
        view.performClick();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The view with this id in a popup window on screen, or null when none shows it. */
    public static View popup(int id) throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        for (Object root : (List<?>) views.get(instance)) {
            View found = ((View) root).findViewById(id);
            if (found != null && found.isShown()) return found;
        }
        return null;
    }

    /**
     * In the share dialog on screen, picks the app's moments, types the text and sends it; the app says it
     * is shared. Returns the moment the backend stored (its DynamicEntity fields).
     */
    public static Map<String, Object> shareToMoments(AppHost host, BackendServer server, String text) throws Exception {
        tap(popup(R.id.share_lorroza));
        host.run(300);
        ((EditText) popup(R.id.edit_msg)).setText(text);
        tap(popup(R.id.btn_pos));
        host.run(1000);
        assertEquals("分享成功，您可在动态页看到分享的内容", ShadowToast.getTextOfLatestToast());
        return Store.dynamicOf(server.store.moments.get(0));
    }

    /** The list view itself, also inside an XListView. */
    private static ListView listOf(View list) {
        return list instanceof XListView ? ((XListView) list).getListView() : (ListView) list;
    }

    /** The texts that the list's rows show in the given view. */
    public static String rows(View list, int textId) {
        StringBuilder b = new StringBuilder();
        ListView lv = listOf(list);
        for (int i = 0; i < lv.getChildCount(); i++) {
            TextView t = (TextView) lv.getChildAt(i).findViewById(textId);
            if (t != null) b.append(b.length() == 0 ? "" : ",").append(t.getText().toString().trim());
        }
        return b.toString();
    }

    /** The row showing this text in the given view. */
    public static View row(View list, int textId, String text) {
        ListView lv = listOf(list);
        for (int i = 0; i < lv.getChildCount(); i++) {
            TextView t = (TextView) lv.getChildAt(i).findViewById(textId);
            if (t != null && t.getText().toString().trim().equals(text)) return lv.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + rows(list, textId));
    }

    /** Scrolls the list's item at this index (counted after the header rows) into view and returns its row. */
    public static View showItem(View list, int index) {
        ListView lv = listOf(list);
        int position = lv.getHeaderViewsCount() + index;
        lv.setSelection(position);
        ShadowLooper.idleMainLooper();
        return lv.getChildAt(position - lv.getFirstVisiblePosition());
    }

    /** Taps the list's item at this index (counted after the header rows). */
    public static void tapItem(View list, int index) {
        View row = showItem(list, index);
        ListView lv = listOf(list);
        lv.performItemClick(row, lv.getPositionForView(row), 0);
    }

    /** Taps the row showing this text. */
    public static void tapRow(View list, int textId, String text) {
        View row = row(list, textId, text);
        ListView lv = listOf(list);
        lv.performItemClick(row, lv.getPositionForView(row), 0);
    }
}
