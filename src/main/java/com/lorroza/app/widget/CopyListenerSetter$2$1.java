/*
 * An action-sheet item handler that, for any clicked position, copies the text of the stored view
 * through its setter and then calls CopyListenerSetter.access$2500 with that setter and the view's
 * context.
 */
package com.lorroza.app.widget;

import com.lorroza.core.basewidget.ActionSheetDialog;

class CopyListenerSetter$2$1 implements
		ActionSheetDialog.OnSheetItemClickListener {
	final CopyItemContext itemContext;

	CopyListenerSetter$2$1(CopyItemContext itemcontext) {
		itemContext = itemcontext;
	}

	@Override
	public void onClick(int position) {
		itemContext.setter.copyText(itemContext.view);
		CopyListenerSetter.access$2500(itemContext.setter, itemContext.view.getContext());
	}
}
