// Stand-in for Fresco cache (NoOpCacheErrorLogger).
package com.facebook.cache.common;

public class NoOpCacheErrorLogger implements CacheErrorLogger {

    private static NoOpCacheErrorLogger instance;

    public static synchronized NoOpCacheErrorLogger getInstance() {
        if (instance == null) {
            instance = new NoOpCacheErrorLogger();
        }
        return instance;
    }

    @Override
    public void logError(CacheErrorCategory category, Class<?> cls, String message, Throwable throwable) {
    }
}
