// Stand-in for Fresco cache (shrunk name of NoOpCacheErrorLogger).
package com.facebook.b.a;

public class d implements a_2 {

    private static d instance;

    public static synchronized d a() {
        if (instance == null) {
            instance = new d();
        }
        return instance;
    }

    @Override
    public void a(a_3 category, Class<?> cls, String message, Throwable throwable) {
    }
}
