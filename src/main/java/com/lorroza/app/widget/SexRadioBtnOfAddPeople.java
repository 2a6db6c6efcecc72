/*
 * A RadioButton subclass that adds nothing beyond the constructor used for inflation from XML.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class SexRadioBtnOfAddPeople extends RadioButton {

	public SexRadioBtnOfAddPeople(Context context, AttributeSet attrs) {
		super(context, attrs);

	}
}
