package com.lorroza.app.ui.chat;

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
import com.lorroza.app.ui.lorroza.Search;
import com.lorroza.app.ui.main.Main;
import com.lorroza.app.widget.TabNavigateLayout;
import com.yuntongxun.ecdemo.ui.chatting.model.Conversation;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the chat tests share: a backend and host per test, logging in, and finding and using the chat screens. */
public abstract class ChatScreens {

    protected BackendServer server;
    protected AppHost host;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startBackend();
        host = new AppHost(null);
        // core.AppConfig keeps the preferences of the first application object, so a login of an
        // earlier test would still count.
        com.lorroza.app.AppContext.getInstance().cleanLoginInfo();
    }

    /** Runs the main looper until the condition holds; fails when it doesn't within the cap. */
    protected void waitFor(String what, BooleanSupplier condition) {
        host.waitFor(what, () -> holds(condition));
    }

    /** A condition that throws (e.g. a view not there yet) doesn't hold yet. */
    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (RuntimeException | AssertionError e) {
            return false;
        }
    }

    /** Waits until the screen of the given class is in front and returns it. */
    protected <T> T front(Class<T> type) {
        waitFor(type.getSimpleName() + " in front", () -> type.isInstance(host.top()));
        return type.cast(host.top());
    }

    /** Opens the messages tab of Main, which asks for a login, and logs in with the seed password. */
    protected void logInFromMessagesTab(String phone) {
        host.launch(Main.class, new Intent());
        TabNavigateLayout bar = (TabNavigateLayout) host.top().findViewById(R.id.navigation_container);
        bar.getItem(Main.INDEX_MESSAGE).performClick();
        Login login = front(Login.class);
        ((EditText) login.findViewById(R.id.login_username)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.login_login).performClick();
        front(Main.class);
        waitFor("the conversation tab", () -> conversationList() != null);
    }

    /**
     * From Main's find tab, opens the search, types the code and picks "group" in the drop-down
     * that offers the text as a user, a club or a group code.
     */
    protected Search searchGroupCode(String code) {
        ((TabNavigateLayout) host.top().findViewById(R.id.navigation_container)).getItem(Main.INDEX_FIND).performClick();
        waitFor("the find tab", () -> host.top().findViewById(R.id.find_search) != null);
        host.top().findViewById(R.id.find_search).performClick();
        Search search = front(Search.class);
        ((EditText) search.findViewById(R.id.search_edit)).setText(code);
        waitFor("the search drop-down", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.search_group).performClick();
        return search;
    }

    /** Calls the backend as the given user, the way that user's app would. */
    protected void post(long userId, String path, String... kv) throws Exception {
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

    protected ListView conversationList() {
        for (Fragment f : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof ConversationFg) {
                return ((ConversationFg) f).listView.getListView();
            }
        }
        throw new AssertionError("no conversation tab");
    }

    /** The sessions the conversation list holds, shown or not. */
    protected List<String> sessions() {
        List<String> out = new ArrayList<>();
        ListView list = conversationList();
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof Conversation) out.add(((Conversation) item).getSessionId());
        }
        return out;
    }

    /** The row of the session in the conversation list, once it is there. */
    protected View conversationRow(String sessionId) {
        waitFor("conversation " + sessionId, () -> findConversationRow(sessionId) != null);
        return findConversationRow(sessionId);
    }

    private View findConversationRow(String sessionId) {
        ListView list = conversationList();
        for (int i = 0; i < list.getChildCount(); i++) {
            Object item = list.getItemAtPosition(list.getFirstVisiblePosition() + i);
            if (item instanceof Conversation && sessionId.equals(((Conversation) item).getSessionId())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the conversation's row; what it opens is left to the caller to wait for. */
    protected void open(View row) {
        ListView list = conversationList();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Logs in, waits for the message another user sent, and opens the chat it starts. */
    protected Chatting openChat(String phone, String sessionId) {
        logInFromMessagesTab(phone);
        open(conversationRow(sessionId));
        Chatting chat = front(Chatting.class);
        waitFor("the chat's messages", () -> !texts(chat).isEmpty());
        return chat;
    }

    /** Opens the chat's settings screen, clears the history there, confirms it and presses back to the chat. */
    protected void clearHistoryInSettings(Chatting chat, Class<? extends android.app.Activity> settings) {
        chat.getTopBarView().getRightButton().performClick();
        android.app.Activity setting = front(settings);
        setting.findViewById(R.id.clear).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        setting.onBackPressed();
        front(Chatting.class);
    }

    protected ViewGroup footer(Chatting chat) {
        return (ViewGroup) chat.findViewById(com.yuntongxun.ecdemo.AppResources.Id.nav_footer);
    }

    protected void send(Chatting chat, String text) {
        find(footer(chat), EditText.class).setText(text);
        click(footer(chat), "发送");
    }

    /** Clicks the view under root that shows the text. */
    protected static void click(View root, String text) {
        View v = withText(root, text);
        if (v == null) throw new AssertionError("nothing shows " + text);
        v.performClick();
    }

    /** The view under root that shows the text, or null. */
    protected static View withText(View root, String text) {
        for (View v : all(root)) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        }
        return null;
    }

    /** The row of the list that shows the text, or null. */
    protected static View rowOf(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        return null;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts shown by the chat's message rows, oldest first. */
    protected static List<String> texts(Chatting chat) {
        List<String> out = new ArrayList<>();
        ListView list = chat.mListView;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = (TextView) list.getChildAt(i).findViewById(R.id.content);
            if (content != null) out.add(content.getText().toString());
        }
        return out;
    }

    /** The texts the visible text views under root show, in layout order. */
    protected static List<String> shown(View root) {
        List<String> out = new ArrayList<>();
        for (View v : all(root)) {
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    protected static <T extends View> T find(ViewGroup root, Class<T> type) {
        for (View v : all(root)) if (type.isInstance(v)) return type.cast(v);
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static List<View> all(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }
}
