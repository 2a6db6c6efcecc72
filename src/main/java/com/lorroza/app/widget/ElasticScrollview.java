/*
 * Wraps the scroll view's single inflated child in a frame that places a random short tip line
 * behind it, and lets the user drag that child past the top or bottom edge so the tip shows
 * through. Interception takes over downward drags. Touch moves then shift the child by a damped
 * distance while the scroll position sits at either end. On release the child is laid back at the
 * bounds recorded in the last layout pass, with a short slide animation. The child reference, the
 * recorded rectangle and the last touch Y are shared across these callbacks.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorroza.app.R;

public class ElasticScrollview extends ScrollView {
    private View contentView = null;
    /**
     * Minus one marks that no Y is known yet; it is reset on release so the next gesture starts
     * fresh.
     */
    private float lastTouchY = -1;
    private Rect originalRect = null;
    private boolean isPulling = false;
    private float downY = -1;
    /**
     * Fraction of finger travel applied to the content; for a 50 px drag, dy becomes 30 px.
     */
    private float pullRatio = 0.6f;

    public ElasticScrollview(Context context) {
        super(context);
    }

    public ElasticScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (contentView != null) {
            // Recorded after super has laid out the children, so it holds the resting position
            // that the release step restores.
            originalRect = new Rect();
            originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
        }
    }

    @Override
    protected void onFinishInflate() {
        // The view must be taken off the scroll view before it can join the wrapper, since a view
        // has one parent and a ScrollView hosts one direct child.
        if (getChildCount() > 0) {
            View wrappedView = getChildAt(0);
            removeView(wrappedView);
            contentView = wrappedView;
            addView(new TipLayout(getContext(), wrappedView));
        }
        super.onFinishInflate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning early keeps the scroll view's own drag detection; the custom check only runs
        // when super declined.
        boolean intercept = super.onInterceptTouchEvent(ev);
        if (intercept) return intercept;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward travel of more than 5 px from the touch-down point is taken over
                // here; other movement is left to super's decision.
                if ((ev.getY() - downY) > 5) {
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                // A move can arrive without a preceding down when the gesture was intercepted
                // partway, since the down went to a child; the first such move just seeds the
                // reference.
                if (lastTouchY == -1) {
                    lastTouchY = y;
                } else {
                    float dy = y - lastTouchY;
                    dy *= pullRatio;
                    // Pulling applies only at the top (scroll Y zero) or when the viewport bottom
                    // is within 1 px of the content's height; in between, the move falls through
                    // to normal scrolling.
                    if (contentView != null && (getScrollY() == 0 || contentView.getMeasuredHeight() <= (getScrollY() + getHeight() + 1))) {
                        // Uses getY so each move adds to the current offset: three moves of 10 px,
                        // each damped to 6 px, push the content down 18 px.
                        contentView.layout(0, (int) (contentView.getY() + dy), contentView.getMeasuredWidth(), (int) (contentView.getY() + contentView.getMeasuredHeight() + dy));
                        isPulling = true;
                    }
                    lastTouchY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isPulling) {
                    int margin = 0;
                    // When the content uses frame layout params, its top margin is subtracted from
                    // both ends of the animation.
                    if (contentView.getLayoutParams() instanceof LayoutParams) {
                        margin = ((LayoutParams) contentView.getLayoutParams()).topMargin;
                    }
                    TranslateAnimation ta = new TranslateAnimation(0, 0, contentView.getTop() - margin, originalRect.top - margin);
                    ta.setDuration(200);
                    contentView.startAnimation(ta);
                    // The content is put back at its recorded bounds right away; the animation
                    // started above only draws the slide back.
                    contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
                    isPulling = false;
                }
                lastTouchY = -1;
                break;
        }
        // Super still receives every event, so scrolling and flinging keep working alongside the
        // pull.
        return super.onTouchEvent(ev);
    }

    private class TipLayout extends FrameLayout {
        private View wrappedView = null;
        String[] tips = {"It", "Allways", "Seems", "Impossible", "Until", "It", "Is", "Done"};

        public TipLayout(Context context, View wrappedView) {
            super(context);
            // The tip is added first so the content, added second, draws over it and hides it
            // until pulled away.
            addView(createTipView());
            addView(wrappedView);
            this.wrappedView = wrappedView;
        }

        private String randomTip() {
            // Math.random is below 1, so the index stays within 0 to length - 1.
            int index = (int) (Math.random() * tips.length);
            return tips[index];
        }

        @SuppressWarnings("ResourceType")
        private View createTipView() {
            TextView tipView = new TextView(getContext());
            tipView.setText(randomTip());
            tipView.setAlpha(0.9f);
            // The dimension is already in pixels, so it is applied in pixel units rather than
            // being scaled again.
            tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textsize_10));
            tipView.setTextColor(getResources().getColor(R.color.white));
            FrameLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.topMargin = getResources().getDimensionPixelOffset(R.dimen.common_margin_left_right_12dip);
            tipView.setLayoutParams(params);
            return tipView;
        }
    }
}
