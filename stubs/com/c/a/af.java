// Stand-in for OkHttp 2 OkHttpClient under its other shrunk name com.c.a.af: the same client as com.c.a.t.
package com.c.a;

public class af extends t {
}
