// Stand-in for Fresco fbcore (FLog): debug log with one format argument.
package com.facebook.common.logging;

import android.util.Log;

public class FLog {

    public static void d(Class<?> cls, String format, Object arg) {
        Log.d(cls.getSimpleName(), String.format(format, arg));
    }
}
