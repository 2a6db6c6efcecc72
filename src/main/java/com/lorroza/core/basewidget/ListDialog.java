/*
 * Wraps an AlertDialog.Builder preloaded with the item list. The listener can be set before or
 * after construction, because the builder's callback reads the field only when an item is clicked;
 * if none is set, a click does nothing extra.
 */
package com.lorroza.core.basewidget;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 列表选择对话框：点击一项后关闭，并回调该项的下标
 */
public class ListDialog {

    private final android.app.AlertDialog.Builder builder;
    private OnDialogItemClickListener onDialogItemClickListener;

    public ListDialog(Context context, String[] items) {
        builder = new android.app.AlertDialog.Builder(context);
        // which is the zero-based index into items. AlertDialog dismisses the dialog itself after
        // an item click.
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (onDialogItemClickListener != null) {
                    onDialogItemClickListener.onDialogItemClick(dialog, which);
                }
            }
        });
    }

    public void setTitle(String title) {
        builder.setTitle(title);
    }

    public void setOnDialogItemClickListener(OnDialogItemClickListener listener) {
        this.onDialogItemClickListener = listener;
    }

    public void show() {
        // Each call creates and shows a new dialog from the same builder, so a title set later
        // applies only to later calls.
        builder.show();
    }

    public interface OnDialogItemClickListener {
        void onDialogItemClick(DialogInterface dialog, int which);
    }
}
