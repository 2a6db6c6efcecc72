// Stand-in for Fresco (shrunk name of Fresco): initialize and newDraweeControllerBuilder.
package com.facebook.drawee.a.a;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

public class a_2 {

    public static void a(Context context, ImagePipelineConfig imagePipelineConfig) {
        ImagePipelineFactory.initialize(imagePipelineConfig);
    }

    public static c_2 a() {
        return new c_2();
    }
}
