// Stand-in for Fresco fbcore (shrunk name of NoOpDiskTrimmableRegistry).
package com.facebook.c.b;

public class c_2 implements b_2 {

    private static c_2 instance;

    public static synchronized c_2 a() {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }
}
