/*
 * Draws the compound drawable and the text as one block centred horizontally, by shifting the
 * canvas before the normal TextView drawing.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 在drawableleft的时候一起显示的时候难看，使用这个类很好的解决问题
 *
 */
public class DrawableCenterTextView extends TextView
{
	public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public DrawableCenterTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		Drawable[] drawables = getCompoundDrawables();
		if ((drawables != null) && (drawables[0] != null))
		{
			float textWidth = getPaint().measureText(getText().toString());
			int drawablePadding = getCompoundDrawablePadding();
			int drawableWidth = drawables[0].getIntrinsicWidth();
			float contentWidth = textWidth + (drawableWidth + drawablePadding);
			// Shifts by half the free width. For example, width 300, text 100, drawable 40,
			// padding 10 gives content 150 and a shift of 75. Everything super draws moves too,
			// and the text is measured as a single line.
			canvas.translate((getWidth() - contentWidth) / 2.0F, 0.0F);
		}
		super.onDraw(canvas);
	}
}
