// Stand-in for Fresco (shrunk name of Fresco): initialize and newDraweeControllerBuilder.
package com.facebook.drawee.a.a;

import android.content.Context;

import com.facebook.imagepipeline.f.d;
import com.facebook.imagepipeline.f.e;

public class a_2 {

    public static void a(Context context, d imagePipelineConfig) {
        e.initialize(imagePipelineConfig);
    }

    public static c_2 a() {
        return new c_2();
    }
}
