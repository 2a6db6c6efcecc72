// Stand-in for Universal Image Loader (ImageSize): target size of a decoded image; 0 means not limited.
package com.nostra13.universalimageloader.core.assist;

public class ImageSize {

    private final int width;
    private final int height;

    public ImageSize(int width, int height) {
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
