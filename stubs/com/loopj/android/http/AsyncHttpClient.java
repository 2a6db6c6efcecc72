// Stand-in for loopj android-async-http AsyncHttpClient (real name), the same client as com.a.a.a.a_2.
package com.loopj.android.http;

import com.a.a.a.a_2;

public class AsyncHttpClient extends a_2 {

    /** The ports only choose the default http/https ports, which the URL already gives. */
    public AsyncHttpClient(boolean fixNoHttpResponseException, int httpPort, int httpsPort) {
        super();
    }
}
