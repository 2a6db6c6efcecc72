/*
 * Thin wrapper over android.util.Log. String.valueOf makes a null message log as the text "null"
 * instead of passing null on.
 */
package com.lorroza.core.baseutils;

/**
 * 日志工具，转发到 android.util.Log
 */
public class Log {

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
