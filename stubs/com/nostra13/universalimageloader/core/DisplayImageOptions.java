// Stand-in for Universal Image Loader (DisplayImageOptions), with the modified library's getDefaltOpitions and
// Builder.setImageSize. Disk caching and the EXIF setting are recorded only.
package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * Carries only the options that this loader reads, with fewer Builder methods than the library
 * has. There is no showImageOnLoading and the like, so the placeholder ids are set only through
 * getDefaltOpitions. The cacheOnDisk and considerExifParams values are held, but nothing acts on
 * them, while the library writes to a disk cache and applies EXIF rotation.
 */
public class DisplayImageOptions {

    final int imageResOnLoading;
    final int imageResForEmptyUri;
    final int imageResOnFail;
    final boolean cacheInMemory;
    final boolean cacheOnDisk;
    final Bitmap.Config bitmapConfig;
    final boolean considerExifParams;
    final ImageScaleType imageScaleType;
    final ImageSize imageSize;
    final BitmapDisplayer displayer;

    private DisplayImageOptions(Builder builder) {
        imageResOnLoading = builder.imageResOnLoading;
        imageResForEmptyUri = builder.imageResForEmptyUri;
        imageResOnFail = builder.imageResOnFail;
        cacheInMemory = builder.cacheInMemory;
        cacheOnDisk = builder.cacheOnDisk;
        bitmapConfig = builder.bitmapConfig;
        considerExifParams = builder.considerExifParams;
        imageScaleType = builder.imageScaleType;
        imageSize = builder.imageSize;
        displayer = builder.displayer;
    }

    /**
     * defaultImage shows while loading, for an empty URI and on failure; cached in memory and on disk; sized
     * to imageWidth. radiusOfAngle is not used (images are not rounded).
     */
    public static DisplayImageOptions getDefaltOpitions(int radiusOfAngle, int defaultImage, int imageWidth) {
        Builder builder = new Builder().cacheInMemory(true).cacheOnDisk(true)
                .setImageSize(new ImageSize(imageWidth, 0));
        builder.imageResOnLoading = defaultImage;
        builder.imageResForEmptyUri = defaultImage;
        builder.imageResOnFail = defaultImage;
        return builder.build();
    }

    public static class Builder {

        private int imageResOnLoading;
        private int imageResForEmptyUri;
        private int imageResOnFail;
        private boolean cacheInMemory;
        private boolean cacheOnDisk;
        private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        private boolean considerExifParams;
        private ImageScaleType imageScaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;
        private ImageSize imageSize;
        private BitmapDisplayer displayer = new SimpleBitmapDisplayer();

        public Builder cacheInMemory(boolean cacheInMemory) {
            this.cacheInMemory = cacheInMemory;
            return this;
        }

        public Builder cacheOnDisk(boolean cacheOnDisk) {
            this.cacheOnDisk = cacheOnDisk;
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config bitmapConfig) {
            this.bitmapConfig = bitmapConfig;
            return this;
        }

        public Builder considerExifParams(boolean considerExifParams) {
            this.considerExifParams = considerExifParams;
            return this;
        }

        public Builder imageScaleType(ImageScaleType imageScaleType) {
            this.imageScaleType = imageScaleType;
            return this;
        }

        public Builder setImageSize(ImageSize imageSize) {
            this.imageSize = imageSize;
            return this;
        }

        public Builder displayer(BitmapDisplayer displayer) {
            this.displayer = displayer;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
