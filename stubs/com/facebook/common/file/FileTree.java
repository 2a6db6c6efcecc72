// Stand-in for Fresco fbcore (FileTree): deletes a directory with everything in it.
package com.facebook.common.file;

import java.io.File;

public class FileTree {

    public static boolean deleteRecursively(File directory) {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteRecursively(file);
                } else {
                    file.delete();
                }
            }
        }
        return directory.delete();
    }
}
