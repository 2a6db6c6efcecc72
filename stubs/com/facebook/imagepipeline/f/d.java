// Stand-in for Fresco imagepipeline (shrunk name of ImagePipelineConfig and its builder).
package com.facebook.imagepipeline.f;

import android.content.Context;

import com.facebook.b.b.c_2;
import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.d.q;

public class d {

    final Context context;
    final c_2 mainDiskCacheConfig;
    final c_2 smallImageDiskCacheConfig;
    final Supplier<q> bitmapMemoryCacheParamsSupplier;
    final boolean downsampleEnabled;

    private d(a_2 builder) {
        context = builder.context;
        mainDiskCacheConfig = builder.mainDiskCacheConfig;
        smallImageDiskCacheConfig = builder.smallImageDiskCacheConfig;
        bitmapMemoryCacheParamsSupplier = builder.bitmapMemoryCacheParamsSupplier;
        downsampleEnabled = builder.downsampleEnabled;
    }

    public static class a_2 {

        private final Context context;
        private c_2 mainDiskCacheConfig;
        private c_2 smallImageDiskCacheConfig;
        private Supplier<q> bitmapMemoryCacheParamsSupplier;
        private boolean downsampleEnabled;

        public a_2(Context context) {
            this.context = context.getApplicationContext();
        }

        public a_2 a(boolean downsampleEnabled) {
            this.downsampleEnabled = downsampleEnabled;
            return this;
        }

        public a_2 a(c_2 mainDiskCacheConfig) {
            this.mainDiskCacheConfig = mainDiskCacheConfig;
            return this;
        }

        public a_2 b(c_2 smallImageDiskCacheConfig) {
            this.smallImageDiskCacheConfig = smallImageDiskCacheConfig;
            return this;
        }

        public a_2 a(Supplier<q> bitmapMemoryCacheParamsSupplier) {
            this.bitmapMemoryCacheParamsSupplier = bitmapMemoryCacheParamsSupplier;
            return this;
        }

        public d a() {
            return new d(this);
        }
    }
}
