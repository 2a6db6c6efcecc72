// Stand-in for Fresco fbcore (shrunk name of FLog): verbose log with one format argument.
package com.facebook.c.f;

import android.util.Log;

public class a_2 {

    public static void b(Class<?> cls, String format, Object arg) {
        Log.v(cls.getSimpleName(), String.format(format, arg));
    }
}
