// Stand-in for Fresco (FileBinaryResource): a cached entry kept in a file.
package com.facebook.binaryresource;

import java.io.File;

public class FileBinaryResource {

    private final File file;

    public FileBinaryResource(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
