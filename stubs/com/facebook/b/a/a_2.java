// Stand-in for Fresco cache (shrunk name of CacheErrorLogger and its category enum).
package com.facebook.b.a;

public interface a_2 {

    void a(a_3 category, Class<?> cls, String message, Throwable throwable);

    enum a_3 {
        WRITE_CREATE_DIR,
        WRITE_FILE
    }
}
