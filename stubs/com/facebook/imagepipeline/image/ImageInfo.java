// Stand-in for Fresco imagepipeline (ImageInfo): owns the real name and, by subclassing, the shrunk i.f.
package com.facebook.imagepipeline.image;

import com.facebook.imagepipeline.i.f;

public class ImageInfo extends f {

    public ImageInfo(int width, int height) {
        super(width, height);
    }

    public int getWidth() {
        return a();
    }

    public int getHeight() {
        return b();
    }
}
