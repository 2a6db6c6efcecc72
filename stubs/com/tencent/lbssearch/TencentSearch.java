// Stand-in for the Tencent lbs search client: the search service is not reachable, so every
// request answers the listener with onFailure.
package com.tencent.lbssearch;

import android.content.Context;

import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SuggestionParam;

import java.io.IOException;

public class TencentSearch {
    private static final String UNREACHABLE = "lbs search service not reachable";

    public TencentSearch(Context context) {
    }

    public void geo2address(Geo2AddressParam param, HttpResponseListener listener) {
        listener.onFailure(0, null, UNREACHABLE, new IOException(UNREACHABLE));
    }

    public void suggestion(SuggestionParam param, HttpResponseListener listener) {
        listener.onFailure(0, null, UNREACHABLE, new IOException(UNREACHABLE));
    }
}
