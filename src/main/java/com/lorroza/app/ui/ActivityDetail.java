/*
 * Hosts the web page for one activity in a ProgressWebView and ties it to native controls. The
 * page URL comes from intent extras. Five bridge objects are registered before loading so the page
 * can call into Java. Java answers the page by loading javascript: URLs that call named window
 * callbacks with a {"code":200,"result":...} JSON payload. The bottom buttons, comment box, share
 * dialog, report menu and back key all reply through that path. The public flags finished,
 * fullscreen, editVisible and hiddenBottom, and the tags on mShare, mReport and mEdit, decide
 * which callback or API each action uses and what data it carries.
 */
package com.lorroza.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.api.ActivityApi;
import com.lorroza.app.base.BaseActivity;
import com.lorroza.app.bean.Urls;
import com.lorroza.app.bean.User;
import com.lorroza.app.common.JavascriptBridge;
import com.lorroza.app.javascript.JSData;
import com.lorroza.app.javascript.JSLocation;
import com.lorroza.app.javascript.JSMedia;
import com.lorroza.app.javascript.JSNavigation;
import com.lorroza.app.javascript.JSUser;
import com.lorroza.app.widget.ActionSheetDialog;
import com.lorroza.app.widget.ProgressWebView;
import com.lorroza.app.widget.SheetColor;
import com.lorroza.app.widget.ShareContent;
import com.lorroza.app.widget.ShareDialog;
import com.lorroza.core.baseutils.DeviceUtils;
import com.lorroza.core.baseutils.Log;
import com.lorroza.core.baseutils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Suppresses lint warnings for enabling JavaScript and adding JavaScript interfaces, both of which
 * initViews and initData do.
 */
