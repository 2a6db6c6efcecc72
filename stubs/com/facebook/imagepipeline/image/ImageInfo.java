// Stand-in for Fresco imagepipeline (ImageInfo): size of the image that was set.
package com.facebook.imagepipeline.image;

public class ImageInfo {

    private final int width;
    private final int height;

    public ImageInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
