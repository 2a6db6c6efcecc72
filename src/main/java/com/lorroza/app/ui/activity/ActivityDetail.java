/*
 * Hosts an activity detail page in a ProgressWebView and links it to native controls. onCreate
 * builds the share dialog and wires the views. initData then registers the JS* handlers on a
 * JavascriptBridge and loads either a passed URL or one built from the activity and batch ids.
 * Native events go back to the page by loading javascript: URLs that call
 * window['WebViewJavascriptBridge<name>'] with a {code:200,result:...} JSON object. The public
 * flags fullscreen, finished, editVisible and hiddenBottom decide how back press, the input bar
 * and the bottom buttons behave. detail, set through setDetailCatch, drives registration.
 */
package com.lorroza.app.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.bean.ActivityDetailNew;
import com.lorroza.app.common.JavascriptBridge;
import com.lorroza.app.html.ImageUploader;
import com.lorroza.app.javascript.JSData;
import com.lorroza.app.javascript.JSGeoLocation;
import com.lorroza.app.javascript.JSLocation;
import com.lorroza.app.javascript.JSMedia;
import com.lorroza.app.javascript.JSNavigation;
import com.lorroza.app.javascript.JSUser;
import com.lorroza.app.ui.Report;
import com.lorroza.app.ui.order.Order;
import com.lorroza.app.widget.ProgressWebView;
import com.lorroza.app.widget.ShareDialog;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.basedatatype.EventMessage;
import com.lorroza.core.basedatatype.Urls;
import com.lorroza.core.baseutils.GsonUtils;
import com.lorroza.core.baseutils.Log;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.basewidget.AlertDialog;
import com.yuntongxun.ecdemo.common.utils.ConfigKey;
import com.yuntongxun.ecdemo.common.utils.ECPreferences;
import com.yuntongxun.ecdemo.common.utils.FileManager;
import com.yuntongxun.ecdemo.common.utils.FileNameUtils;
import com.yuntongxun.ecdemo.ui.chatting.ImagePreviewActivity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Suppresses lint warnings about enabling JavaScript in the WebView, which initViews turns on.
 */
