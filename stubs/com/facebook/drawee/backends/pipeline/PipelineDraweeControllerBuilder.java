// Stand-in for Fresco drawee (PipelineDraweeControllerBuilder): records the settings for build().
// The code's boolean setter is read as setAutoPlayAnimations; auto-play and the old controller are recorded only.
package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

public class PipelineDraweeControllerBuilder {

    ImageRequest imageRequest;
    ImageRequest lowResImageRequest;
    ImageRequest[] firstAvailableImageRequests;
    boolean autoPlayAnimations;
    DraweeController oldController;
    ControllerListener<? super ImageInfo> controllerListener;

    public PipelineDraweeControllerBuilder setUri(Uri uri) {
        return setImageRequest(ImageRequest.fromUri(uri));
    }

    public PipelineDraweeControllerBuilder setImageRequest(ImageRequest imageRequest) {
        this.imageRequest = imageRequest;
        return this;
    }

    public PipelineDraweeControllerBuilder setLowResImageRequest(ImageRequest lowResImageRequest) {
        this.lowResImageRequest = lowResImageRequest;
        return this;
    }

    public PipelineDraweeControllerBuilder setFirstAvailableImageRequests(ImageRequest[] firstAvailableImageRequests) {
        this.firstAvailableImageRequests = firstAvailableImageRequests;
        return this;
    }

    public PipelineDraweeControllerBuilder setAutoPlayAnimations(boolean autoPlayAnimations) {
        this.autoPlayAnimations = autoPlayAnimations;
        return this;
    }

    public PipelineDraweeControllerBuilder setOldController(DraweeController oldController) {
        this.oldController = oldController;
        return this;
    }

    public PipelineDraweeControllerBuilder setControllerListener(ControllerListener<? super ImageInfo> controllerListener) {
        this.controllerListener = controllerListener;
        return this;
    }

    /**
     * Unlike Fresco, which throws IllegalStateException when both an image request and
     * first-available requests are set, this stub builds anyway.
     */
    public PipelineDraweeController build() {
        return new PipelineDraweeController(this);
    }
}
