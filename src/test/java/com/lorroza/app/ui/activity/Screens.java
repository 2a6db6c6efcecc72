package com.lorroza.app.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basewidget.XListView;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Finds views on a screen the way a user sees them: by their text. */
public final class Screens {
    private Screens() {
    }

    /** The first shown TextView under root whose text is the given one. */
    public static TextView text(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = text(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The rows of a list screen's list (R.id.listview). */
    public static <T> List<T> rows(Activity screen) {
        return rows(((XListView) screen.findViewById(R.id.listview)).getAdapter());
    }

    /** The data rows of an adapter, headers and footers left out. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> rows(ListAdapter a) {
        List<T> out = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) {
            if (a.getItem(i) instanceof Entity) out.add((T) a.getItem(i));
        }
        return out;
    }

    /** How many POSTs the app has sent to the url (ApiHttpClient logs each with the url as its tag). */
    public static int posts(String url) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(url)) if (item.msg.startsWith(" POST ")) n++;
        return n;
    }

    /** The first view under root whose tag is of the given type and passes the check. */
    public static <T> View tagged(View root, Class<T> type, java.util.function.Predicate<T> check) {
        if (type.isInstance(root.getTag()) && check.test(type.cast(root.getTag()))) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = tagged(g.getChildAt(i), type, check);
                if (v != null) return v;
            }
        }
        return null;
    }
}
