// Stand-in for Fresco drawee (shrunk names of ScalingUtils and ScalingUtils.ScaleType). Scale types are a class
// chain, not an enum, so the real-named ScalingUtils.ScaleType can subclass a_2; each maps to an ImageView scale type.
package com.facebook.drawee.drawable;

import android.widget.ImageView;

public class l {

    public static class a_2 {

        public static final a_2 FIT_XY = new a_2(ImageView.ScaleType.FIT_XY);
        public static final a_2 CENTER_INSIDE = new a_2(ImageView.ScaleType.CENTER_INSIDE);
        public static final a_2 CENTER_CROP = new a_2(ImageView.ScaleType.CENTER_CROP);
        /** Cropped like CENTER_CROP; the focus point is only recorded. */
        public static final a_2 FOCUS_CROP = new a_2(ImageView.ScaleType.CENTER_CROP);

        private final ImageView.ScaleType imageViewScaleType;

        protected a_2(ImageView.ScaleType imageViewScaleType) {
            this.imageViewScaleType = imageViewScaleType;
        }

        public ImageView.ScaleType getImageViewScaleType() {
            return imageViewScaleType;
        }
    }
}
