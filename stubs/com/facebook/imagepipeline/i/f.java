// Stand-in for Fresco imagepipeline (shrunk name of ImageInfo): size of the image that was set.
package com.facebook.imagepipeline.i;

public class f {

    private final int width;
    private final int height;

    public f(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int a() {
        return width;
    }

    public int b() {
        return height;
    }
}
