package com.lorroza.app.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.yuntongxun.ecdemo.common.utils.FileManager;

import java.io.File;

/**
 * Makes smaller JPEG copies of pictures before they are uploaded.
 */
public class ImageCompressor {

    /** Longest side of a compressed picture, in pixels. */
    private static final int MAX_SIDE = 1280;

    private final Context context;

    public ImageCompressor(Context context) {
        this.context = context;
    }

    /**
     * A new empty file in the post picture cache directory.
     */
    public static File createTempImageFile(Context context) {
        File dir = FileManager.getCacheDir();
        dir.mkdirs();
        return new File(dir, "tmp_" + System.currentTimeMillis() + "_" + System.nanoTime() + ".jpg");
    }

    /**
     * Decodes the picture at path scaled down by a power of two until its longest side is at most
     * MAX_SIDE, and writes it to a new temp file. Returns null if the picture cannot be decoded or
     * written.
     */
    public File compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        File file = createTempImageFile(context);
        boolean saved = ImageFileUtils.saveBitmapToFile(bitmap, file.getAbsolutePath());
        bitmap.recycle();
        return saved ? file : null;
    }
}
