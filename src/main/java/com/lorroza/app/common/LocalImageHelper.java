/*
 * Process-wide singleton holding the device's images grouped by album, the images the user has
 * picked, and the last camera output path. initImage queries MediaStore, rebuilds folderMap on
 * each call and sets inited. The map and the checked list are handed out directly rather than
 * copied, so every caller reads and changes the same objects.
 */
package com.lorroza.app.common;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地图片：按相册分组的设备图片（MediaStore）、已选图片和拍照路径
 */
public class LocalImageHelper {

    private static LocalImageHelper instance;

    /**
     * LinkedHashMap keeps albums in the order they are first met, and rows arrive newest first, so
     * the album holding the newest image comes first.
     */
    private final Map<String, List<LocalFile>> folderMap = new LinkedHashMap<String, List<LocalFile>>();
    private final List<LocalFile> checkedItems = new ArrayList<LocalFile>();
    private int currentSize;
    private String cameraImgPath;
    private boolean resultOk;
    private boolean inited;

    /**
     * synchronized so two threads calling it for the first time cannot create two instances.
     */
    public static synchronized LocalImageHelper getInstance() {
        if (instance == null) {
            instance = new LocalImageHelper();
        }
        return instance;
    }

    /**
     * 读取设备图片，按相册名分组，新图在前
     */
    public synchronized void initImage(Context context) {
        // Clearing first makes a repeated call rebuild the map instead of adding duplicate
        // entries.
        folderMap.clear();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.ORIENTATION};
        // The cursor columns are read by position: 0 is _ID, 1 the album name, 2 the orientation,
        // in the order of columns.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // The content URI built from _ID is used as both the thumbnail and the
                    // original URI.
                    Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                    LocalFile file = new LocalFile();
                    file.setThumbnailUri(uri.toString());
                    file.setOriginalUri(uri.toString());
                    file.setOrientation(cursor.getInt(2));
                    String folder = cursor.getString(1);
                    List<LocalFile> files = folderMap.get(folder);
                    if (files == null) {
                        files = new ArrayList<LocalFile>();
                        // The album name may be null; LinkedHashMap accepts a null key, so such
                        // images share one group.
                        folderMap.put(folder, files);
                    }
                    files.add(file);
                }
            } finally {
                cursor.close();
            }
        }
        // inited becomes true even when the query returned no cursor, in which case folderMap
        // stays empty.
        inited = true;
    }

    public boolean isInited() {
        return inited;
    }

    public Map<String, List<LocalFile>> getFolderMap() {
        return folderMap;
    }

    public List<LocalFile> getFolder(String folderName) {
        return folderMap.get(folderName);
    }

    public List<LocalFile> getCheckedItems() {
        return checkedItems;
    }

    /**
     * 此前已选的图片数
     */
    public int getCurrentSize() {
        return currentSize;
    }

    public boolean isResultOk() {
        return resultOk;
    }

    public void setResultOk(boolean resultOk) {
        this.resultOk = resultOk;
    }

    /**
     * 生成拍照保存路径并记下
     */
    public String setCameraImgPath() {
        // mkdirs creates DCIM/Camera if it is missing, and its result is not checked.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        // The file name is the current time in milliseconds plus ".jpg", so two calls in the same
        // millisecond give the same path.
        cameraImgPath = new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
        return cameraImgPath;
    }

    public String getCameraImgPath() {
        return cameraImgPath;
    }

    /**
     * initImage sets both URIs to the same content URI; orientation is the MediaStore rotation in
     * degrees.
     */
    public static class LocalFile {
        private String thumbnailUri;
        private String originalUri;
        private int orientation;

        public String getThumbnailUri() {
            return thumbnailUri;
        }

        public void setThumbnailUri(String thumbnailUri) {
            this.thumbnailUri = thumbnailUri;
        }

        public String getOriginalUri() {
            return originalUri;
        }

        public void setOriginalUri(String originalUri) {
            this.originalUri = originalUri;
        }

        public int getOrientation() {
            return orientation;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }
    }
}
