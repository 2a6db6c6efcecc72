// Stand-in for OkHttp 2 MediaType (shrunk name com.c.a.r): hands on to com.squareup.okhttp.MediaType.
package com.c.a;

import com.squareup.okhttp.MediaType;

public final class r {
    final MediaType real;

    r(MediaType real) {
        this.real = real;
    }

    /** parse(String); null when the text is not a media type. */
    public static r a(String string) {
        MediaType type = MediaType.parse(string);
        return type == null ? null : new r(type);
    }

    @Override
    public String toString() {
        return real.toString();
    }
}
