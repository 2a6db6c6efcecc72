package com.lorroza.app.ui.dynamic;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorroza.app.AppContext;
import com.lorroza.app.TestLogin;


import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** What the moments tests share: logging in through the app's own login call, and reading what a screen shows. */
final class MomentScreens {
    private MomentScreens() {
    }

    /** Logs in as the Login screen does: AppContext.loginVerify, then saveLoginInfo on success. */
    static void login(String phone) throws Exception {
        TestLogin.login(phone);
    }

    /** The shown views of this type on the activity's window, in screen order, after a layout pass. */
    static <T extends View> List<T> views(Activity a, Class<T> type) {
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 4000);
        List<T> out = new ArrayList<>();
        collect(decor, type, out);
        return out;
    }

    /** The texts of the shown text views with this id. */
    static List<String> texts(Activity a, int id) {
        List<String> out = new ArrayList<>();
        for (TextView t : views(a, TextView.class)) if (t.getId() == id) out.add(t.getText().toString());
        return out;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v) && v.isShown()) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }
}
