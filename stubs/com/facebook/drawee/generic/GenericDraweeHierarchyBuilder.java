// Stand-in for Fresco drawee (GenericDraweeHierarchyBuilder): records the settings for build().
package com.facebook.drawee.generic;

import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.drawable.ScalingUtils;

public class GenericDraweeHierarchyBuilder {

    final Resources resources;
    int fadeDuration = 300;
    Drawable placeholderImage;
    ScalingUtils.ScaleType placeholderImageScaleType = ScalingUtils.ScaleType.CENTER_INSIDE;
    Drawable failureImage;
    ScalingUtils.ScaleType failureImageScaleType = ScalingUtils.ScaleType.CENTER_INSIDE;
    Drawable progressBarImage;
    ScalingUtils.ScaleType progressBarImageScaleType = ScalingUtils.ScaleType.CENTER_INSIDE;
    ScalingUtils.ScaleType actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP;
    PointF actualImageFocusPoint;
    RoundingParams roundingParams;
    Drawable pressedStateOverlay;

    public GenericDraweeHierarchyBuilder(Resources resources) {
        this.resources = resources;
    }

    public static GenericDraweeHierarchyBuilder newInstance(Resources resources) {
        return new GenericDraweeHierarchyBuilder(resources);
    }

    public GenericDraweeHierarchyBuilder setFadeDuration(int fadeDuration) {
        this.fadeDuration = fadeDuration;
        return this;
    }

    public GenericDraweeHierarchyBuilder setPlaceholderImage(Drawable placeholderDrawable,
            ScalingUtils.ScaleType placeholderScaleType) {
        this.placeholderImage = placeholderDrawable;
        this.placeholderImageScaleType = placeholderScaleType;
        return this;
    }

    public GenericDraweeHierarchyBuilder setFailureImage(Drawable failureDrawable) {
        this.failureImage = failureDrawable;
        return this;
    }

    public GenericDraweeHierarchyBuilder setFailureImage(Drawable failureDrawable,
            ScalingUtils.ScaleType failureScaleType) {
        this.failureImage = failureDrawable;
        this.failureImageScaleType = failureScaleType;
        return this;
    }

    public GenericDraweeHierarchyBuilder setProgressBarImage(Drawable progressBarDrawable,
            ScalingUtils.ScaleType progressBarScaleType) {
        this.progressBarImage = progressBarDrawable;
        this.progressBarImageScaleType = progressBarScaleType;
        return this;
    }

    public GenericDraweeHierarchyBuilder setActualImageScaleType(ScalingUtils.ScaleType actualImageScaleType) {
        this.actualImageScaleType = actualImageScaleType;
        return this;
    }

    public GenericDraweeHierarchyBuilder setActualImageFocusPoint(PointF focusPoint) {
        this.actualImageFocusPoint = focusPoint;
        return this;
    }

    public GenericDraweeHierarchyBuilder setPressedStateOverlay(Drawable drawable) {
        // Fresco wraps the drawable in a StateListDrawable for the pressed state only; this stub
        // keeps it as given, so it is not tied to pressing.
        this.pressedStateOverlay = drawable;
        return this;
    }

    public GenericDraweeHierarchyBuilder setRoundingParams(RoundingParams roundingParams) {
        this.roundingParams = roundingParams;
        return this;
    }

    public GenericDraweeHierarchy build() {
        return new GenericDraweeHierarchy(this);
    }
}
