// Stand-in for Fresco cache (CacheErrorLogger and its category enum).
package com.facebook.cache.common;

public interface CacheErrorLogger {

    void logError(CacheErrorCategory category, Class<?> cls, String message, Throwable throwable);

    enum CacheErrorCategory {
        WRITE_CREATE_DIR,
        GENERIC_IO
    }
}
