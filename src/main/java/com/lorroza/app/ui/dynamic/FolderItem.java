/*
 * Holds one image folder for the picker's folder list: its name, its photo count and a cover photo
 * whose file URI the list shows. Equality and hash use only count and cover, so two folders with
 * different names but the same cover and count are equal. Cover must be non-null for the getter,
 * equals and hashCode.
 */
package com.lorroza.app.ui.dynamic;

/**
 * 文件夹图片列表
 */
public class FolderItem {
    private String name="";             // 文件夹名
    private int count=0;                // 图片数量
    private PhotoItem cover;            // 缩略图

    public FolderItem(String name, PhotoItem cover, int count) {
        this.name = name;
        this.cover = cover;
        this.count = count;
    }

    public String getCoverUri() {
        return cover.uri;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FolderItem that = (FolderItem) o;

        if (count != that.count) return false;
        if (!cover.equals(that.cover)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = cover.hashCode();
        result = 31 * result + count;
        return result;
    }
}
