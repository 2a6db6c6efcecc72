// Stand-in for Fresco imagepipeline-okhttp (OkHttpImagePipelineConfigFactory): the stand-in
// pipeline fetches with HttpURLConnection, so the client is not used.
package com.facebook.imagepipeline.backends.okhttp;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class OkHttpImagePipelineConfigFactory {

    public static ImagePipelineConfig.Builder newBuilder(Context context, OkHttpClient okHttpClient) {
        return ImagePipelineConfig.newBuilder(context);
    }
}
