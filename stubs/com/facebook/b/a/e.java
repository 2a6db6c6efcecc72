// Stand-in for Fresco cache (shrunk name of NoOpCacheEventListener).
package com.facebook.b.a;

public class e implements b_2 {

    private static e instance;

    public static synchronized e f() {
        if (instance == null) {
            instance = new e();
        }
        return instance;
    }
}
