// Stand-in for Fresco cache (CacheKey): a key for a cache entry, told apart by equals and hashCode.
package com.facebook.cache.common;

public interface CacheKey {

    String toString();

    boolean equals(Object o);

    int hashCode();
}
