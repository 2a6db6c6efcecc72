// Stand-in for OkHttp 2 RequestBody (shrunk name com.c.a.w): hands on to com.squareup.okhttp.RequestBody.
package com.c.a;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.File;

public final class w {
    final RequestBody real;

    w(RequestBody real) {
        this.real = real;
    }

    private static MediaType unwrap(r contentType) {
        return contentType == null ? null : contentType.real;
    }

    /** create(MediaType, String). */
    public static w a(r contentType, String content) {
        return new w(RequestBody.create(unwrap(contentType), content));
    }

    /** create(MediaType, File). */
    public static w a(r contentType, File file) {
        return new w(RequestBody.create(unwrap(contentType), file));
    }
}
