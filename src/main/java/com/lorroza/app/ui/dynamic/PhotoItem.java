package com.lorroza.app.ui.dynamic;

import java.io.Serializable;

public class PhotoItem implements Serializable {
    public long photoId;                            // 图片id
    public String path;
    public String uri;
    public int width;                               // 宽
    public int height;                              // 高

    public PhotoItem(long photoId, String pathOrUri) {
        this.photoId = photoId;
        this.path = toPath(pathOrUri);
        this.uri = toUri(pathOrUri);
    }

    public static String toPath(String pathOrUri) {
        // A null input is handled as an empty string rather than throwing.
        if (pathOrUri == null) {
            pathOrUri = "";
        }
        if (pathOrUri.startsWith("file://")) {
            return pathOrUri.replace("file://", "");
        } else {
            return pathOrUri;
        }
    }

    public static String toUri(String pathOrUri) {
        if (pathOrUri == null) {
            pathOrUri = "";
        }
        if (!pathOrUri.startsWith("file://")) {
            return "file://" + pathOrUri;
        } else {
            return pathOrUri;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PhotoItem photoItem = (PhotoItem) o;

        if (photoId != photoItem.photoId) return false;
        if (width != photoItem.width) return false;
        if (height != photoItem.height) return false;
        if (uri != null ? !uri.equals(photoItem.uri) : photoItem.uri != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = uri != null ? uri.hashCode() : 0;
        result = 31 * result + (int) (photoId ^ (photoId >>> 32));
        result = 31 * result + width;
        result = 31 * result + height;
        return result;
    }
}
