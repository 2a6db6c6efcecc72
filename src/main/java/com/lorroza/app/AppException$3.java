/*
 * Click listener that sends the crash text it was built with as an email through a chooser, using
 * a fixed recipient and subject, and then calls ActivityCollector.finishAll.
 */
package com.lorroza.app;

import android.content.Context;
import android.content.Intent;
import android.view.View;

// 发送报告
final class AppException$3 implements View.OnClickListener {
	final String text ;
	final Context context;
	AppException$3(String crash, Context ctx) {
		text=crash;
		context=ctx;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SEND); 
		// The message/rfc822 type steers the chooser toward email apps.
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"bugreport@mail.example"});          
		intent.putExtra(Intent.EXTRA_SUBJECT, "示例Android客户端 - 错误报告"); 
		intent.putExtra(Intent.EXTRA_TEXT, text); 
		context.startActivity(Intent.createChooser(intent, "发送错误报告")); 
        ActivityCollector.getInstance().finishAll(context);
	}
}
