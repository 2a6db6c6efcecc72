// Stand-in for OkHttp 2 ResponseBody (shrunk name com.c.a.z): hands on to com.squareup.okhttp.ResponseBody.
package com.c.a;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

public final class z {
    final ResponseBody real;

    z(ResponseBody real) {
        this.real = real;
    }

    /** string(): reads the whole body and closes it. */
    public String f() throws IOException {
        return real.string();
    }
}
