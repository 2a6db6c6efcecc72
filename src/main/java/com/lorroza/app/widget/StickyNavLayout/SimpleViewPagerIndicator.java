/*
 * Builds a row of equal-width text tabs and draws a sliding underline beneath them that follows a
 * pager's scroll. setupTabs stores the titles and the listener, then buildTabs replaces any
 * existing children with one weighted TextView per title. onSizeChanged divides the width by the
 * page count to size the underline, onPageScrolled moves it, and dispatchDraw paints it after the
 * children. Tab taps are only reported through OnItemClickListener; recoloring the tabs is left to
 * callers of setSelectedTab.
 */
package com.lorroza.app.widget.StickyNavLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SimpleViewPagerIndicator extends LinearLayout {

	private String[] titles;
	private int indicatorColor = 0xFF15AEED;
	private int indicatorWidth;
	/**
	 * Horizontal pixel position of the underline's left edge, set by onPageScrolled and applied as
	 * a canvas translation in dispatchDraw.
	 */
	private float indicatorOffset;
	private int pageCount;
	private Paint paint = new Paint();
	List<TextView> tabViews = new ArrayList<TextView>();
	
	OnItemClickListener listener;

	public SimpleViewPagerIndicator(Context context) {
		this(context, null);
	}

	public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(indicatorColor);
		paint.setStrokeWidth(9);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Guards against dividing by zero before setupTabs has run; the underline width is
		// recomputed only when the size changes.
		if (pageCount > 0) {
			indicatorWidth = w / pageCount;
		}
	}

	public void setupTabs(String[] titles, OnItemClickListener listener) {
		this.titles = titles;
		this.listener = listener;
		pageCount = titles.length;
		tabViews.clear();
		buildTabs();
	}

	/**
	 * 设置底边线颜色
	 * 
	 * @param indicatorColor
	 */
	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		paint.setColor(indicatorColor);
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		canvas.save();
		// Moves the origin to the underline's offset, two pixels above the bottom edge, so the
		// line can be drawn from x 0 to indicatorWidth.
		canvas.translate(indicatorOffset, getHeight() - 2);
		canvas.drawLine(0, 0, indicatorWidth, 0, paint);
		canvas.restore();
	}

	public void onPageScrolled(int position, float positionOffset) {
		if (pageCount > 0) {
			// Each page spans width / pageCount pixels (integer division); e.g. width 1080 with 3
			// pages, position 1 and offset 0.5 puts the underline at 360 * 1.5 = 540.
			indicatorOffset = (getWidth() / pageCount) * (position + positionOffset);
		}
		invalidate();
	}

	public void setSelectedTab(int itemIndex) {
		for (int i = 0; i < tabViews.size(); i++) {
			if (itemIndex == i) {
				tabViews.get(i).setTextColor(0xFF15AEED);
			} else {
				tabViews.get(i).setTextColor(0xFF333333);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		return super.dispatchTouchEvent(e);
	}

	private void buildTabs() {

		if (this.getChildCount() > 0) {
			this.removeAllViews();
		}
		
		// This local shadows the field; both equal titles.length after setupTabs.
		int pageCount = titles.length;
		
		this.setWeightSum(pageCount);
		
		for (int i = 0; i < pageCount; i++) {
			// Captured by the click listener so each tab reports its own index.
			final int position = i;
			TextView tv = new TextView(getContext());
			// Zero width with weight 1 against a weight sum of pageCount gives every tab the same
			// share of the row.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					0, LayoutParams.MATCH_PARENT);
			lp.weight = 1;
			tv.setGravity(Gravity.CENTER);
			// The first tab starts with the highlight color, matching what setSelectedTab(0) would
			// set.
			tv.setTextColor(position == 0 ? 0xFF15AEED : 0xFF333333);
			tv.setText(titles[i]);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv.setLayoutParams(lp);
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if(listener != null){
						listener.onItemClick(position);
					}
				}
			});
			addView(tv);
			tabViews.add(tv);
		}
	}
	
	public interface OnItemClickListener {
		public void onItemClick(int position);
	}
}
