// Stand-in for Fresco fbcore (shrunk name of FileBinaryResource): a cached entry kept in a file.
package com.facebook.a;

import java.io.File;

public class b_2 {

    private final File file;

    public b_2(File file) {
        this.file = file;
    }

    public File c() {
        return file;
    }
}
