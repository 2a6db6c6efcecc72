package com.lorroza.app.ui.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppHost;
import com.lorroza.app.widget.EditLayout;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** What the account tests do on a screen: type, read, wait for the server's answer, answer a dialog. */
public class Screens {

    /** Types into an EditText or an EditLayout, as a user would (the text watchers run). */
    public static void type(Activity a, int id, String text) {
        View v = a.findViewById(id);
        if (v instanceof EditLayout) {
            ((EditLayout) v).setText(text);
        } else {
            ((EditText) v).setText(text);
        }
    }

    public static String text(Activity a, int id) {
        View v = a.findViewById(id);
        return v instanceof EditLayout ? ((EditLayout) v).getText() : ((TextView) v).getText().toString();
    }

    /** Runs the looper until the condition holds (the backend answers on other threads); fails after 10 s. */
    public static void waitFor(AppHost host, BooleanSupplier condition) {
        host.waitFor("the screen", condition);
    }

    /** Taps the view and returns the text of the toast that follows. */
    public static String toastAfterTap(AppHost host, Activity a, int id) {
        ShadowToast.reset();
        a.findViewById(id).performClick();
        waitFor(host, () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast().toString();
    }

    /** The message of the dialog on screen, or null. */
    public static String dialogMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null || !d.isShowing() ? null : shadowOf(d).getMessage().toString();
    }

    public static void pressDialogButton(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
    }

    /** Presses the dialog's confirm button and returns the text of the toast that follows. */
    public static String toastAfterConfirm(AppHost host) {
        ShadowToast.reset();
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(host, () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast().toString();
    }
}
