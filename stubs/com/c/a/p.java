// Stand-in for OkHttp 2 Headers (shrunk name com.c.a.p): hands on to com.squareup.okhttp.Headers.
package com.c.a;

import com.squareup.okhttp.Headers;

public final class p {
    final Headers real;

    p(Headers real) {
        this.real = real;
    }

    /** of(String... namesAndValues). */
    public static p a(String... namesAndValues) {
        return new p(Headers.of(namesAndValues));
    }
}
