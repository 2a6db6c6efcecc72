/*
 * Adds an elastic pull-down effect to the scroll view. While dragging, the pull view's height and
 * the scale view's size are changed by finger movement damped by changeFactor. On release they
 * animate back to the sizes recorded in onLayout, with a small overshoot, and the refresh listener
 * is called if the pull went far enough. Custom handling is active only after setmPullView or
 * setmScaleView is called; with neither, touches pass straight through.
 */
package com.lorroza.app.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lorroza.core.baseutils.DeviceUtils;

public class LorrozaPullScrollView extends MineScrollView {
	private View mScaleView = null;
	private int mScaleViewWidth = 0;
	private int mScaleViewHeight = 0;

	private View mPullView = null;
	private int mPullViewHeight = 0;
	private View mContentView = null;

	/**
	 * 下拉阻尼系数，松手时重置
	 */
	private float changeFactor = 1.0f;

	/**
	 * 计算阻尼系数时使用的参考下拉距离
	 */
	private int refreshThreshold = (int) (75 * DeviceUtils.getDensity());

	/**
	 * Total damped distance applied to the pull view in the current gesture; decides on release
	 * whether to refresh.
	 */
	private int pullOffset = 0;

	private boolean isPulling = false;
	/**
	 * True while the rebound animation runs; new stretching is blocked until it ends.
	 */
	private boolean isRefreshing = false;

	/**
	 * Damped movement added up over the gesture; past 5 px, child views stop getting the touch.
	 */
	private int scrollDistance = 0;

	private float lastTouchY;

	/**
	 * Leftover scale change below 1 px, carried between move events.
	 */
	private float m_f;

	// 定义一个接口回调事件
	public interface PullRefreshListener {
		void onRefresh();
	}

	public PullRefreshListener refreshListener;

	// 给接口回调赋值
	public void setOnRefreshListener(PullRefreshListener listener) {
		this.refreshListener = listener;
	}

	public LorrozaPullScrollView(Context context) {
		super(context);
	}

