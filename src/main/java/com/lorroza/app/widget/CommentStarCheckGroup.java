/*
 * Shows a row of star check boxes taken from an inflated layout. It works either as an input,
 * where tapping a star checks it and every star before it, or as a read-only display of a given
 * count. Each box's tag is its zero-based position, which the click listener compares against.
 * getCheckedCount returns the number picked by the last tap, or the initial four before any tap.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorroza.app.R;

/**
 * 等级评星
 *
 */
public class CommentStarCheckGroup extends LinearLayout {

	private Context context = null;
	private int buttonDrawableRes;
	private int starPadding;
	/**
	 * Replaced by the number of children in the star layout each time the stars are built or
	 * shown.
	 */
	private int starCount = 5;
	private int checkedCount = 4;

	public int getCheckedCount() {
		return checkedCount;
	}

	public CommentStarCheckGroup(Context context) {
		super(context);
		this.context = context;
		initStars();
	}

	public CommentStarCheckGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommentStarCheckGroup);
		// -1 means no custom drawable was given, so each box keeps the drawable from the layout.
		buttonDrawableRes = a.getResourceId(0, -1);
		starPadding = a.getDimensionPixelOffset(2,
				getResources().getDimensionPixelOffset(R.dimen.padding_15));

		a.recycle();
		initStars();
	}

	private void initStars() {
		View view = inflate(context, R.layout.comment_star_check_group, this);
		starCount = ((ViewGroup)view.findViewById(R.id.starLayout)).getChildCount();
		for(int i = 0; i < starCount; i++) {
			CheckBox cb = (CheckBox)((ViewGroup)view.findViewById(R.id.starLayout)).getChildAt(i);
			if(buttonDrawableRes != -1) {  // 设置星星图片
				cb.setButtonDrawable(buttonDrawableRes);
			}
			cb.setTag(i);  // 与数量比较
			cb.setOnClickListener(starClickListener);
			// The first checkedCount stars, four by default, start checked without any tap having
			// set the count.
			if(i < checkedCount) {
				cb.setChecked(true);
			}
		}
	}

	public void setAsShowStarGroup(int curCount) {
		showStars(null,curCount);
	}
	/**
	 * Makes every star non-clickable and checks exactly the first curCount. A count of zero clears
	 * all stars, and a count above the star count checks all of them. The title is shown only when
	 * it is non-null.
	 */
	public void showStars(String title,int curCount) {
		if(title!=null){
			this.findViewById(R.id.title).setVisibility(VISIBLE);
			((TextView)this.findViewById(R.id.title)).setText(title);
		}

		starCount = ((ViewGroup)findViewById(R.id.starLayout)).getChildCount();
		for(int i = 0; i < starCount; i++) {
			CheckBox cb = (CheckBox)((ViewGroup)findViewById(R.id.starLayout)).getChildAt(i);
			cb.setClickable(false);
			if (i < curCount) {
				cb.setChecked(true);
				cb.setVisibility(VISIBLE);
			} else {
				cb.setChecked(false);
				cb.setVisibility(VISIBLE);
			}
		}
		invalidate();
	}

	private OnClickListener starClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Tapping the star tagged 2 checks stars 0 to 2, unchecks the rest and leaves
			// checkedCount at 3; the loop overrides the tapped box's own toggle.
			checkedCount = 0;
			CheckBox cb;
			cb = (CheckBox)v;
			int count = (Integer)v.getTag();
			for(int i = 0; i < starCount; i++) {
				cb = (CheckBox)((ViewGroup)findViewById(R.id.starLayout)).getChildAt(i);
				if(i <= count) {
					cb.setChecked(true);
					checkedCount++;
				} else {
					cb.setChecked(false);
				}

			}
		}
	};
}
