/*
 * A TextView that applies the RobotoSlab-Thin typeface from the app assets in every constructor,
 * so instances from XML and from code look the same.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class BrandTextView extends TextView {
	
	
	public BrandTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFont(context);
	}

	public BrandTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFont(context);
		
	}

	public BrandTextView(Context context) {
		super(context);
		initFont(context);
		
	}
	
	private void initFont(Context context) {
		
		// Loads the font file again for each instance; createFromAsset throws if the asset path is
		// missing.
		Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/RobotoSlab-Thin.ttf");
		setTypeface(font);
	}
	
	

}
