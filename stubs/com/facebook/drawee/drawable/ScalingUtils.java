// Stand-in for Fresco drawee (ScalingUtils): the real-named ScaleType is a subclass of the shrunk l.a_2.
package com.facebook.drawee.drawable;

import android.widget.ImageView;

public class ScalingUtils {

    public static class ScaleType extends l.a_2 {

        public static final ScaleType CENTER = new ScaleType(ImageView.ScaleType.CENTER);
        public static final ScaleType FIT_CENTER = new ScaleType(ImageView.ScaleType.FIT_CENTER);
        /** Cropped like CENTER_CROP; the focus point is only recorded. */
        public static final ScaleType FOCUS_CROP = new ScaleType(ImageView.ScaleType.CENTER_CROP);

        private ScaleType(ImageView.ScaleType imageViewScaleType) {
            super(imageViewScaleType);
        }
    }
}
