// Stand-in for Fresco drawee (shrunk name of PipelineDraweeControllerBuilder): records the settings for g().
// Auto-play and the old controller are recorded only.
package com.facebook.drawee.a.a;

import android.net.Uri;

import com.facebook.drawee.c.d;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;

public class c_2 {

    com.facebook.imagepipeline.request.b_2 imageRequest;
    com.facebook.imagepipeline.request.b_2 lowResImageRequest;
    com.facebook.imagepipeline.request.b_2[] firstAvailableImageRequests;
    boolean autoPlayAnimations;
    DraweeController oldController;
    d<? super ImageInfo> controllerListener;

    public c_2 a(Uri uri) {
        return b(com.facebook.imagepipeline.request.b_2.a(uri));
    }

    public c_2 b(com.facebook.imagepipeline.request.b_2 imageRequest) {
        this.imageRequest = imageRequest;
        return this;
    }

    public c_2 c(com.facebook.imagepipeline.request.b_2 lowResImageRequest) {
        this.lowResImageRequest = lowResImageRequest;
        return this;
    }

    public c_2 a(com.facebook.imagepipeline.request.b_2[] firstAvailableImageRequests) {
        this.firstAvailableImageRequests = firstAvailableImageRequests;
        return this;
    }

    public c_2 a(boolean autoPlayAnimations) {
        this.autoPlayAnimations = autoPlayAnimations;
        return this;
    }

    public c_2 a(DraweeController oldController) {
        this.oldController = oldController;
        return this;
    }

    public c_2 a(d<? super ImageInfo> controllerListener) {
        this.controllerListener = controllerListener;
        return this;
    }

    public b_2 g() {
        return new b_2(this);
    }
}
