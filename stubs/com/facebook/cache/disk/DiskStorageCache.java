// Stand-in for Fresco cache (DiskStorageCache): the main disk cache, entries named by a hash of the cache key.
package com.facebook.cache.disk;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DiskStorageCache {

    private final DiskStorageSupplier storageSupplier;
    private final long maxSize;

    public DiskStorageCache(DiskStorageSupplier storageSupplier, long maxSize) {
        this.storageSupplier = storageSupplier;
        this.maxSize = maxSize;
    }

    /** The cached file for key, or null when it is not on disk. */
    public FileBinaryResource getResource(CacheKey key) throws IOException {
        return storageSupplier.get().getResource(resourceId(key));
    }

    public synchronized FileBinaryResource insert(CacheKey key, byte[] data) throws IOException {
        DiskStorage storage = storageSupplier.get();
        FileBinaryResource resource = storage.insert(resourceId(key), data);
        storage.evictAboveSize(maxSize);
        return resource;
    }

    private static String resourceId(CacheKey key) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-1").digest(key.toString().getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
