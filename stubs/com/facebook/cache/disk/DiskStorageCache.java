// Stand-in for Fresco cache (DiskStorageCache): the main disk cache, entries named by a hash of the cache key.
package com.facebook.cache.disk;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.b.a.c_2;
import com.facebook.b.b.e;
import com.facebook.b.b.g;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DiskStorageCache {

    private final g storageSupplier;
    private final long maxSize;

    public DiskStorageCache(g storageSupplier, long maxSize) {
        this.storageSupplier = storageSupplier;
        this.maxSize = maxSize;
    }

    /** The cached file for key, or null when it is not on disk. */
    public FileBinaryResource a(c_2 key) throws IOException {
        return storageSupplier.a().a(resourceId(key));
    }

    public synchronized FileBinaryResource insert(c_2 key, byte[] data) throws IOException {
        e storage = storageSupplier.a();
        FileBinaryResource resource = storage.a(resourceId(key), data);
        storage.b(maxSize);
        return resource;
    }

    private static String resourceId(c_2 key) {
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
