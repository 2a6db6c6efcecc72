// Stand-in for Fresco drawee (shrunk name of GenericDraweeHierarchyBuilder): records the settings for s().
package com.facebook.drawee.generic;

import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.drawable.l;

public class a_2 {

    final Resources resources;
    int fadeDuration = 300;
    Drawable placeholderImage;
    l.a_2 placeholderImageScaleType = l.a_2.CENTER_INSIDE;
    Drawable failureImage;
    l.a_2 failureImageScaleType = l.a_2.CENTER_INSIDE;
    Drawable progressBarImage;
    l.a_2 progressBarImageScaleType = l.a_2.CENTER_INSIDE;
    l.a_2 actualImageScaleType = l.a_2.CENTER_CROP;
    PointF actualImageFocusPoint;
    b_2 roundingParams;
    Drawable pressedStateOverlay;

    protected a_2(Resources resources) {
        this.resources = resources;
    }

    public static a_2 a(Resources resources) {
        return new a_2(resources);
    }

    public a_2 a(int fadeDuration) {
        this.fadeDuration = fadeDuration;
        return this;
    }

    public a_2 a(Drawable placeholderDrawable, l.a_2 placeholderScaleType) {
        this.placeholderImage = placeholderDrawable;
        this.placeholderImageScaleType = placeholderScaleType;
        return this;
    }

    public a_2 c(Drawable failureDrawable, l.a_2 failureScaleType) {
        this.failureImage = failureDrawable;
        this.failureImageScaleType = failureScaleType;
        return this;
    }

    public a_2 a(b_2 roundingParams) {
        this.roundingParams = roundingParams;
        return this;
    }

    public a_2 a(l.a_2 actualImageScaleType) {
        this.actualImageScaleType = actualImageScaleType;
        return this;
    }

    public a_2 a(PointF focusPoint) {
        this.actualImageFocusPoint = focusPoint;
        return this;
    }

    public a_2 e(Drawable drawable) {
        this.pressedStateOverlay = drawable;
        return this;
    }

    public GenericDraweeHierarchy s() {
        return new GenericDraweeHierarchy(this);
    }
}
