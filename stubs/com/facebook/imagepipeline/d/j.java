// Stand-in for Fresco imagepipeline (shrunk name of DefaultCacheKeyFactory): the disk cache key of a request.
package com.facebook.imagepipeline.d;

import com.facebook.b.a.c_2;
import com.facebook.imagepipeline.request.b_2;

public class j {

    private static j instance;

    public static synchronized j a() {
        if (instance == null) {
            instance = new j();
        }
        return instance;
    }

    public c_2 c(b_2 request) {
        return new c_2(request.getSourceUri().toString());
    }
}
