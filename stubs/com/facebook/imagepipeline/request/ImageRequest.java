// Stand-in for Fresco imagepipeline (ImageRequest): source URI plus resize options.
package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.ResizeOptions;

public class ImageRequest {

    private final Uri sourceUri;
    private final ResizeOptions resizeOptions;
    /**
     * Kept without a getter, while Fresco's ImageRequest exposes it through getPostprocessor.
     */
    private final Postprocessor postprocessor;

    ImageRequest(Uri sourceUri, ResizeOptions resizeOptions, Postprocessor postprocessor) {
        this.sourceUri = sourceUri;
        this.resizeOptions = resizeOptions;
        this.postprocessor = postprocessor;
    }

    /** Null for a null or empty string. */
    public static ImageRequest fromUri(String uri) {
        return (uri == null || uri.length() == 0) ? null : fromUri(Uri.parse(uri));
    }

    public static ImageRequest fromUri(Uri uri) {
        return uri == null ? null : ImageRequestBuilder.newBuilderWithSource(uri).build();
    }

    public Uri getSourceUri() {
        return sourceUri;
    }

    public ResizeOptions getResizeOptions() {
        return resizeOptions;
    }
}
