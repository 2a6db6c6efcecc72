package com.lorroza.app.ui.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lorroza.app.AppHost;
import com.lorroza.app.R;
import com.lorroza.app.TestLogin;
import com.lorroza.app.ui.activity.ActivityDetailLocal;
import com.lorroza.app.ui.main.Main;
import com.lorroza.app.widget.TabNavigateLayout;
import com.lorroza.core.basewidget.XListView;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** Steps the sign-up, pay and order tests share: logging in and reaching screens as a user would. */
public class OrderScreens {

    /** Logs a seeded user in through the app's own login call, as the Login screen does. */
    public static void login(String phone) throws Exception {
        TestLogin.login(phone);
    }

    /** Opens Main on the Mine tab and taps the given entry (an order tab, or the participants). */
    public static void openFromMine(AppHost host, int entryId) {
        Main main = host.launch(Main.class, new Intent());
        host.run(300);
        ((TabNavigateLayout) main.findViewById(R.id.navigation_container)).setCurrentItem(Main.INDEX_MINE);
        host.run(800);
        main.findViewById(entryId).performClick();
        host.run(1200);
    }

    /** Opens an activity's detail and taps its sign-up button. */
    public static void signUpFromDetail(AppHost host, int activityId) {
        host.launch(ActivityDetailLocal.class, new Intent().putExtra("activity_id", activityId));
        host.run(1200);
        host.top().findViewById(R.id.register).performClick();
        host.run(800);
    }

    /** On the sign-up screen, picks the named participants from the people list and confirms. */
    public static void addParticipants(AppHost host, String... names) {
        host.top().findViewById(R.id.activity_regist_add_people).performClick();
        host.run(800);
        ListView people = (ListView) host.top().findViewById(R.id.choose_people_list);
        for (String name : names) tapRow(people, R.id.choose_people_item_name, name);
        host.top().findViewById(R.id.choose_people_ok).performClick();
        host.run(500);
    }

    /** Taps the positive button of the dialog shown last. */
    public static void confirmDialog(AppHost host) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(1000);
    }

    /** The rows the Order screen's page of the given status (-1 all, 0, 1, 2, 4) shows now. */
    public static ListView orderList(Order order, int status) {
        for (Fragment f : order.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFg && f.getArguments().getInt("status") == status) {
                return ((XListView) f.getView().findViewById(R.id.listview)).getListView();
            }
        }
        throw new AssertionError("no order page of status " + status);
    }

    /** Every row of the list as the list draws it (rows off screen included). */
    public static java.util.List<View> rows(ListView list) {
        java.util.List<View> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(list.getAdapter().getView(i, null, list));
        return out;
    }

    /** The position of the row whose text view of the given id reads the text, or -1. */
    public static int position(ListView list, int textId, String value) {
        java.util.List<View> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            View t = rows.get(i).findViewById(textId);
            if (t instanceof TextView && value.equals(((TextView) t).getText().toString())) return i;
        }
        return -1;
    }

    /** The order row showing the activity title, or null. */
    public static View orderRow(ListView list, String title) {
        int i = position(list, R.id.order_activity_name, title);
        return i < 0 ? null : rows(list).get(i);
    }

    /** Taps the row whose text view of the given id reads the text (an order, a participant). */
    public static void tapRow(ListView list, int textId, String value) {
        int i = position(list, textId, value);
        if (i < 0) throw new AssertionError("no row " + value);
        list.performItemClick(rows(list).get(i), i, list.getAdapter().getItemId(i));
    }

    /** Opens the order detail from the row of the activity. */
    public static void openRow(AppHost host, ListView list, String title) {
        tapRow(list, R.id.order_activity_name, title);
        host.run(1200);
    }

    /** The texts of the views with the given id in the list's rows, in order. */
    public static java.util.List<String> texts(ListView list, int id) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (View row : rows(list)) {
            View t = row.findViewById(id);
            if (t instanceof TextView) out.add(((TextView) t).getText().toString());
        }
        return out;
    }

    public static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the views with the given id under the group, in order. */
    public static java.util.List<String> texts(ViewGroup group, int id) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View t = group.getChildAt(i).findViewById(id);
            if (t != null) out.add(((TextView) t).getText().toString());
        }
        return out;
    }
}
