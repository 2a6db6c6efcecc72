package com.yuntongxun.ecdemo.common.dialog;

import android.content.Context;

/**
 * 等待对话框 showing a string resource as its message.
 */
public class ProgressDialog extends android.app.ProgressDialog {

    public ProgressDialog(Context context, int messageId) {
        super(context);
        setMessage(context.getString(messageId));
        setCancelable(false);
    }
}
