/*
 * Invites friends by sharing one prepared ShareDialog.ShareInfo through WeChat, QQ, Sina Weibo or
 * SMS. onCreate gets the helper singletons and builds the Sina dialog before calling initViews and
 * initData. initData fills shareInfo with the invite text, the user's nickname as title, the
 * website URL and a share icon. onClick hands that one object to the matching helper, and
 * onActivityResult forwards QQ and Sina results back to the component that started the share.
 */
package com.lorroza.app.ui.setting;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.common.QQHelper;
import com.lorroza.app.common.SinaHelper;
import com.lorroza.app.common.WXHelper;
import com.lorroza.app.widget.ShareDialog;
import com.lorroza.app.widget.SinaEditDialog;
import com.lorroza.core.basecomponent.BaseActivity;

/**
 * 推荐好友
 *
 */
public class Invite extends BaseActivity implements View.OnClickListener
{

	private ImageView backButton;
	private View weixinView;
	private View circleView;
	private View qqView;
	private View zoneView;
	private View sinaView;
	private View bookView;

	// 分享助手
	private WXHelper wxHelper;
	private SinaHelper sinaHelper;
	private QQHelper qqHelper;

	// 分享模版
	private String inviteText = "我要做游侠，快来关注我吧";
	/**
	 * Built once in initData and reused by every share button, so it must exist before any click.
	 * Its content is inviteText, which the SMS body also uses.
	 */
	private ShareDialog.ShareInfo shareInfo;

	SinaEditDialog sinaDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite);

		qqHelper = QQHelper.getInstance(this);
		wxHelper = WXHelper.getInstance(this);
		sinaHelper = SinaHelper.getInstance(this);
		// Built once here and rebound to shareInfo on each Sina click.
		sinaDialog = new SinaEditDialog(this).buildDialogView();

		// 初始化视图组件
		initViews();

		// 初始化数据
		initData();
	}

	@Override
	public void initData()
	{
		String websiteUrl = getResources().getString(R.string.about_website_value);

		shareInfo = new ShareDialog.ShareInfo();
		shareInfo.activity = this;
		shareInfo.content = inviteText;
		// The title is the logged-in user's nickname, read once when the screen is created.
		shareInfo.title = AppContext.getInstance().getLoginInfo().getNickName();
		shareInfo.url = websiteUrl;
		shareInfo.bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_lorroza_share);
	}

	 /**
	  * 初始化视图控件
	  */
	private void initViews()
	{

		// 后退
		backButton = (ImageView) findViewById(R.id.invite_back);
		// 微信好友
		weixinView = findViewById(R.id.invite_weixin);
		// 微信朋友圈
		circleView = findViewById(R.id.invite_circle);
		// qq好友
		qqView = findViewById(R.id.invite_qq);
		// qq空间
		zoneView = findViewById(R.id.invite_zone);
		// 新浪
		sinaView = findViewById(R.id.invite_sina);
		// 短信
		bookView = findViewById(R.id.invite_book);

		backButton.setOnClickListener(this);
		weixinView.setOnClickListener(this);
		circleView.setOnClickListener(this);
		qqView.setOnClickListener(this);
		zoneView.setOnClickListener(this);
		sinaView.setOnClickListener(this);
		bookView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.invite_back:
			finish();
			break;
		case R.id.invite_weixin:
			
			// The friend row passes 1 and the moments row passes 0 to WXShare, which picks the
			// WeChat target from this argument.
			wxHelper.WXShare(shareInfo, 1);
			break;
		case R.id.invite_circle:
			wxHelper.WXShare(shareInfo, 0);
			break;
		case R.id.invite_qq:
			qqHelper.shareToQQ(shareInfo,this);
			break;
		case R.id.invite_zone:
			qqHelper.shareToQQzone(shareInfo,this);
			break;
		case R.id.invite_sina:
			sinaDialog.bindShareInfo(shareInfo).show2();
			break;
		case R.id.invite_book:
			// resolveActivity checks for an app that can handle smsto:. Without one, startActivity
			// would throw ActivityNotFoundException, so a toast is shown instead.
			Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			if (smsIntent.resolveActivity(getPackageManager()) != null)
			{
				// The body is "我是游侠", a newline, inviteText, a newline, then the website URL held
				// in shareInfo.
				smsIntent.putExtra("sms_body", "我是游侠\n" + inviteText + "\n" + shareInfo.url);
				startActivity(smsIntent);
			}
			else
				Toast.makeText(this, "没有SMS服务可供调用", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// QQ分享回调
		if (requestCode == 10104)
		{
			// Only these two request codes are forwarded, each to the component that began that
			// share. Results with other codes are not handled, and super.onActivityResult is not
			// called.
			qqHelper.onActivityResult(requestCode, resultCode, data);
		}
		// 新浪分享回调
		if (requestCode == 32973)
		{
			sinaDialog.onActivityResult(requestCode, resultCode, data);
		}
	}
}
