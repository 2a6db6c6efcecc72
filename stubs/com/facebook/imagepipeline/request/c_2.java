// Stand-in for Fresco imagepipeline (shrunk name of ImageRequestBuilder).
package com.facebook.imagepipeline.request;

import android.net.Uri;

public class c_2 {

    private final Uri sourceUri;
    private com.facebook.imagepipeline.e.d resizeOptions;
    private d postprocessor;

    private c_2(Uri sourceUri) {
        this.sourceUri = sourceUri;
    }

    public static c_2 a(Uri uri) {
        return new c_2(uri);
    }

    /** A request for a local resource, as res:///id. */
    public static c_2 a(int resId) {
        return new c_2(Uri.parse("res:///" + resId));
    }

    public c_2 a(com.facebook.imagepipeline.e.d resizeOptions) {
        this.resizeOptions = resizeOptions;
        return this;
    }

    public c_2 a(d postprocessor) {
        this.postprocessor = postprocessor;
        return this;
    }

    public b_2 l() {
        return new b_2(sourceUri, resizeOptions, postprocessor);
    }
}
