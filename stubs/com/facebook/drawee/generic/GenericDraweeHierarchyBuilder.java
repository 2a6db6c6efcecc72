// Stand-in for Fresco drawee (GenericDraweeHierarchyBuilder): owns the real name and, by subclassing, the shrunk
// generic.a_2 members; adds the other mapping's progress-bar and failure-image setters.
package com.facebook.drawee.generic;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.drawable.l;

public class GenericDraweeHierarchyBuilder extends a_2 {

    public GenericDraweeHierarchyBuilder(Resources resources) {
        super(resources);
    }

    public static GenericDraweeHierarchyBuilder newInstance(Resources resources) {
        return new GenericDraweeHierarchyBuilder(resources);
    }

    public GenericDraweeHierarchyBuilder d(Drawable progressBarDrawable, l.a_2 progressBarScaleType) {
        this.progressBarImage = progressBarDrawable;
        this.progressBarImageScaleType = progressBarScaleType;
        return this;
    }

    public GenericDraweeHierarchyBuilder a(Drawable failureDrawable) {
        this.failureImage = failureDrawable;
        return this;
    }
}
