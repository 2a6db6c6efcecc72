/*
 * Invite-friends screen that shares one fixed message through WeChat, QQ, QQ zone, Sina Weibo or
 * SMS. onCreate fetches the three helper singletons and builds the Weibo edit dialog. It then
 * wires the seven buttons and fills a single ShareContent that every share target reuses. onClick
 * routes each button to its helper. onActivityResult hands results with request code 10104 to
 * qqHelper and those with 32973 to the Weibo dialog.
 */
package com.lorroza.app.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorroza.app.R;
import com.lorroza.app.base.BaseSwapBackActivity;
import com.lorroza.app.common.QQHelper;
import com.lorroza.app.common.SinaHelper;
import com.lorroza.app.common.WXHelper;
import com.lorroza.app.widget.ShareContent;
import com.lorroza.app.widget.SinaEditDialog;

/**
 * 邀请好友
 */
public class Invite extends BaseSwapBackActivity implements View.OnClickListener {

    private ImageView closeButton; //关闭按钮
    private View wxFriendsButton; //微信朋友圈
    private View wxTimelineButton; //微信好友
    private View qqButton; //QQ好友
    private View qzoneButton; //QQ空间
    private View weiboButton; //新浪微博
    private View smsButton; //短信

    private QQHelper qqHelper;
    private WXHelper wxHelper;
    private SinaHelper sinaHelper;
    SinaEditDialog sinaDialog;

    /**
     * Used both as the share summary and inside the SMS body, so changing it changes every target.
     */
    private String shareText = "我把无数黑夜摁进黎明，只为寻找有你的山河";
    private ShareContent shareParams;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        qqHelper = QQHelper.getInstance(this);
        wxHelper = WXHelper.getInstance(this);
        sinaHelper = SinaHelper.getInstance(this);
        sinaDialog = new SinaEditDialog(this).builder();
        initViews();
        initData();
    }

    /**
     * Must run before any button is clicked, since every share path reads shareParams. The link
     * comes from the invite_text string resource, and the thumbnail is decoded from the app icon.
     */
    public void initData() {
        String url = getResources().getString(R.string.invite_text);
        shareParams = new ShareContent();
        shareParams.activity = this;
        shareParams.summary = shareText;
        shareParams.title = "我是荡客";
        shareParams.targetUrl = url;
        shareParams.thumbnail= BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);

    }

    /**
     * 初始化界面组件
     */
    private void initViews() {
        closeButton = (ImageView) findViewById(R.id.aty_invite_close);
        wxFriendsButton = findViewById(R.id.aty_invite_wx_friends);
        wxTimelineButton = findViewById(R.id.aty_invite_wx_timeline);
        qqButton = findViewById(R.id.aty_invite_qq);
        qzoneButton = findViewById(R.id.aty_invite_qzone);
        weiboButton = findViewById(R.id.aty_invite_sina);
        smsButton = findViewById(R.id.aty_invite_sms);

        closeButton.setOnClickListener(this);
        wxFriendsButton.setOnClickListener(this);
        wxTimelineButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        qzoneButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        smsButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aty_invite_close:
                finish();
                break;
            case R.id.aty_invite_wx_friends:
            	// The two WeChat buttons differ only in the int passed to WXShare.
            	wxHelper.WXShare(shareParams, 1);
            	break;
            case R.id.aty_invite_wx_timeline:
            	wxHelper.WXShare(shareParams, 0);
                break;
            case R.id.aty_invite_qq:
            	qqHelper.shareToQQ(shareParams, this);
            	break;
            case R.id.aty_invite_qzone:
           	 	qqHelper.shareToQQzone(shareParams, this);
            	break;
              case R.id.aty_invite_sina:
                  // The single dialog built in onCreate receives the current share content each
                  // time before it is shown.
                  sinaDialog.setShareContent(shareParams).show();
            	break;
              case R.id.aty_invite_sms:
                  Intent intent = new Intent(Intent.ACTION_SENDTO);
                  // smsto: with no number opens a composer where the user picks the recipient.
                  // resolveActivity guards against devices with no SMS app, where startActivity
                  // would throw.
                  intent.setData(Uri.parse("smsto:"));
                  if (intent.resolveActivity(getPackageManager()) != null) {
                      // The body has three lines: the title, shareText, then the invite URL.
                      intent.putExtra("sms_body", "我是荡客\n" + shareText + "\n" + shareParams.targetUrl);        //会自动生发到body中
                      startActivity(intent);
                  }else{
                      Toast.makeText(this,"没有SMS服务可供调用",0).show();
                  }
            	break;
        
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Results with any other request code are dropped.
    	if (requestCode == 10104) {
            qqHelper.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == 32973) {
            sinaDialog.onActivityResult(requestCode, resultCode, data);
        }

    }

}
