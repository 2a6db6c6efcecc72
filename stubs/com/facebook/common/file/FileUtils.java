// Stand-in for Fresco fbcore (FileUtils): directory creation.
package com.facebook.common.file;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    public static void mkdirs(File directory) throws CreateDirectoryException {
        if (directory.exists()) {
            if (directory.isDirectory()) {
                return;
            }
            if (!directory.delete()) {
                // No cause is attached here, while Fresco gives a FileDeleteException as the
                // cause.
                throw new CreateDirectoryException(directory.getAbsolutePath());
            }
        }
        if (!directory.mkdirs() && !directory.isDirectory()) {
            throw new CreateDirectoryException(directory.getAbsolutePath());
        }
    }

    public static class CreateDirectoryException extends IOException {

        public CreateDirectoryException(String message) {
            super(message);
        }
    }
}
