/*
 * Shows the page named by the browser_url extra in a ProgressWebView that writes into the title
 * view, with JavaScript and DOM storage enabled. The back key steps back through the web history
 * and leaves the activity only when there is none. The on-screen back button always closes the
 * activity.
 */
package com.lorroza.app.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.lorroza.app.R;
import com.lorroza.app.base.BaseSwapBackActivity;
import com.lorroza.app.widget.ProgressWebView;

/**
 * 内置浏览器
 */
public class Browser extends BaseSwapBackActivity {

	ProgressWebView webView;

	@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
	@Override
	public void onCreate(Bundle myBundle) {
		super.onCreate(myBundle);
		setContentView(R.layout.widget_browser);
		Bundle bundle = getIntent().getExtras();
		String url = bundle.getString("browser_url");
		webView = (ProgressWebView)findViewById(R.id.browser_webview1);
		webView.setTitleView((TextView)findViewById(R.id.browser_title));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setJavaScriptEnabled(true);
		// DOMStorage
		webView.getSettings().setDomStorageEnabled(true);
		webView.requestFocusFromTouch();
		webView.loadUrl(url);
		findViewById(R.id.browser_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// For example, after following two links, two back presses return to the first page and a
		// third closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

}
