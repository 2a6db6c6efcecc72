// Stand-in for Fresco imagepipeline (shrunk name of DefaultCacheKeyFactory): the disk cache key of a request.
package com.facebook.imagepipeline.d;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.request.b_2;

public class j {

    private static j instance;

    public static synchronized j a() {
        if (instance == null) {
            instance = new j();
        }
        return instance;
    }

    public CacheKey c(b_2 request) {
        return new SimpleCacheKey(request.getSourceUri().toString());
    }
}
