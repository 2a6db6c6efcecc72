// Stand-in for Fresco drawee (SimpleDraweeView): a DraweeView that starts with a default hierarchy.
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;

public class SimpleDraweeView extends DraweeView {

    public SimpleDraweeView(Context context) {
        super(context);
        setHierarchy(GenericDraweeHierarchyBuilder.newInstance(getResources()).build());
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike Fresco, the hierarchy takes nothing from attrs, such as the placeholder or
        // rounding.
        setHierarchy(GenericDraweeHierarchyBuilder.newInstance(getResources()).build());
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHierarchy(GenericDraweeHierarchyBuilder.newInstance(getResources()).build());
    }
}
