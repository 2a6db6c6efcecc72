// Stand-in for Fresco imagepipeline-okhttp (shrunk name of OkHttpImagePipelineConfigFactory): the stand-in
// pipeline fetches with HttpURLConnection, so the client is not used.
package com.facebook.imagepipeline.b.a;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.facebook.imagepipeline.f.d;

public class a_2 {

    public static d.a_2 a(Context context, OkHttpClient okHttpClient) {
        return new d.a_2(context);
    }
}
