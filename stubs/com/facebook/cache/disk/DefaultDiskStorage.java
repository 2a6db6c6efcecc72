// Stand-in for Fresco cache (DefaultDiskStorage): one file per entry in a per-version directory.
package com.facebook.cache.disk;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheErrorLogger;
import com.facebook.common.file.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Unlike Fresco, which spreads entries over hashed shard subdirectories, this stub keeps every
 * file in one flat v<version> directory.
 */
public class DefaultDiskStorage implements DiskStorage {

    private final File directory;
    private final CacheErrorLogger errorLogger;

    public DefaultDiskStorage(File rootDirectory, int version, CacheErrorLogger cacheErrorLogger) {
        this.directory = new File(rootDirectory, "v" + version);
        this.errorLogger = cacheErrorLogger;
    }

    private File file(String resourceId) {
        return new File(directory, resourceId + ".cnt");
    }

    @Override
    public FileBinaryResource getResource(String resourceId) {
        File file = file(resourceId);
        if (!file.exists()) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        return new FileBinaryResource(file);
    }

    @Override
    public FileBinaryResource insert(String resourceId, byte[] data) throws IOException {
        try {
            FileUtils.mkdirs(directory);
        } catch (IOException e) {
            errorLogger.logError(CacheErrorLogger.CacheErrorCategory.WRITE_CREATE_DIR, DefaultDiskStorage.class, "insert", e);
            throw e;
        }
        File file = file(resourceId);
        File temp = new File(directory, resourceId + ".tmp");
        try {
            FileOutputStream out = new FileOutputStream(temp);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            if (!temp.renameTo(file)) {
                throw new IOException("cannot rename " + temp + " to " + file);
            }
        } catch (IOException e) {
            temp.delete();
            errorLogger.logError(CacheErrorLogger.CacheErrorCategory.GENERIC_IO, DefaultDiskStorage.class, "insert", e);
            throw e;
        }
        return new FileBinaryResource(file);
    }

    /**
     * Fresco's DiskStorage has no such method and leaves eviction to DiskStorageCache; here the
     * oldest-modified files in the directory are deleted directly.
     */
    @Override
    public void evictAboveSize(long maxSize) {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                return Long.compare(lhs.lastModified(), rhs.lastModified());
            }
        });
        for (int i = 0; i < files.length && total > maxSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}
