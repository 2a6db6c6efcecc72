package com.lorroza.app.settings;

import java.io.File;

public class FileUtils {

    /**
     * Deletes the directory with everything in it. Returns false when it did not exist or could
     * not be deleted completely.
     */
    public static boolean deleteDirectory(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            return false;
        }
        boolean deleted = true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleted &= delete(child);
            }
        }
        return file.delete() && deleted;
    }
}
