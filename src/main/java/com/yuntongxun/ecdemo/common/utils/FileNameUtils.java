package com.yuntongxun.ecdemo.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件名工具
 */
public class FileNameUtils {

    /**
     * The part after the last '/', or null for a null path.
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Copies the image the intent points at into the folder dir under FileManager.getCacheDir() and
     * returns the copy's path; null when the intent has no image or it cannot be read.
     */
    public static String getImagePath(Context context, Intent data, String dir) {
        if (data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        File folder = new File(FileManager.getCacheDir(), dir);
        folder.mkdirs();
        String name = getFileName(uri.getPath());
        File out = new File(folder, System.currentTimeMillis() + "_" + name);
        InputStream in = null;
        OutputStream os = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            Logger.error(e.toString());
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (os != null) os.close();
            } catch (IOException e) {
                Logger.error(e.toString());
            }
        }
    }

    /**
     * The number in value, or defaultValue when value is not a whole number.
     */
    public static int parseInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
