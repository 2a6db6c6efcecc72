// Stand-in for Fresco cache (DiskStorage): files kept under one id each.
package com.facebook.cache.disk;

import com.facebook.binaryresource.FileBinaryResource;

import java.io.IOException;

public interface DiskStorage {

    /** The entry for resourceId, or null when there is none. */
    FileBinaryResource getResource(String resourceId);

    FileBinaryResource insert(String resourceId, byte[] data) throws IOException;

    /** Deletes the least recently used entries until the total size is at most maxSize bytes. */
    void evictAboveSize(long maxSize);
}
