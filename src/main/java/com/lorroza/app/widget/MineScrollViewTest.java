/*
 * A FrameLayout that wraps its first inflated child in an inner ScrollView and lets the user pull
 * that child down with a damped, bouncing drag that springs back on release. At rest the child is
 * scrolled to restoreOffset. A downward drag while the inner ScrollView is at its top and the
 * child is at rest is intercepted. onTouchEvent then lowers the child's scrollY toward 0 using
 * computeBounceOffset. On release, a translate animation plays and its listener snaps the child
 * back. AlphaScrollView dereferences autoAlphaView and titleView on scroll, so both must be set
 * before scrolling.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;

/**
 * 带下拉回弹和header渐变效果的容器, 内容包在ScrollView里
 */
public class MineScrollViewTest extends FrameLayout {

    private View autoAlphaView = null;
    private View alphaTargetView = null;
    private TextView titleView = null;

    private int bounceDirection = -1; // 改变滚动的方向
    private int touchDeltaY = 0; // 滑动距离
    private int lastTouchY = 0; // 上次触摸的Y坐标
    private int bounceSum = 0; // 累计的回弹滑动距离
    /**
     * Upper limit on each alternating step once the content has been pulled all the way to scrollY
     * 0.
     */
    private int maxBounce = 4;
    private boolean bouncing = false; // 是否处于回弹状态
    private int restoreOffset = 100; // 内容的默认滚动位置

    private TranslateAnimation restoreAnimation = null;
    private View contentView = null; // 被包在ScrollView里的内容view

    public MineScrollViewTest(Context context) {
        super(context);
        // 计算回弹的最大距离
        maxBounce = AppContext.getInstance().getWindowHeight() * 4 / 1920;
    }

