/*
 * Wraps one AlertDialog created up front, which the setters change directly. Button listeners are
 * only stored by the setters and attached in show(), once the buttons exist, so a click runs the
 * stored View listener instead of the framework handler that dismisses. A button set with a null
 * listener keeps the framework handler and closes the dialog when clicked.
 */
package com.lorroza.core.basewidget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 提示对话框：标题、信息、自定义内容和两个按钮。
 * 点击按钮只调用对应的监听，不会自动关闭，需要时由调用方 dismiss()。
 */
public class MaterialDialog {

    private final android.app.AlertDialog dialog;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    public MaterialDialog(Context context) {
        // create() builds the dialog without showing it, so the setters can still change it.
        dialog = new android.app.AlertDialog.Builder(context).create();
    }

    public void setTitle(String title) {
        dialog.setTitle(title);
    }

    public void setMessage(String message) {
        dialog.setMessage(message);
    }

    /**
     * 在信息下方显示自定义视图
     */
    public void setView(View view) {
        dialog.setView(view);
    }

    /**
     * 用自定义视图代替信息
     */
    public void setContentView(View view) {
        // Clearing the message leaves the custom view as the only content.
        dialog.setMessage(null);
        dialog.setView(view);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveListener = listener;
        // The null framework listener still gives the button its label; the stored View listener
        // replaces the click handling in show().
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, (DialogInterface.OnClickListener) null);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeListener = listener;
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, (DialogInterface.OnClickListener) null);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public void show() {
        dialog.show();
        // 按钮在 show() 之后才存在；换成自己的监听，点击时不自动关闭
        if (positiveListener != null) {
            shown(dialog.getButton(DialogInterface.BUTTON_POSITIVE)).setOnClickListener(positiveListener);
        }
        // Calling show() again attaches the same stored listeners to the buttons again.
        if (negativeListener != null) {
            shown(dialog.getButton(DialogInterface.BUTTON_NEGATIVE)).setOnClickListener(negativeListener);
        }
    }

    /**
     * AlertDialog 隐藏标签为空的按钮（都为空时连按钮栏）；设置过的按钮照样显示，标签不变
     */
    private static View shown(View button) {
        // Walks from the button up through each parent that is a View, making every one visible,
        // so a hidden button panel shows too. Stops at the first parent that is not a View.
        for (View v = button; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            v.setVisibility(View.VISIBLE);
        }
        return button;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
