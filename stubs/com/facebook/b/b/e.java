// Stand-in for Fresco cache (shrunk name of DiskStorage): files kept under one id each.
package com.facebook.b.b;

import java.io.IOException;

public interface e {

    /** The entry for resourceId, or null when there is none. */
    com.facebook.a.b_2 a(String resourceId);

    com.facebook.a.b_2 a(String resourceId, byte[] data) throws IOException;

    /** Deletes the least recently used entries until the total size is at most maxSize bytes. */
    void b(long maxSize);
}
