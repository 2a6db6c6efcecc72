// Stand-in for Fresco drawee (DraweeView): an ImageView that shows what its hierarchy and controller give it,
// keeps an aspect ratio and draws the pressed-state overlay while pressed.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;

public class DraweeView extends ImageView {

    private GenericDraweeHierarchy hierarchy;
    private DraweeController controller;
    private float aspectRatio;

    public DraweeView(Context context) {
        super(context);
    }

    public DraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHierarchy(GenericDraweeHierarchy hierarchy) {
        this.hierarchy = hierarchy;
        // Only the placeholder is shown, and only while no controller is set; Fresco instead makes
        // the hierarchy's top drawable this view's image.
        if (controller == null) {
            hierarchy.showPlaceholder(this);
        }
    }

    public GenericDraweeHierarchy getHierarchy() {
        return hierarchy;
    }

    /** Starts the controller's load into this view. */
    public void setController(DraweeController controller) {
        this.controller = controller;
        // The load starts at once, where Fresco attaches the controller only once the view is
        // attached to a window and visible.
        if (controller != null) {
            controller.attach(this);
        }
    }

    public DraweeController getController() {
        return controller;
    }

    /** Width / height; applied when the layout height is wrap_content or 0. */
    public void setAspectRatio(float aspectRatio) {
        if (aspectRatio != this.aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (aspectRatio > 0 && params != null
                && (params.height == ViewGroup.LayoutParams.WRAP_CONTENT || params.height == 0)
                && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) ((width - getPaddingLeft() - getPaddingRight()) / aspectRatio)
                    + getPaddingTop() + getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable overlay = hierarchy == null ? null : hierarchy.getPressedStateOverlay();
        // This view draws the overlay itself, at the bounds it already has; in Fresco the overlay
        // is a layer of the hierarchy's top drawable.
        if (overlay != null && isPressed()) {
            overlay.draw(canvas);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }
}