    public MineScrollViewTest(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The limit scales with window height using integer division: 1920 gives 4 and 1080 gives
        // 2.
        maxBounce = AppContext.getInstance().getWindowHeight() * 4 / 1920;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The drag is only examined when the FrameLayout would not intercept on its own.
        boolean result = super.onInterceptTouchEvent(ev);
        if (!result) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchY = (int) ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // lastTouchY 0 means no reading yet; onTouchEvent resets it to 0 on release.
                    if (lastTouchY == 0) {
                        lastTouchY = (int) ev.getY();
                    }
                    touchDeltaY = (int) (ev.getY() - lastTouchY);
                    // Intercept only if the inner ScrollView is at its top, the content is exactly
                    // at its rest offset and the finger moved down.
                    if (getChildAt(0).getScrollY() <= 0
                            && contentView.getScrollY() == restoreOffset && touchDeltaY > 0) {
                        // 拦截事件, 交给本控件的onTouchEvent处理
                        return true;
                    }
                case MotionEvent.ACTION_UP:
                    break;
            }
            return false;
        }
        return true;
    }

    @Override
    protected void onFinishInflate() {
        // The contentView check makes the wrapping happen once.
        if (contentView == null) {
            if (getChildCount() > 0) {
                // 将组件的内容view包含在ScrollView里
                View child = getChildAt(0);
                removeView(child);
                // The child is removed first because a view can have only one parent.
                ScrollView scrollView = new AlphaScrollView(getContext());
                scrollView.addView(child);
                this.addView(scrollView);
                contentView = child;
            }
            // Starting at restoreOffset leaves that many pixels of room to pull the content down
            // toward 0.
            contentView.scrollTo(0, restoreOffset);
            super.onFinishInflate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // The spring-back animation only plays when the content is pulled more than 10 px
                // below rest. Example: scrollY 60 with restoreOffset 100 translates by -40 over
                // 300 ms.
                if (contentView.getScrollY() < restoreOffset - 10) {
                    restoreAnimation = new TranslateAnimation(0, 0, 0, contentView.getScrollY() - restoreOffset);
                    restoreAnimation.setFillAfter(true);
                    restoreAnimation.setDuration(300);
                    restoreAnimation.setInterpolator(new DecelerateInterpolator());
                    restoreAnimation.setAnimationListener(restoreListener);
                    contentView.startAnimation(restoreAnimation);
                }
                // All gesture state is cleared so the next drag starts unpulled.
                lastTouchY = 0;
                touchDeltaY = 0;
                bouncing = false;
                bounceSum = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // 计算滚动距离
                if (lastTouchY != 0) {
                    // Without a previous point, the previous delta is kept.
                    touchDeltaY = (int) (event.getY() - lastTouchY);
                }
                // 手指上移
                if (contentView.getScrollY() >= 0 && touchDeltaY < 0) {
                    // Moving the finger up gives a negative offset, which raises scrollY back
                    // toward restoreOffset. The result is clamped to the range 0..restoreOffset.
                    contentView.scrollTo(0, Math.min(restoreOffset, Math.max(0, contentView.getScrollY() - computeBounceOffset(touchDeltaY))));
                }
                // 手指下移
                if (contentView.getScrollY() <= restoreOffset && touchDeltaY > 0) {

                    contentView.scrollTo(0, Math.min(restoreOffset, Math.max(0, contentView.getScrollY() - computeBounceOffset(touchDeltaY))));

                }
                lastTouchY = (int) event.getY();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Damps the finger delta by how far the content is already pulled (restoreOffset - scrollY).
     * The factor is 1 / ((pull / 25)^2 + 1) with integer division, so a pull of 0-24 leaves the
     * delta unchanged, 25-49 halves it, 50-74 divides it by 5, 75-99 by 10 and 100 by 17.
     */
    private int computeBounceOffset(int deltaY) {
        int offsetY = deltaY;
        // 计算滚动的距离
        offsetY = (int) (1.0 / (Math.pow(Math.max(0, restoreOffset - contentView.getScrollY()) / 25, 2) + 1) * offsetY);

        // 超过30的部分做衰减
        if (offsetY > 30) {
            // Example: 46 becomes 30 + sqrt(16) = 34.
            offsetY = (int) (30 + Math.pow(offsetY - 30, 0.5));
        }
        // When pulled down far, small downward moves still advance by a minimum step: 2 beyond 40
        // px and 1 beyond 10 px.
        if (contentView.getScrollY() < restoreOffset - 40 && deltaY > 0 && offsetY < 3) {
            offsetY = 2;
        } else if (contentView.getScrollY() < restoreOffset - 10 && deltaY > 0 && offsetY < 3) {
            offsetY = 1;
        }

        // Once scrollY reaches 0, later calls ignore the damped value. They return min(maxBounce,
        // bounceSum / 50) with a sign that flips on every call. Example: bounceSum 120 with
        // maxBounce 4 gives steps of size 2.
        if (bouncing) { // 回弹的处理
            bounceSum += deltaY;
            offsetY = bounceDirection * Math.min(maxBounce, bounceSum / 50);
            bounceDirection = -bounceDirection;
        } else {
            if (contentView.getScrollY() == 0) {
                bouncing = true;
            }
        }

        return offsetY;
    }

    private Animation.AnimationListener restoreListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // fillAfter keeps the translated frame until this point. Setting the rest scroll and
            // then clearing the animation removes the translation.
            contentView.scrollTo(0, restoreOffset);
            contentView.clearAnimation();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };


    public View getAutoAlphaView() {
        return autoAlphaView;
    }

    public void setAutoAlphaView(View autoAlphaView) {
        this.autoAlphaView = autoAlphaView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    /**
     * 监听滚动事件, 用作header效果
     */
    private class AlphaScrollView extends ScrollView {

        public AlphaScrollView(Context context) {
            super(context);
        }

        @Override
        protected void onScrollChanged(int x, int y, int oldX, int oldY) {
            super.onScrollChanged(x, y, oldX, oldY);

            if (alphaTargetView == null) {
                // The target is looked up inside autoAlphaView once and then cached.
                alphaTargetView = autoAlphaView.findViewById(R.id.auto_alpha_view);
            }

            // Alpha reaches 1 after scrolling 1.5 times the header's height. Example: height 200
            // makes the span 300, so y 150 gives 0.5.
            float alpha = Math.min(Math.max(y, 0), autoAlphaView.getHeight() * 1.5f) * 1.0f / (autoAlphaView.getHeight() * 1.5f);
            alphaTargetView.setAlpha(1.0f * alpha);
            // 不透明值
            int opaque = (int) (255 * alpha);
            int color = 0xffffffff - opaque * 65793;
            titleView.setTextColor(color);
        }
    }
}
