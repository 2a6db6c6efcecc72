// Stand-in for Fresco cache (CacheEventListener): no cache events are reported here.
package com.facebook.cache.common;

public interface CacheEventListener {
}
