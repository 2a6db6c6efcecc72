/*
 * Puts plain text on the system clipboard as its primary clip, replacing whatever was there.
 */
package com.yuntongxun.ecdemo.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板
 */
public class ClipboardHelper {

    public static void copy(Context context, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // label is the description shown for the clip; only text is pasted.
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
    }
}