	public LorrozaPullScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 这里要确保第一个孩子是内容View
	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			// The first child is taken as the content, and its height is compared with this view's
			// height during drags.
			mContentView = getChildAt(0);
		}
		super.onFinishInflate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// 只有当不在下拉的时候，才重新记录PullView和ScaleView的原始尺寸
		if (mContentView != null && !isPulling) {
			// 下面是获得的一些原始大小
			if (mPullView != null) {
				mPullViewHeight = mPullView.getHeight();
			}
			if (mScaleView != null) {
				mScaleViewWidth = mScaleView.getWidth();
				mScaleViewHeight = mScaleView.getHeight();
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (Math.abs(scrollDistance) > 5) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		boolean catchIt = true;
		if (mScaleView == null && mPullView == null) {
			catchIt = super.dispatchTouchEvent(ev);
		} else {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastTouchY = ev.getY();
				break;

			case MotionEvent.ACTION_MOVE:

				// Damping is recomputed from the current stretch before this move is applied.
				updateDragRatio();

				final float moveY = ev.getY();
				// 计算一下滑动的距离
				// 实际滑动距离是MotionEvent中滑动距离，乘以changeFactor，有种拉力的感觉（注意！是distanceY而不是--distanceY）
				final float distanceY = (moveY - lastTouchY) * changeFactor;

				// 重新赋值，滑动监听的作用就是比较这里的lastTouchY和下一个event的滑动距离
				lastTouchY = moveY;
				scrollDistance += distanceY;

				// 内容高于ScrollView、向上滑动且视图未被拉大时，交给ScrollView处理
				final boolean atTopPlus = mContentView.getHeight() > getHeight()
						&& distanceY < 0
						&& (mPullView.getHeight() <= mPullViewHeight || mScaleView.getHeight() <= mScaleViewHeight);

				// 已经滚动过、向下滑动且视图未被压缩时，交给ScrollView处理
				final boolean scrolled = (getScrollY() != 0);
				final boolean atTopMinus = scrolled && distanceY > 0
						&& (mPullView.getHeight() >= mPullViewHeight || mPullView.getHeight() >= mPullViewHeight);

				// 判断，正在刷新或者isPulling中
				if (isRefreshing || (isPulling && (atTopPlus || atTopMinus))) {
					return super.dispatchTouchEvent(ev);
				}

				// 设置一下mScaleView可以展开
				isPulling = true;
				if (mScaleView != null) {
					scaleView(distanceY);
				}
				if (mPullView != null) {
					stretchPullView(distanceY);
				}
				// The ScrollView only sees the move once more than 5 px of movement has built up;
				// the move is consumed either way.
				if (Math.abs(scrollDistance) > 5) {
					super.dispatchTouchEvent(ev);
				}
				return catchIt;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				scrollDistance = 0;
				changeFactor = 1.0f;
				// 松手时若视图尺寸有变化，则以动画回弹到原始尺寸
				if (!isRefreshing && isPulling && mPullView != null
						&& (mPullView.getHeight() != mPullViewHeight || mScaleView.getHeight() != mScaleViewHeight)) {
					// The values run pullOffset, 0, minus the bounce, 0, and each is added to the
					// original sizes. With pullOffset 120 and bounce 10, the pull view goes from
					// rest+120 to rest, to rest−10, to rest. The scale view changes by half of
					// each value.
					ValueAnimator bombAnimator = ValueAnimator.ofInt(pullOffset, 0, 0 - getBombHeight(), 0);
					bombAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							ViewGroup.LayoutParams bombParams = mPullView.getLayoutParams();
							bombParams.height = ((int) animation.getAnimatedValue()) + mPullViewHeight;
							mPullView.setLayoutParams(bombParams);
							if (mScaleView != null) {
								ViewGroup.LayoutParams params = mScaleView.getLayoutParams();
								params.width = ((int) animation.getAnimatedValue()) / 2 + mScaleViewWidth;
								params.height = ((int) animation.getAnimatedValue()) / 2 + mScaleViewHeight;
								mScaleView.setLayoutParams(params);
							}
						}
					});
					bombAnimator.addListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(android.animation.Animator animation) {
							isRefreshing = true;
						}

						@Override
						public void onAnimationEnd(android.animation.Animator animation) {
							// Refreshes only if the pull at release reached 60 dp. In both cases
							// the pull state is cleared when the animation ends.
							if (pullOffset >= 60 * DeviceUtils.getDensity()) {
								if (refreshListener != null) {
									refreshListener.onRefresh();
								}
							}
							pullOffset = 0;
							isPulling = false;
							isRefreshing = false;
						}

						@Override
						public void onAnimationCancel(android.animation.Animator animation) {

						}

						@Override
						public void onAnimationRepeat(android.animation.Animator animation) {

						}
					});
					bombAnimator.start();
				} else if (!isRefreshing) {
					pullOffset = 0;
					isPulling = false;
				}
				break;
			default:
				// Other actions reset the drag state but start no rebound.
				scrollDistance = 0;
				changeFactor = 1.0f;
				break;
			}
			// Down, up, cancel and other actions are also passed on to the normal ScrollView
			// handling.
			catchIt = super.dispatchTouchEvent(ev);
		}

		return catchIt;
	}

	/**
	 * 缩放ScaleView
	 * 
	 * @param distanceY 所要拉伸的距离
	 */
	private void scaleView(final float distanceY) {
		// Takes half of the movement and adds it up until it reaches 1 px, then grows both sides
		// by that amount from the current size.
		m_f += distanceY / 2;
		// 由于在获取distanceY需要进行转换精度float-int，当移动速率过快时，或会丢失数据
		// 使用m_f做容错处理

		if (Math.abs(m_f) < 1.0f) {
			return;
		}

		final ViewGroup.LayoutParams layoutParams = mScaleView.getLayoutParams();
		layoutParams.width = (int) (mScaleView.getWidth() + m_f);
		layoutParams.height = (int) (mScaleView.getHeight() + m_f);
		mScaleView.setLayoutParams(layoutParams);
		m_f = 0;
	}

	/**
	 * 拉伸PullView
	 * @param distanceY 所要拉伸的距离
	 */
	private void stretchPullView(final float distanceY) {
		ViewGroup.LayoutParams bombParams;
		bombParams = mPullView.getLayoutParams();
		bombParams.height = (int) (mPullView.getHeight() + distanceY);

		// The compound assignment truncates to int on each move, so fractions of a pixel are lost
		// from the pull total.
		pullOffset += distanceY;
		mPullView.setLayoutParams(bombParams);
	}

	/**
	 * 更新DragRatio，用来重置拉伸的变化。
	 */
	private void updateDragRatio() {

		int offset = mPullView.getHeight() - mPullViewHeight;
		// Example with refreshThreshold 150 px (density 2): an offset of 0 gives 0.88, an offset
		// of 75 gives 0.43, and an offset of 150 drops to 0.01. Pressing the view in more than 50
		// px fixes the factor at 0.1.
		if (offset < -(refreshThreshold / 3)) {
			changeFactor = 0.1f;
		} else {
			changeFactor = (float) (1 - Math.abs(offset) * 0.90 / refreshThreshold);
			changeFactor -= 0.12f;
			if (changeFactor <= 0.05) {
				changeFactor = 0.01f;
			}
		}
	}

	/**
	 * 计算松手时的回弹高度
	 */
	private int getBombHeight() {
		int viewHeight = mPullView.getHeight();
		int offset = viewHeight - mPullViewHeight;
		int bombHeight;

		// 偏移在(-50, 80)以内时不回弹，否则回弹高度为偏移绝对值平方根的两倍，方向与偏移相同
		if ((offset > 0 && offset < 80) || (offset < 0 && offset > -50)) {
			bombHeight = 0;
		} else {
			// An offset of 100 gives a bounce of 20, and −64 gives −16. An offset of exactly 0
			// also lands here and gives 0.
			bombHeight = (int) (Math.pow(Math.abs(offset), 0.5) * 2);
			if (offset < 0) {
				bombHeight = -bombHeight;
			}
		}

		return bombHeight;
	}

	/** 设置ScrollView具有缩放view
	 * @param mScaleView
	 */
	public void setmScaleView(View mScaleView) {
		this.mScaleView = mScaleView;
	}

	/** 设置ScrollView具有拉伸的view
	 * @param mPullView
	 */
	public void setmPullView(View mPullView) {
		this.mPullView = mPullView;
	}
}