@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class ActivityDetail extends BaseActivity implements View.OnClickListener {

	// Used to hide the soft keyboard and, in onBackPressed, to test whether mEdit currently holds
	// the input method.
	public InputMethodManager imm;

	public ProgressWebView mBrowser;
	public View mBack;
	public View mShare;
	public View mFinish;
	public View mReport;
	public View mButtonLayout;
	public View mEditLayout;
	public EditText mEdit;
	public TextView mRegister;
	public View mConsultation;
	public View mMenuLayout;

	public TextView mTitle;
	// When true, hideKeybord leaves the bottom button layout hidden instead of showing it again.
	public boolean hiddenBottom = false;
	// 是否处于全屏的状态
	public boolean fullscreen = false;

	// When true, the back key closes the screen at once and skips every other back step.
	public boolean finished = false;

	// 是否有编辑条是彈出的狀態
	public boolean editVisible = false;

	// Hint put back on mEdit by hideKeybord whenever the box is left empty.
	public String hintString = "说点什么";

	// Built once in onCreate and reused; it also receives every onActivityResult call.
	private ShareDialog shareDialog;
	Button sendButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_detail);

		imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Each share button in this dialog reports back through onshareClickListener rather than
		// sharing from here.
		shareDialog =new ShareDialog(this).builder()
			.prepare().setCancelable(true)
			.setCanceledOnTouchOutside(true);
		shareDialog.setOnShareClickListener(onshareClickListener);
		initViews();
		initData();
	
	}
	 @Override
	 protected void onResume() {
			super.onResume();
			// Records an analytics event each time the screen comes back to the foreground.
			MobclickAgent.onEvent(this, "hd_xiangqingzhanshi");
		}
	private void initViews() {
		mBrowser = (ProgressWebView) findViewById(R.id.browser);
		mBack = findViewById(R.id.back);
		mShare = findViewById(R.id.share);
		mFinish = findViewById(R.id.finish);
		mReport = findViewById(R.id.report);
		mButtonLayout = findViewById(R.id.button_layout);
		mEditLayout = findViewById(R.id.edit_layout);
		mEdit = (EditText) findViewById(R.id.edit);
		mRegister = (TextView) findViewById(R.id.register_button);
		mConsultation = findViewById(R.id.consultation_button);
		mTitle = (TextView) findViewById(R.id.title);
		mMenuLayout = findViewById(R.id.menu_layout);
		sendButton = (Button)findViewById(R.id.send_button);
		findViewById(R.id.send_button).setOnClickListener(this);
		mRegister.setOnClickListener(this);
		mConsultation.setOnClickListener(this);
		mShare.setOnClickListener(this);
		mFinish.setOnClickListener(this);
		mBack.setOnClickListener(this);
		mReport.setOnClickListener(this);
		findViewById(R.id.delete).setOnClickListener(this);

		// JavaScript must stay on, both for the bridges registered in initData and for the
		// javascript: URLs this class loads to reach the page.
		mBrowser.getSettings().setJavaScriptEnabled(true);
		mBrowser.getSettings().setDomStorageEnabled(true);
		mBrowser.requestFocusFromTouch();
		// Adds an app tag to the WebView's default user agent: a default agent X becomes "X;
		// lorroza/<version>/<network type>". If the default is empty, the tag is used alone
		// without the separator.
		String cookies = mBrowser.getSettings().getUserAgentString();
		if (StringUtils.isEmpty(cookies)) {
			mBrowser.getSettings().setUserAgentString(
					"lorroza/" + DeviceUtils.getVersionName() + "/"
							+ mApplication.getNetworkType());
		} else {
			mBrowser.getSettings().setUserAgentString(
					cookies + "; lorroza/" + DeviceUtils.getVersionName() + "/"
							+ mApplication.getNetworkType());

		}
		mBrowser.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		mBrowser.setTitleView(mTitle);
		// Enables the send button and switches its text colors only while the box holds at least
		// one character; the send handler itself still ignores text that is only whitespace.
		mEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				if (mEdit.getText().toString().length() != 0) {
					sendButton.setEnabled(true);
					sendButton.setTextColor(getResources().getColorStateList(
							R.drawable.send_buttom));
				} else {
					sendButton.setEnabled(false);
					sendButton.setTextColor(getResources().getColorStateList(
							R.drawable.send_buttom_disable));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		});

	}

	@Override
	public void initData() {
		registerJsBridges(new JavascriptBridge(mBrowser));
		String url = null;
		// URL choice: a browser_url extra wins. Otherwise a testUrl extra is used if present.
		// Otherwise Urls.ACTIVITY_DETAIL is formatted with activity_id, then club_id, both read
		// with getInt and so 0 when absent. The intent must carry an extras bundle, since
		// getExtras() is used without a check.
		if (getIntent().getExtras().containsKey("browser_url")) {
			url = getIntent().getExtras().getString("browser_url");
		} else {
			int activityId = getIntent().getExtras().getInt("activity_id");
			int clubId = getIntent().getExtras().getInt("club_id");
			url = getIntent().getExtras().getString("testUrl",null);
			if(url == null){
				url = String.format(Urls.ACTIVITY_DETAIL, activityId, clubId);
			}
			
		}
		Log.i("url", url);
		mBrowser.loadUrl(url);
		// Any touch on the page closes the keyboard and the menu; returning false lets the WebView
		// still handle the touch itself.
		mBrowser.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideKeybord();
				return false;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches outside the WebView also close the keyboard, but only on the down event, so one
		// gesture triggers it once.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			hideKeybord();
		}
		return super.onTouchEvent(event);
	}

	// Each bridge object is given this activity; all five are added before initData loads the
	// first URL.
	private void registerJsBridges(JavascriptBridge bridge) {

		bridge.addJavaMethod(new JSMedia(this));

		bridge.addJavaMethod(new JSUser(this));

		bridge.addJavaMethod(new JSNavigation(this));

		bridge.addJavaMethod(new JSLocation(this));
		
		bridge.addJavaMethod(new JSData(this));
	}

	@Override
	public void onBackPressed() {

		// Back-key order: the finished flag first, then full-screen mode, then an active keyboard,
		// then WebView history, and only then closing the screen. Full-screen mode is left by
		// calling the page's location.back callback.
		if (finished) {
			finish();
		} else if (fullscreen) {
			JSONObject json = new JSONObject();
			try {
				json.put("code", 200);
				json.put("result", "");
				mBrowser.loadUrl("javascript:window['WebViewJavascriptBridgelocation.back']("
						+ json.toString() + ")");
				// The flag is cleared only after the callback URL is loaded; if building the JSON
				// throws, it stays set.
				fullscreen = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (imm.isActive(mEdit)) {
			hideKeybord();
		} else if (mBrowser.canGoBack()) {
			mBrowser.goBack();
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The finish and back buttons both close the screen directly, unlike the back key, which
		// first walks the WebView history.
		case R.id.finish:
		case R.id.back:
			finish();
			break;
		case R.id.share: // 分享
			share();
			break;
		case R.id.report:
			// The report button toggles the menu. Showing it slides it down from one full height
			// above its place over 200 ms; hiding it is immediate.
			if (mMenuLayout.getVisibility() == View.GONE) {
				mMenuLayout.setVisibility(View.VISIBLE);
				TranslateAnimation slideInAnim = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, -1f,
						Animation.RELATIVE_TO_SELF, 0.0f);
				slideInAnim.setDuration(200);
				mMenuLayout.startAnimation(slideInAnim);
			} else {
				mMenuLayout.setVisibility(View.GONE);
			}
			break;
		// Hides the menu with the matching slide-up, then opens an action sheet with one item per
		// entry in reportReasons, in array order, handled by reportItemListener.
		case R.id.delete:
			mMenuLayout.setVisibility(View.GONE);
			TranslateAnimation slideInAnim = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, -1.0f);
			slideInAnim.setDuration(200);
			mMenuLayout.startAnimation(slideInAnim);
			// 显示举报选项框
			ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this)
					.builder().prepare().setCancelable(true);
			for (String s : reportReasons) {
				actionSheetDialog.addSheetItem(s, SheetColor.Blue,
						reportItemListener);
			}
			actionSheetDialog.show();
			break;
		// Register and consult do no native work beyond the analytics event; they only notify the
		// page through its bottom.apply and bottom.respond callbacks.
		case R.id.register_button:
			try {
				MobclickAgent.onEvent(this, "bm_lijibaoming");
				JSONObject json = new JSONObject();
				json.put("code", 200);
				json.put("result", "");
				mBrowser.loadUrl("javascript:window['WebViewJavascriptBridgebottom.apply']("
						+ json.toString() + ")");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case R.id.consultation_button:
			try {
				JSONObject json = new JSONObject();
				json.put("code", 200);
				json.put("result", "");
				mBrowser.loadUrl("javascript:window['WebViewJavascriptBridgebottom.respond']("
						+ json.toString() + ")");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case R.id.send_button: // 发送评论
			// Whitespace-only text is ignored. When editVisible is false, the text goes to
			// media.input. Otherwise it goes to input.submit with atParent, taken from mEdit's tag
			// or set to an empty string, and the tag is then cleared. The text is copied into the
			// JSON before the box is emptied, so clearing does not lose it.
			if (mEdit.getText().toString().trim().length() != 0) {

				JSONObject json = new JSONObject();
				JSONObject objEdit = new JSONObject();
				if (editVisible == false) {
					try {
						json.put("code", 200);
						objEdit.put("value", mEdit.getText().toString());
						json.put("result", objEdit);
						mEdit.setText("");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					mBrowser.loadUrl("javascript:window['WebViewJavascriptBridgemedia.input']("
							+ json.toString() + ")");
				} else {
					try {
						json.put("code", 200);
						objEdit.put("value", mEdit.getText().toString());
						if (mEdit.getTag() != null) {
							objEdit.put("atParent", mEdit.getTag());
						} else {
							objEdit.put("atParent", "");
						}
						mEdit.setTag(null);
						mEdit.setText("");
						json.put("result", objEdit);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					mBrowser.loadUrl("javascript:window['WebViewJavascriptBridgeinput.submit']("
							+ json.toString() + ")");
					
				}
				// The box is empty by now, so hideKeybord also puts the default hint back.
				hideKeybord();
			}

		default:
			break;
		}

	}

	private void share() {
		// Shares only when mShare carries a JSONObject tag. Title, link and img are required: a
		// missing one throws JSONException, and the dialog is then not shown.
		if (mShare.getTag() != null) {
			JSONObject json = (JSONObject) mShare.getTag();
			try {
				String title = json.getString("title");
				String url = json.getString("link");
				String image = json.getString("img");
				// Type "article" maps to share type 3 with fixed text in place of desc. Any other
				// value, or none, maps to 2 and requires desc. A missing id gives 0 through
				// optInt.
				int type = "article".equals(json.optString("type"))?3:2;
				String content = "";
				if("article".equals(json.optString("type"))){
					 content = "这篇文章不错，推荐你看下~";
				}else{
					 content = json.getString("desc");
				}
				int cid = json.optInt("id");
				if (StringUtils.isEmpty(content)) {
					content = "";
				}
				ShareContent sc = new ShareContent();
				sc.imageUrl = image;
				sc.imageResId  = 0;
				sc.title = title;
				sc.id  = cid;
				sc.content  = content;
				sc.url   = url;
				sc.type  = type;
				sc.activity = this;
				sc.isLocal  = false;
				shareDialog.setShareContent(sc);
				shareDialog.show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void hideKeybord() {
		// Acts on the edit layout only while it is showing. The layout is hidden unless
		// editVisible is set; in that case it stays and focus moves to the browser. The button
		// layout comes back unless hiddenBottom is set.
		if (mEditLayout.getVisibility() == View.VISIBLE) {
			if (!editVisible) {
				mEditLayout.setVisibility(View.GONE);
			} else {
				mBrowser.requestFocus();
			}
			if (!hiddenBottom) {
				mButtonLayout.setVisibility(View.VISIBLE);
			}
			// An alpha animation from 0 to 0 draws the button layout fully transparent for 300 ms
			// before it appears.
			AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 0f);
			alphaAnimation.setDuration(300);
			mButtonLayout.startAnimation(alphaAnimation);
		}
		if (mMenuLayout.getVisibility() == View.VISIBLE) {
			mMenuLayout.setVisibility(View.GONE);
		}
		imm.hideSoftInputFromWindow(mEdit.getWindowToken(), 0);
		// An empty box drops any reply target kept in its tag and shows the default hint again.
		if (StringUtils.isEmpty(mEdit.getText().toString())) {
			mEdit.setHint(hintString);
			mEdit.setTag(null);
		}
	}
    // Maps the clicked share-dialog button to a channel name, for example share_qq to "qq". It
    // passes that name to the page's share.click callback as result.type; ids not listed send
    // nothing.
    public View.OnClickListener onshareClickListener  = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String type = null;
	        switch (v.getId()) {
		     case R.id.share_wxsession:
		    	 type = "wxsession";
		         break;
		     case R.id.share_wxtimeline:
		    	 type = "wxtimeline";
		         break;
		     case R.id.share_lorroza:
		    	 type = "lorroza";
		         break;
		     case R.id.share_sina:
		    	 type = "sina";
		         break;
		     case R.id.share_qzone:
		    	 type = "qzone";
		         break;
		     case R.id.share_qq:
		    	 type = "qq";
		         break;
	         default:
	             break;
	     }
	       if(type!= null){
				try {
					JSONObject json = new JSONObject();
					json.put("code", 200);
					JSONObject param = new JSONObject();
					param.put("type", type);
					json.put("result", param);
					mBrowser.loadUrl("javascript:window['WebViewJavascriptBridgeshare.click']("+json.toString()+")");
				} catch (JSONException e) {
					e.printStackTrace();
				}
	        }
		}
	};
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled here. Request 1000 sends the current login info to the page
		// through user.login. Request 1001 forwards the "follow" int from the returned extras
		// through club.follow.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1000) {// 登录跳转
				mBrowser.loadUrl("javascript:window['WebViewJavascriptBridgeuser.login']("
						+ getUserInfo() + ")");
			} else if (requestCode == 1001) {// 关注跳转
				int type = data.getExtras().getInt("follow");
				JSONObject json;
				try {
					json = new JSONObject();
					JSONObject param = new JSONObject();
					param.put("type", type);
					json.put("code", 200);
					json.put("result", param);
					mBrowser.loadUrl("javascript:window['WebViewJavascriptBridgeclub.follow']("
							+ json.toString() + ")");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// Forwarded for every request and result code, including cancelled results and the two
		// requests handled above.
		shareDialog.onActivityResult(requestCode, resultCode, data);
	}

	// Builds the login payload. A uid of 0 counts as signed out and only userId 0 is sent; any
	// other uid adds email, avatar, nickname, phone and token. On a JSONException, the fields put
	// so far are still returned as a string.
	public String getUserInfo() {
		User mUser = mApplication.getLoginInfo();

		JSONObject json = new JSONObject();
		JSONObject userInfo = new JSONObject();

		try {
			if (mUser.getUid() == 0) {
				userInfo.put("userId", 0);
			} else {
				userInfo.put("userId", mUser.getUid());
				userInfo.put("userEmail", mUser.getEmail());
				userInfo.put("avatar", mUser.getPortrait());
				userInfo.put("nickname", mUser.getNickName());
				userInfo.put("phone", mUser.getPhone());
				userInfo.put("dkToken", mUser.getToken());
			}
			json.put("code", 200);
			json.put("result", userInfo);
			Log.i("js", userInfo.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	

	// Report reasons, listed in this order in the action sheet built by the delete handler.
	String[] reportReasons = { "广告骚扰", "色情", "政治", "欺诈" };

	// The menu key opens the share dialog instead; returning false keeps an options menu from
	// being shown.
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		share();
		return false;
	}

	// Maps item number which to reportReasons[which - 1], so items are numbered from 1: which = 1
	// gives the first reason. mReport's tag must be a JSONObject with an id, and editVisible picks
	// a comment report over an activity report. With no tag nothing is sent. Any exception, such
	// as a missing id or an out-of-range number, shows a failure toast.
	ActionSheetDialog.OnSheetItemClickListener reportItemListener = new ActionSheetDialog.OnSheetItemClickListener() {
		@Override
		public void onClick(int which) {
			// 调用举报接口
			String reasonString = reportReasons[which - 1];
			int uid = AppContext.getInstance().getLoginUid();
			JSONObject json = (JSONObject) mReport.getTag();
			try {
				if (json != null) {
					int id = json.getInt("id");
					if (editVisible) {
						ActivityApi.reportComment(uid, id, reasonString,
								new ReportCommentCallback(this));
					} else {
						ActivityApi.reportActivity(uid, id, reasonString,
								new ReportActivityCallback(this));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(ActivityDetail.this, "举报失败", Toast.LENGTH_SHORT).show();
			}
		}
	};
}
