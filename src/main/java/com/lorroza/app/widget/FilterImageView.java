/*
 * An ImageView that darkens its image while pressed, using a grey MULTIPLY colour filter, or
 * darkens its background when no image is set. The filter is removed when the finger lifts or the
 * gesture is cancelled.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.lorroza.core.baseutils.Log;

/**
 *
 * @category 过滤imageView
 */
public class FilterImageView extends ImageView{
	public FilterImageView(Context context) {
        super(context);
    }

    public FilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterImageView(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    }
    
    @Override
	public boolean onTouchEvent(MotionEvent event) {
    	switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			applyPressedFilter();
			break;
		case MotionEvent.ACTION_UP:
			performClick();
			// falls through to clear the filter
		case MotionEvent.ACTION_CANCEL:
			clearPressedFilter();
			break;
		default:
			break;
		}
		// Returning true for every action keeps the whole gesture coming to this view, so the up
		// or cancel that clears the filter always arrives here. Clicks come only from performClick
		// on up.
		return true;
	}
    
    /**
     * Apply the filter
     */
    private void applyPressedFilter() {
    	// The image drawable takes precedence, and the background is used only when there is no
    	// image. With neither, nothing is filtered.
    	Drawable drawable = getDrawable();
        if (drawable == null)
            drawable = getBackground();
        if (drawable != null) {
        	Log.i("event", "event");
            drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Clear the filter
     */
    private void clearPressedFilter() {
    	Drawable drawable = getDrawable();
        if (drawable == null)
            drawable = getBackground();
        if (drawable != null) {
        	drawable.clearColorFilter();
        }
    }

}
