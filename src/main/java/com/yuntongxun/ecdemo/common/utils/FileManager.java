/*
 * Gives the IM cache folder "ecdemo" inside the app's cache directory, and deletes lists of files
 * by path.
 */
package com.yuntongxun.ecdemo.common.utils;

import com.lorroza.core.BaseAppContext;

import java.io.File;
import java.util.List;

/**
 * IM文件目录
 */
public class FileManager {
    /** Folder for images, inside getCacheDir(). */
    public static final String IMAGE_PATH = "image";

    public static File getCacheDir() {
        // Only builds the path; the folder is not created here, so writers must call mkdirs first.
        return new File(BaseAppContext.getInstance().getCacheDir(), "ecdemo");
    }

    public static void deleteFiles(List<String> paths) {
        for (String path : paths) {
            if (path != null) {
                // The result of delete is ignored, so a missing or locked file is silently
                // skipped.
                new File(path).delete();
            }
        }
    }
}
