// Stand-in for Fresco cache (shrunk name of DiskStorageSupplier).
package com.facebook.b.b;

import java.io.IOException;

public interface g {
    e a() throws IOException;
}
