// Stand-in for Fresco imagepipeline (shrunk name of ImageRequest): source URI plus resize options.
package com.facebook.imagepipeline.request;

import android.net.Uri;

public class b_2 {

    private final Uri sourceUri;
    private final com.facebook.imagepipeline.e.d resizeOptions;
    private final d postprocessor;

    b_2(Uri sourceUri, com.facebook.imagepipeline.e.d resizeOptions, d postprocessor) {
        this.sourceUri = sourceUri;
        this.resizeOptions = resizeOptions;
        this.postprocessor = postprocessor;
    }

    /** Null for a null or empty string. */
    public static b_2 a(String uri) {
        return (uri == null || uri.length() == 0) ? null : a(Uri.parse(uri));
    }

    public static b_2 a(Uri uri) {
        return uri == null ? null : c_2.a(uri).l();
    }

    public Uri getSourceUri() {
        return sourceUri;
    }

    public com.facebook.imagepipeline.e.d getResizeOptions() {
        return resizeOptions;
    }
}
