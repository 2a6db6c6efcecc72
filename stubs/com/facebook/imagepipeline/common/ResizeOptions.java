// Stand-in for Fresco imagepipeline (ResizeOptions): the size a decoded image needs at least.
package com.facebook.imagepipeline.common;

public class ResizeOptions {

    public final int width;
    public final int height;

    public ResizeOptions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
