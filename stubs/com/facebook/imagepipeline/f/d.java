// Stand-in for Fresco imagepipeline (shrunk name of ImagePipelineConfig and its builder).
package com.facebook.imagepipeline.f;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.d.q;

public class d {

    final Context context;
    final DiskCacheConfig mainDiskCacheConfig;
    final DiskCacheConfig smallImageDiskCacheConfig;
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
        private DiskCacheConfig mainDiskCacheConfig;
        private DiskCacheConfig smallImageDiskCacheConfig;
        private Supplier<q> bitmapMemoryCacheParamsSupplier;
        private boolean downsampleEnabled;

        public a_2(Context context) {
            this.context = context.getApplicationContext();
        }

        public a_2 a(boolean downsampleEnabled) {
            this.downsampleEnabled = downsampleEnabled;
            return this;
        }

        public a_2 a(DiskCacheConfig mainDiskCacheConfig) {
            this.mainDiskCacheConfig = mainDiskCacheConfig;
            return this;
        }

        public a_2 b(DiskCacheConfig smallImageDiskCacheConfig) {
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
