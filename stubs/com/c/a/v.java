// Stand-in for OkHttp 2 Request and Request.Builder (shrunk names com.c.a.v, v.a): hands on to com.squareup.okhttp.Request.
package com.c.a;

import com.squareup.okhttp.Request;

public final class v {
    final Request real;

    v(Request real) {
        this.real = real;
    }

    public static class a {
        private final Request.Builder real = new Request.Builder();

        /** url(String). */
        public a a(String url) {
            real.url(url);
            return this;
        }

        /** post(RequestBody). */
        public a a(w body) {
            real.post(body.real);
            return this;
        }

        /** build(). */
        public v b() {
            return new v(real.build());
        }
    }
}
