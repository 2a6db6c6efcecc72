// Stand-in for OkHttp 2 OkHttpClient (shrunk name com.c.a.t): hands on to com.squareup.okhttp.OkHttpClient.
package com.c.a;

import com.squareup.okhttp.OkHttpClient;

public class t {
    private final OkHttpClient real = new OkHttpClient();

    /** newCall(Request). */
    public j a(v request) {
        return new j(real.newCall(request.real));
    }

    /** The real client, for code (e.g. an image pipeline) that needs the OkHttp type itself. */
    public OkHttpClient getOkHttpClient() {
        return real;
    }
}
