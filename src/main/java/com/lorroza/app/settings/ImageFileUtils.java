package com.lorroza.app.settings;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.yuntongxun.ecdemo.common.utils.FileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files for pictures being posted. They live in the cache directory that DynamicPost empties
 * after a successful post.
 */
public class ImageFileUtils {

    /**
     * A new, not yet existing file path for a picture, e.g. the camera's output.
     */
    public static String newPostPicturePath() {
        File dir = FileManager.getCacheDir();
        dir.mkdirs();
        return new File(dir, "post_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /**
     * Adds the local picture's size to its uploaded url as "#<width>x<height>", the form
     * DynamicView reads, e.g. "http://img/a.jpg#400x300". An unreadable file leaves the url as it is.
     */
    public static String appendImageSize(String localPath, String url) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localPath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return url;
        }
        return url + "#" + options.outWidth + "x" + options.outHeight;
    }

    /**
     * Writes the bitmap as a JPEG to path.
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, String path) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
