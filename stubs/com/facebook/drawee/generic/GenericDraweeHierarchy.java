// Stand-in for Fresco drawee (GenericDraweeHierarchy): what a drawee view shows while loading, on success and on
// failure. Fade, rounding and focus point are recorded only.
package com.facebook.drawee.generic;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;

public class GenericDraweeHierarchy {

    private final int fadeDuration;
    private final Drawable placeholderImage;
    private final ScalingUtils.ScaleType placeholderImageScaleType;
    private final Drawable failureImage;
    private final ScalingUtils.ScaleType failureImageScaleType;
    private final Drawable progressBarImage;
    private final ScalingUtils.ScaleType progressBarImageScaleType;
    private ScalingUtils.ScaleType actualImageScaleType;
    private PointF actualImageFocusPoint;
    private final RoundingParams roundingParams;
    private final Drawable pressedStateOverlay;

    /** The view now showing the actual image, so a later scale type change reaches it. */
    private ImageView actualImageView;

    GenericDraweeHierarchy(GenericDraweeHierarchyBuilder builder) {
        fadeDuration = builder.fadeDuration;
        placeholderImage = builder.placeholderImage;
        placeholderImageScaleType = builder.placeholderImageScaleType;
        failureImage = builder.failureImage;
        failureImageScaleType = builder.failureImageScaleType;
        progressBarImage = builder.progressBarImage;
        progressBarImageScaleType = builder.progressBarImageScaleType;
        actualImageScaleType = builder.actualImageScaleType;
        actualImageFocusPoint = builder.actualImageFocusPoint;
        roundingParams = builder.roundingParams;
        pressedStateOverlay = builder.pressedStateOverlay;
    }

    public void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
        actualImageScaleType = scaleType;
        if (actualImageView != null) {
            actualImageView.setScaleType(scaleType.getImageViewScaleType());
        }
    }

    public void setActualImageFocusPoint(PointF focusPoint) {
        actualImageFocusPoint = focusPoint;
    }

    public Drawable getPressedStateOverlay() {
        return pressedStateOverlay;
    }

    /** The placeholder, or else the progress bar, or nothing. */
    public void showPlaceholder(ImageView view) {
        actualImageView = null;
        if (placeholderImage != null) {
            show(view, placeholderImage, placeholderImageScaleType);
        } else {
            show(view, progressBarImage, progressBarImageScaleType);
        }
    }

    public void showImage(ImageView view, Bitmap bitmap) {
        actualImageView = view;
        view.setScaleType(actualImageScaleType.getImageViewScaleType());
        view.setImageBitmap(bitmap);
    }

    /** The failure image; without one the placeholder stays (or nothing when there is none). */
    public void showFailure(ImageView view) {
        actualImageView = null;
        if (failureImage != null) {
            show(view, failureImage, failureImageScaleType);
        } else {
            show(view, placeholderImage, placeholderImageScaleType);
        }
    }

    private static void show(ImageView view, Drawable drawable, ScalingUtils.ScaleType scaleType) {
        view.setScaleType(scaleType.getImageViewScaleType());
        view.setImageDrawable(drawable);
    }
}
