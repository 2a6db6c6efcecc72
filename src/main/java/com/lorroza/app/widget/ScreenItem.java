/*
 * A selectable tile with an icon and a name. Sibling ScreenItems under the same parent act as a
 * single-choice group. Tapping an unchecked tile checks it, unchecks all its siblings and then
 * calls the registered listener.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorroza.app.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ScreenItem extends LinearLayout implements View.OnClickListener {

	public SimpleDraweeView iconView;
	public TextView nameView;
	public View layoutView;
	
	boolean checked;
	
	OnClickListener clickListener;
	
	public ScreenItem(Context context) {
		super(context);
		inflate(context, R.layout.screenitem, this);
		iconView = (SimpleDraweeView) findViewById(R.id.icon);
		nameView = (TextView) findViewById(R.id.name);
		layoutView = findViewById(R.id.screen_item_layout);
		layoutView.setOnClickListener(this);
	}
	
	public void setChecked(boolean checked) {
		this.checked = checked;
		if (checked) {
			layoutView.setBackgroundResource(R.drawable.screen_checked);
		} else {
			layoutView.setBackgroundColor(getResources().getColor(R.color.white));
		}
	}
	
	public void setOnClick(OnClickListener listener) {
		this.clickListener = listener;
		
	}

	@Override
	public void onClick(View v) {

		// Tapping the already checked tile does nothing, and the listener is not called.
		if (checked) {
			return;
		}
		setChecked(true);
		
		// Every child of the parent is cast to ScreenItem, so mixing in other views throws.
		ViewGroup parent = (ViewGroup)getParent();
		
		for (int i = 0; i < parent.getChildCount(); i ++) {
			ScreenItem item = (ScreenItem) parent.getChildAt(i);
			if (item == this) {
				continue;
			}
			item.setChecked(false);
		}
		
		if (clickListener != null) {
			// The listener receives the inner layout view, not the ScreenItem itself.
			clickListener.onClick(layoutView);
		}
	}
}
