// Stand-in for OkHttp 2 MultipartBuilder (shrunk name com.c.a.s): hands on to com.squareup.okhttp.MultipartBuilder.
package com.c.a;

import com.squareup.okhttp.MultipartBuilder;

public final class s {
    /** MultipartBuilder.FORM. */
    public static final r e = new r(MultipartBuilder.FORM);

    private final MultipartBuilder real = new MultipartBuilder();

    /** type(MediaType). */
    public s a(r type) {
        real.type(type.real);
        return this;
    }

    /** addPart(Headers, RequestBody). */
    public s a(p headers, w body) {
        real.addPart(headers == null ? null : headers.real, body.real);
        return this;
    }

    /** build(). */
    public w a() {
        return new w(real.build());
    }
}
