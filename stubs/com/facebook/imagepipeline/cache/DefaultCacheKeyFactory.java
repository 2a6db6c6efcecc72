// Stand-in for Fresco imagepipeline (DefaultCacheKeyFactory): the disk cache key of a request.
package com.facebook.imagepipeline.cache;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.request.ImageRequest;

public class DefaultCacheKeyFactory {

    private static DefaultCacheKeyFactory instance;

    public static synchronized DefaultCacheKeyFactory getInstance() {
        if (instance == null) {
            instance = new DefaultCacheKeyFactory();
        }
        return instance;
    }

    public CacheKey getEncodedCacheKey(ImageRequest request) {
        return new SimpleCacheKey(request.getSourceUri().toString());
    }
}
