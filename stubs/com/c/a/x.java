// Stand-in for OkHttp 2 Response (shrunk name com.c.a.x): hands on to com.squareup.okhttp.Response.
package com.c.a;

import com.squareup.okhttp.Response;

public final class x {
    final Response real;

    x(Response real) {
        this.real = real;
    }

    /** isSuccessful(). */
    public boolean d() {
        return real.isSuccessful();
    }

    /** body(). */
    public z g() {
        return new z(real.body());
    }
}
