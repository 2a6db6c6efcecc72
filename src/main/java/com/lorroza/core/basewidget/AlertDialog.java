/*
 * Wraps a MaterialDialog in a chainable builder: the constructor creates the dialog once, and
 * every setter forwards to it and returns this, so calls can be chained before show(). The dialog
 * starts with a fixed default title, an empty message, and cancellation enabled both by back and
 * by touching outside. The two button setters wrap the caller's listener so that the dialog
 * dismisses itself after the callback runs.
 */
package com.lorroza.core.basewidget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertDialog {
    private MaterialDialog dialog;

    private Context context;

    public AlertDialog(Context context) {
        this.context = context;
        builder();
    }

    /**
     * Creates the dialog only when the field is still null, so a repeated call keeps any title,
     * message or buttons already set. The constructor calls this, so every setter below finds a
     * non-null dialog.
     */
    public AlertDialog builder() {
        if (dialog == null) {
            dialog = new MaterialDialog(context);
            dialog.setTitle("提示");
            dialog.setMessage("");
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
        }
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setTitle(String title) {
        dialog.setTitle(title);
        return this;
    }

    public AlertDialog setMessage(String message) {
        dialog.setMessage(message);
        return this;
    }

    public AlertDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {

        // The wrapper runs the caller's listener first and then always dismisses, even when the
        // listener is null, so a positive button never leaves the dialog open.
        dialog.setPositiveButton(text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public AlertDialog setContentView(View view) {
        dialog.setContentView(view);
        return this;
    }

    public AlertDialog setView(View view) {
        dialog.setView(view);
        return this;
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {

        // Same wrapping as the positive button: the optional callback runs, then the dialog is
        // dismissed.
        dialog.setNegativeButton(text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });

        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public AlertDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