@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class ActivityDetail extends BaseActivity implements View.OnClickListener, JSLocation.LocationDirectListener {

    public static final String TAG = "ActivityDetail_tag";
    public ProgressWebView mBrowser;
    public View mBack;
    public View mShare;
    public View mFinish;
    public View mButtonLayout;
    public View mEditLayout;
    public EditText mEdit;
    public TextView mRegister;
    public View mConsultation;
    public TextView mTitle;
    public ShareDialog mShareDialog;
    private Button sendButton;

    // When true, hideKeybord leaves the bottom button layout hidden instead of showing it again.
    public boolean hiddenBottom = false;

    // When true, the next back press is handed to the page as location.back instead of navigating,
    // and the flag is then cleared.
    public boolean fullscreen = false;
    // When true, back press closes the screen at once and skips page history.
    public boolean finished = false;
    // Selects the input mode. When false, text goes to media.input and the edit bar is hidden
    // afterwards. When true, the bar stays, input.submit gets an atParent reply target, and
    // reports use type 1003 instead of 1002.
    public boolean editVisible = false;
    // Hint that hideKeybord puts back on the edit box once its text is empty.
    public String hintString = "说点什么";
    public InputMethodManager imm;
    // Id passed to Report by onReportListener.
    public int reportId;

    // Detail data parsed in setDetailCatch; while null, showRegisterAction does nothing.
    private ActivityDetailNew detail = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitydetail);
        umengEvent("hd_xiangqingzhanshi");
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Built before initViews so that taps in the dialog go to onshareClickListener, which
        // forwards the chosen target to the page.
        mShareDialog = new ShareDialog(this).setCancelable(true).setCanceledOnTouchOutside(true);
        mShareDialog.setClickListener(onshareClickListener);
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView resumes after the activity and pauses before it, so page timers and media
        // follow the screen lifecycle.
        mBrowser.onResume();
    }

    @Override
    protected void onPause() {
        mBrowser.onPause();
        super.onPause();
    }

    private void initViews() {
        mBrowser = (ProgressWebView) findViewById(R.id.activitydetail_browser);
        mBack = findViewById(R.id.activitydetail_back);
        mShare = findViewById(R.id.activitydetail_share);
        mFinish = findViewById(R.id.activitydetail_finish);
        mButtonLayout = findViewById(R.id.activitydetail_button_layout);
        mEditLayout = findViewById(R.id.activitydetail_edit_layout);
        mEdit = (EditText) findViewById(R.id.activitydetail_edittext);
        mRegister = (TextView) findViewById(R.id.activitydetail_register);
        mConsultation = findViewById(R.id.activitydetail_consultation);
        mTitle = (TextView) findViewById(R.id.activitydetail_title);
        sendButton = (Button) findViewById(R.id.activitydetail_edit_send);

        findViewById(R.id.activitydetail_edit_send).setOnClickListener(this);
        mRegister.setOnClickListener(this);
        mConsultation.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mFinish.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mBrowser.getSettings().setJavaScriptEnabled(true);
        mBrowser.getSettings().setDomStorageEnabled(true);
        mBrowser.requestFocusFromTouch();
        // Appends the app's user agent to the WebView default, separated by ';'. When the default
        // is empty, only the app agent is used.
        if (!StringUtils.isEmpty(mBrowser.getSettings().getUserAgentString())) {
            mBrowser.getSettings().setUserAgentString(mBrowser.getSettings().getUserAgentString() + ";" + AppContext.getInstance().getUserAgent());
        } else {
            mBrowser.getSettings().setUserAgentString(AppContext.getInstance().getUserAgent());
        }
        // -1 is WebSettings.LOAD_DEFAULT, which uses the cache according to normal HTTP rules.
        mBrowser.getSettings().setCacheMode(-1);
        mBrowser.setTitleView(mTitle);

        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send is enabled only while the trimmed text is non-empty; for example, "   "
                // disables it.
                if (s.toString().trim().length() == 0) {
                    sendButton.setEnabled(false);
                } else {
                    sendButton.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Handlers are registered before loadUrl so that they exist when the page first runs.
        addJavaMethods(new JavascriptBridge(mBrowser));
        String url;
        // getExtras() must be non-null here. A "browser_url" extra wins; otherwise the URL is
        // formatted from activity_id and batch_id, each defaulting to 0 when missing.
        if (getIntent().getExtras().containsKey("browser_url")) {
            url = getIntent().getExtras().getString("browser_url");
        } else {
            int activityId = getIntent().getExtras().getInt("activity_id");
            int batchId = getIntent().getExtras().getInt("batch_id");
            url = String.format(Urls.ACTIVITY_DETAIL, activityId, batchId);
        }
        Log.i("url", url);
        mBrowser.loadUrl(url);

        mBrowser.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch-down while the keyboard is active for mEdit only dismisses the keyboard
                // and consumes the event, so the tap does not also reach the page.
                if (event.getAction() == MotionEvent.ACTION_DOWN && imm.isActive(mEdit)) {
                    hideKeybord();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumed also dismiss the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideKeybord();
        }
        return super.onTouchEvent(event);
    }

    private void addJavaMethods(JavascriptBridge bridge) {
        bridge.addJavaMethod(new JSMedia(this)); // 媒体接口
        bridge.addJavaMethod(new JSUser(this));// 用户交互接口
        bridge.addJavaMethod(new JSGeoLocation(this));// 地理位置
        bridge.addJavaMethod(new JSNavigation(this));
        bridge.addJavaMethod(new JSLocation(this));// 界面跳转
        bridge.addJavaMethod(new JSData(this));// 数据
    }

    @Override
    public void onBackPressed() {
        // Back press is resolved in priority order: finished closes; fullscreen hands control back
        // to the page once; an active keyboard is hidden; then page history is used; otherwise the
        // screen closes.
        if (finished) {
            finish();
        } else if (fullscreen) {
            JSONObject result = new JSONObject();
            try {
                result.put("code", 200);
                result.put("result", "");
                // The page's location.back handler receives {"code":200,"result":""}.
                mBrowser.loadUrl("javascript:window['WebViewJavascriptBridgelocation.back'](" + result.toString() + ")");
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


    private void showRegisterAction() {
        // Returns unless detail is loaded and batchIndex lies inside batchList; for example, index
        // 2 with 2 batches returns without doing anything.
        if (detail == null || detail.getBatchList() == null || detail.getBatchList().size() <= detail.getBatchIndex()) {
            return;
        }
        int index = detail.getBatchIndex();
        // With a pending unpaid order, confirm opens Order with index 1 and cancel continues to
        // registration. Touching outside dismisses the dialog and does neither.
        if (detail.getBatchList().get(index).getWaitPayOrder()) {//有待付款的订单
            new AlertDialog(this).builder().setMessage(getString(R.string.activity_detail_registed_warn))
                    .setPositiveButton("确认", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ActivityDetail.this, Order.class);
                            intent.putExtra("index", 1);
                            startActivity(intent);
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goRegister();
                        }
                    }).setCanceledOnTouchOutside(true).show();
        } else {
            goRegister();
        }
    }

    private void goRegister() {
        Intent it = null;
        // Users without friends go to FriendsAdd flagged with "frome_activity"; others go straight
        // to ActivityRegist. Both screens get detail under "catch_detail".
        if (!AppContext.getInstance().getLoginInfo().isHasFriends()) {//注册活动没有好友,跳转到添加好友页面
            it = new Intent(this, FriendsAdd.class);
            it.putExtra("frome_activity", true);
        } else {
            it = new Intent(this, ActivityRegist.class);
        }
        it.putExtra("catch_detail", detail);
        startActivity(it);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activitydetail_back:// 返回按钮
            // Back and finish both close the screen directly, bypassing the page-history handling
            // in onBackPressed.
            case R.id.activitydetail_finish:
                finish();
                break;
            case R.id.activitydetail_share:// 分享
                umengEvent("hdxq_fenxiang");
                share();
                break;
            case R.id.activitydetail_consultation:// 我要咨询
                umengEvent("hdxq_zixun");
                try {
                    JSONObject result = new JSONObject();
                    result.put("code", 200);
                    result.put("result", "");
                    // Consultation is handled by the page, whose bottom.respond handler receives
                    // an empty result.
                    mBrowser.loadUrl("javascript:window['WebViewJavascriptBridgebottom.respond'](" + result.toString() + ")");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.activitydetail_register:// 立即报名

                // When not logged in, opens login and returns before the event is recorded.
                if (!AppContext.getInstance().isLogin()) {
                    AppNavigator.startLogin(this);
                    return;
                }
                umengEvent("hdxq_lijibaoming");
                showRegisterAction();
                break;
            case R.id.activitydetail_edit_send:// 编辑框 发送按钮
                // Blank text is ignored here as well as by the TextWatcher that disables the
                // button.
                if (mEdit.getText().toString().trim().length() == 0) {
                } else {
                    JSONObject result = new JSONObject();
                    JSONObject content = new JSONObject();
                    // In media mode the page's media.input handler gets {code:200,result:{value}},
                    // and the box is cleared once the value is captured.
                    if (!editVisible) {
                        umengEvent("hdxq_tijiaozixun");
                        try {
                            result.put("code", 200);
                            content.put("value", mEdit.getText().toString());
                            result.put("result", content);
                            mEdit.setText("");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mBrowser.loadUrl("javascript:window['WebViewJavascriptBridgemedia.input'](" + result.toString() + ")");
                    } else {
                        try {
                            result.put("code", 200);
                            content.put("value", mEdit.getText().toString());
                            // The edit box tag holds the reply target. It is sent as atParent, or
                            // "" when unset, and is then cleared with the text so the next message
                            // is not a reply.
                            if (mEdit.getTag() != null) {
                                content.put("atParent", mEdit.getTag());
                            } else {
                                content.put("atParent", "");
                            }
                            mEdit.setTag(null);
                            mEdit.setText("");
                            result.put("result", content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mBrowser.loadUrl("javascript:window['WebViewJavascriptBridgeinput.submit'](" + result.toString() + ")");
                    }
                    // Both modes end by dismissing the keyboard, which also restores the bottom
                    // buttons.
                    hideKeybord();
                }
                break;
        }
    }

    private void share() {
        // Shares only when a JSONObject is stored in mShare's tag. title, link and img are
        // required; if one is missing, the JSONException skips the dialog.
        if (mShare.getTag() != null) {
            JSONObject share = (JSONObject) mShare.getTag();
            try {
                String title = share.getString("title");
                String url = share.getString("link");
                String image = share.getString("img");
                // Type "article" maps to kind 3 with a fixed description; any other type is kind 2
                // and requires "desc".
                int type = "article".equals(share.optString("type")) ? 3 : 2;
                String desc;
                if ("article".equals(share.optString("type"))) {
                    desc = "这篇文章不错，推荐你看下~";
                } else {
                    desc = share.getString("desc");
                }
                // optInt gives 0 when "id" is absent.
                int sourceId = share.optInt("id");
                if (StringUtils.isEmpty(desc)) {
                    desc = "";
                }
                ShareDialog.ShareInfo shareInfo = new ShareDialog.ShareInfo();
                shareInfo.logoUrl = image;
                shareInfo.pageId = 0;
                shareInfo.title = title;
                shareInfo.sourceId = sourceId;
                shareInfo.content = desc;
                shareInfo.url = url;
                shareInfo.kind = type;
                shareInfo.activity = this;
                shareInfo.hasImage = false;
                mShareDialog.setShareInfo(shareInfo);
                mShareDialog.show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void hideKeybord() {
        // Acts only while the edit bar is showing. In media mode the bar is hidden; in edit mode
        // it stays and focus moves to the browser. The button layout comes back unless
        // hiddenBottom is set.
        if (mEditLayout.getVisibility() == View.VISIBLE) {
            if (!editVisible) {
                mEditLayout.setVisibility(View.GONE);
            } else {
                mBrowser.requestFocus();
            }
            if (!hiddenBottom) {
                mButtonLayout.setVisibility(View.VISIBLE);
            }
            // Both alpha values are 0, so the button layout stays fully transparent for 300 ms and
            // then appears normally, because fill-after is not set.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.f, 0.f);
            alphaAnimation.setDuration(300);
            mButtonLayout.startAnimation(alphaAnimation);

        }
        imm.hideSoftInputFromWindow(mEdit.getWindowToken(), 0);
        // Once the text is empty, the hint is reset and any reply target in the tag is dropped.
        // Unsent text keeps its reply target.
        if (StringUtils.isEmpty(mEdit.getText().toString())) {
            mEdit.setHint(hintString);
            mEdit.setTag(null);
        }
    }

    public void setDetailCatch(String skey) {
        // Parses the page's JSON into detail; a null argument keeps the previous value.
        if (skey != null) {
            detail = GsonUtils.toBean(skey, ActivityDetailNew.class);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Clicks are unlocked for every result, including cancelled ones.
        unLockClick();
        if (resultCode == Activity.RESULT_OK) {
            // Request 1000 passes the current user info to the page's user.login handler.
            if (requestCode == 1000) {
                mBrowser.loadUrl("javascript:window['WebViewJavascriptBridgeuser.login']("
                        + AppContext.getInstance().getUserInfo() + ")");
            } else if (requestCode == 1001) {
                // Request 1001 forwards the returned "follow" int as result.type to club.follow.
                int follow = data.getExtras().getInt("follow");
                try {
                    JSONObject dataJsonObject = new JSONObject();
                    JSONObject resultJsonObject = new JSONObject();
                    resultJsonObject.put("type", follow);
                    dataJsonObject.put("code", 200);
                    dataJsonObject.put("result", resultJsonObject);
                    mBrowser.loadUrl("javascript:window['WebViewJavascriptBridgeclub.follow']("
                            + dataJsonObject.toString() + ")");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 0) {
                // Request 0 resolves the picked image's path. If the file exists, it is saved as
                // the crop output path and the preview opens for request 5. This branch always
                // returns before the share dialog sees the result.
                imagePath = FileNameUtils.getImagePath(this, data, FileManager.IMAGE_PATH);
                if (!TextUtils.isEmpty(imagePath)) {
                    File checkFile = new File(imagePath);
                    if (checkFile != null && checkFile.exists()) {
                        ECPreferences.savePreference(ConfigKey.SETTINGS_CROPIMAGE_OUTPUTPATH, checkFile.getAbsolutePath(), true);
                        startActivityForResult(new Intent(this, ImagePreviewActivity.class), REQUEST_CODE_IMAGE_CROP);
                        return;
                    } else {
                        Toast.makeText(this, "文件" + imagePath + "不存在", Toast.LENGTH_LONG).show();
                    }
                }
                return;
            } else if (requestCode == 5) {
                // Request 5 uploads the previewed image; any exception shows an upload-failed
                // toast.
                try {
                    uploadImage();
                } catch (Exception e) {
                    AppContext.showToast("图片上传失败");
                }
            }
        }
        // All remaining results, including 1000, 1001 and 5, are also passed to the share dialog.
        mShareDialog.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The menu key opens the share dialog; returning false means no options menu is shown.
        share();
        return false;
    }

    @Override
    public void toLocationX(Object data) {
        // Posts the page's location data on EventBus under TAG, then closes the screen.
        EventMessage eventMessage = new EventMessage(TAG);
        eventMessage.setMessge(data);
        EventBus.getDefault().post(eventMessage);
        finish();
    }

    /*上传图片*/
    public static final int REQUEST_CODE_IMAGE_CROP = 5;

    // Set by request 0, read by the upload on request 5, and cleared once the upload is started.
    protected String imagePath;

    private void uploadImage() throws Exception {
        // Uploads only when the stored preview "selected" preference is true. It is reset to false
        // first, so a later request 5 without a new selection does nothing.
        String isSendOriginImage = ECPreferences.getSharedPreferences().getString(ConfigKey.SETTINGS_PREVIEW_SELECTED.getKey(),
                ConfigKey.SETTINGS_PREVIEW_SELECTED.getDefaultValue().toString());
        boolean sendOrigin = StringUtils.toBool(isSendOriginImage);
        if (!sendOrigin) {
            return;
        }
        ECPreferences.savePreference(ConfigKey.SETTINGS_PREVIEW_SELECTED, false, true);
        showProgressDialog();
        final File checkFile = new File(imagePath);
        if (checkFile == null || !checkFile.exists()) {
            return;
        }
        // The upload runs asynchronously. Only the first returned URL goes to the page's
        // media.upload handler; an empty result just dismisses the progress dialog.
        ImageUploader.uploadFile("/lorroza_ap/activity", checkFile, new ImageUploader.UploadCallback() {
            @Override
            public void onUploadFinish(List<String> result, List<File> errFiles) {
                hideProgressDialog();
                if (result == null || result.size() == 0)
                    return;
                String url = result.get(0);// 返回url
                try {
                    JSONObject dataObjet = new JSONObject();
                    JSONObject resObject = new JSONObject();
                    resObject.put("url", url);
                    dataObjet.put("code", 200);
                    dataObjet.put("result", resObject);
                    mBrowser.loadUrl("javascript:window['WebViewJavascriptBridgemedia.upload']("
                            + dataObjet.toString() + ")");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String msg) {
                AppContext.showToast(msg);
                hideProgressDialog();
            }
        });
        // Cleared right after the upload starts; the callback does not read it.
        imagePath = null;
    }

    // Requires login, then opens Report with reportId and type 1003 in edit mode or 1002
    // otherwise.
    public View.OnClickListener onReportListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!AppContext.getInstance().isLogin()) {
                AppNavigator.startLoginWithToast(ActivityDetail.this, "登录后才能举报");
                return;
            } else {
                Bundle bundle = new Bundle();
                if (editVisible) {
                    bundle.putInt("type", 1003);
                    umengEvent("wzxq_jubao");
                } else {
                    bundle.putInt("type", 1002);
                }
                bundle.putInt("id", reportId);
                toActivity(Report.class, bundle);
            }
        }
    };

    // Maps the share dialog's buttons to target strings and reports the choice to the page through
    // share.click as result.type. Unknown ids send nothing.
    public View.OnClickListener onshareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String target = null;
            switch (v.getId()) {
                case R.id.share_lorroza:// 发给牛人
                    target = "lorroza";
                    break;
                case R.id.share_qq:// qq好友
                    target = "qq";
                    break;
                case R.id.share_wx:// 微信
                    target = "wxsession";
                    break;
                case R.id.share_circle:// 朋友圈
                    target = "wxtimeline";
                    break;
                case R.id.share_weibo:// 微博
                    target = "sina";
                    break;
                case R.id.share_qzone:// qq空间
                    target = "qzone";
                    break;
            }
            if (target != null) {
                try {
                    JSONObject data = new JSONObject();
                    data.put("code", 200);
                    JSONObject result = new JSONObject();
                    result.put("type", target);
                    data.put("result", result);
                    mBrowser.loadUrl("javascript:window['WebViewJavascriptBridgeshare.click'](" + data.toString() + ")");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only when isAttached reports it attached, the WebView is removed from its parent,
        // emptied and then destroyed.
        if (mBrowser != null && mBrowser.isAttached()) {
            ((ViewGroup) mBrowser.getParent()).removeView(mBrowser);
            mBrowser.removeAllViews();
            mBrowser.destroy();
        }
    }

    // An event typed "ActivityRegistPay.tagActivityDetail_tag" marks the current batch as having a
    // pending order, so the next register tap shows the unpaid-order prompt.
    public void onEvent(EventMessage event) {
        if ("ActivityRegistPay.tagActivityDetail_tag".equals(event.getType())) {
            int index = detail.getBatchIndex();
            detail.getBatchList().get(index).setWaitPayOrder(true);
        }
    }

}
