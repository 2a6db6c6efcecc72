// Stand-in for Fresco cache (shrunk name of DiskStorage): files kept under one id each.
package com.facebook.b.b;

import com.facebook.binaryresource.FileBinaryResource;

import java.io.IOException;

public interface e {

    /** The entry for resourceId, or null when there is none. */
    FileBinaryResource a(String resourceId);

    FileBinaryResource a(String resourceId, byte[] data) throws IOException;

    /** Deletes the least recently used entries until the total size is at most maxSize bytes. */
    void b(long maxSize);
}
