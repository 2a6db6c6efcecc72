/*
 * Click listener that calls ActivityCollector.finishAll with the Context it was given when it was
 * constructed.
 */
package com.lorroza.app;

import android.content.Context;
import android.view.View;

final class AppException$2 implements View.OnClickListener {

	AppException$2(Context ctx)
	{
		context=ctx;
	}
	final Context context;
	@Override
	public void onClick(View v) {
        ActivityCollector.getInstance().finishAll(context);
	}
}
