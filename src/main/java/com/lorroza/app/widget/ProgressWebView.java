/*
 * A WebView that overlays a 3-pixel horizontal progress bar and keeps it pinned to the top of the
 * visible area while the page scrolls. It mirrors page titles into an optional TextView, hands
 * downloads to the system DownloadManager, and opens URLs that AppNavigator recognises as native
 * screens. The attached flag becomes true when loading reaches 100 and false while loading;
 * setIsAttached can also set it from outside.
 */
package com.lorroza.app.widget;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.core.coreinterfae.IController;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ProgressWebView extends WebView {

	private ProgressBar progressBar;
	private TextView titleView;
	private boolean attached;
	public boolean isAttached() {
		return attached;
	}

	public void setIsAttached (boolean isAttached) {
		this.attached = isAttached;
	}
	
	@SuppressLint("NewApi")
	public ProgressWebView(Context context, AttributeSet attrs) {
		
		super(context, attrs);

		// WebView extends AbsoluteLayout, so the bar can be added as a child with absolute params:
		// full width, 3 pixels high, placed at 0,0.
		this.progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 3, 0, 0));
		progressBar
				.setBackgroundColor(getResources().getColor(
						R.color.all_activities_tab_selected_color));

		addView(progressBar);
		setWebChromeClient(new ProgressChromeClient());
		setWebViewClient(new PageViewClient());
		// A fixed text zoom of 100 keeps system font scaling from resizing page text.
		getSettings().setTextZoom(100);
		getSettings().setDefaultTextEncodingName("utf-8");
		setDownloadListener(new DownloadHandler());
		
		if (Build.VERSION.SDK_INT >= 16){
		}
	}
	
	public void setTitleView(TextView titleView){
		this.titleView = titleView;
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Children of a WebView scroll with its content. Moving the bar to the current scroll
		// offset keeps it at the top of what is visible.
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
		lp.x = l;
		lp.y = t;
		progressBar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
	}
	
	public class ProgressChromeClient extends WebChromeClient{
		
		@Override
		public void onProgressChanged(WebView view, int newProgress){
			// At 100 the bar is hidden and the page counts as attached. Any lower value shows the
			// bar again if it was hidden.
			if(newProgress == 100){
				progressBar.setVisibility(View.GONE);
				attached = true;
			}else{
				if(progressBar.getVisibility() == View.GONE){
					progressBar.setVisibility(View.VISIBLE);
				}
				progressBar.setProgress(newProgress);
				attached = false;
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			// When the hosting activity reports that it is destroyed, returning true marks the
			// alert as handled so no dialog is shown. The context must implement IController, or
			// the cast throws.
			return ((IController)view.getContext()).isActivityDestroyed() ? true : super.onJsAlert(view, url, message, result);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			// Titles come from both this callback and onPageFinished, so the label updates even if
			// one of them does not fire.
			if (titleView != null) {
				titleView.setText(title);
			}
			super.onReceivedTitle(view, title);
		}
		
		
	}
	
	private class DownloadHandler implements DownloadListener {
		
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// Each download goes to an apk folder on external storage, which is created if it is
			// missing. The file is named with the current time to the second plus ".apk", whatever
			// its real type. Mobile and Wi-Fi are both allowed, and a notification remains after
			// completion.
			AppContext.showToast("开始下载...");
			Uri uri = Uri.parse(url);
			DownloadManager dm = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Request request = new DownloadManager.Request(uri);

			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
					| DownloadManager.Request.NETWORK_WIFI);
			request.setTitle("开始下载");
			String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ExampleApp/apk/";
			File destfile = new File(downloadDir);
			if (!destfile.exists()) {
				destfile.mkdirs();
			}
			SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss"); 
			Date date = new Date();
			String fileName = timeStampFormat.format(date) + ".apk";
			request.setDestinationUri(Uri.fromFile(new File(downloadDir+fileName)));
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			request.setVisibleInDownloadsUi(true);
			dm.enqueue(request);
		}
	}
	
	public class PageViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (titleView != null) {
				titleView.setText(view.getTitle());
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean handled = false;		
				int activityId = AppNavigator.parseActivityId(url);
				if (activityId != 0) {
					AppNavigator.openActivityOrUrl(getContext(), url);
					handled = true;
				}
				if (!handled) {
					handled = super.shouldOverrideUrlLoading(view, url);
				}
			return handled;
		}
	}
}
