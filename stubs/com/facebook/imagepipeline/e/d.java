// Stand-in for Fresco imagepipeline (shrunk name of ResizeOptions): the size a decoded image needs at least.
package com.facebook.imagepipeline.e;

public class d {

    public final int width;
    public final int height;

    public d(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
