// Stand-in for OkHttp 2 Call (shrunk name com.c.a.j): hands on to com.squareup.okhttp.Call.
package com.c.a;

import com.squareup.okhttp.Call;

import java.io.IOException;

public final class j {
    final Call real;

    j(Call real) {
        this.real = real;
    }

    /** execute(). */
    public x a() throws IOException {
        return new x(real.execute());
    }
}
