// Stand-in for Fresco drawee (shrunk name of PipelineDraweeControllerBuilder): records the settings for g().
// Auto-play and the old controller are recorded only.
package com.facebook.drawee.a.a;

import android.net.Uri;

import com.facebook.drawee.c.d;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

public class c_2 {

    ImageRequest imageRequest;
    ImageRequest lowResImageRequest;
    ImageRequest[] firstAvailableImageRequests;
    boolean autoPlayAnimations;
    DraweeController oldController;
    d<? super ImageInfo> controllerListener;

    public c_2 a(Uri uri) {
        return b(ImageRequest.fromUri(uri));
    }

    public c_2 b(ImageRequest imageRequest) {
        this.imageRequest = imageRequest;
        return this;
    }

    public c_2 c(ImageRequest lowResImageRequest) {
        this.lowResImageRequest = lowResImageRequest;
        return this;
    }

    public c_2 a(ImageRequest[] firstAvailableImageRequests) {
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
