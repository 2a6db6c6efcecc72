/*
 * Hosts a ProgressWebView that loads the URL from the browser_url extra, with JavaScript, DOM
 * storage and default caching enabled. The hardware back key first steps back through the page
 * history and only falls to default handling when no earlier page remains. The on-screen back
 * button closes the activity at once. onDestroy detaches the web view and destroys it.
 */
package com.lorroza.app.ui.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.lorroza.app.R;
import com.lorroza.app.widget.ProgressWebView;
import com.lorroza.core.basecomponent.BaseActivity;

public class Browser extends BaseActivity
{
	ProgressWebView webView;

	
	@Override
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browser);
		// Expects getExtras() to carry browser_url, as About supplies. The browser_title extra is
		// not read here.
		String url = getIntent().getExtras().getString("browser_url");
		//获取webview
		webView = (ProgressWebView) findViewById(R.id.browser);
		//设置标题控件
		webView.setTitleView((TextView) findViewById(R.id.browser_title));
		//使js可用
		webView.getSettings().setJavaScriptEnabled(true);
		//启用DOM存储
		webView.getSettings().setDomStorageEnabled(true);
		//设置使用cache模式
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		//获得焦点
		webView.requestFocusFromTouch();
		//加载URL地址
		webView.loadUrl(url);
		//后退键
		findViewById(R.id.browser_back).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		//WebVIEW跳转后退
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack())
		{
			// Example: after following two links, two back presses return to the first page, and a
			// third goes to the default back handling.
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (webView != null)
			if (webView.isAttached())
			{
				// The view is removed from its parent before destroy(), and this happens only
				// while isAttached() is true.
				ViewGroup parent = (ViewGroup) webView.getParent();
				parent.removeView(webView);
				webView.removeAllViews();
				webView.destroy();
			}
	}
	
}
