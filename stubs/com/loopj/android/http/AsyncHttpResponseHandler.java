// Stand-in for loopj android-async-http AsyncHttpResponseHandler: callbacks run on the main looper.
package com.loopj.android.http;

import org.apache.http.Header;

public abstract class AsyncHttpResponseHandler {

    /** Status below 300: the body read from the server. */
    public abstract void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

    /** Status 300 or above (with the error body), or statusCode 0 when no response was read. */
    public abstract void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);
}
