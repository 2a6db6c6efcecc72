/*
 * Thin wrappers over android.util.Log. Tags are either the fixed "ECDemo" or "ECDemo." followed by
 * a class's simple name. Some methods are aliases: tagOf equals getTag, and log equals debug(tag,
 * msg).
 */
package com.yuntongxun.ecdemo.common.utils;

import android.util.Log;

/**
 * IM日志
 */
public class Logger {
    private static final String TAG = "ECDemo";

    public static String getTag(Class<?> cls) {
        // For example, getTag(ClientUser.class) gives "ECDemo.ClientUser".
        return TAG + "." + cls.getSimpleName();
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.e(TAG, String.valueOf(msg));
    }

    public static String tagOf(Class<?> cls) {
        return getTag(cls);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
