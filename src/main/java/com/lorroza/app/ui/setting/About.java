/*
 * Runs the version screen. It shows the installed version name and, when a cached update record
 * reports a newer build, reveals the update banner with that version. Every tap goes through one
 * switch in onClick: back closes the screen, the icon counts taps toward a clear-cache flag, the
 * website row opens the in-app Browser, the phone row opens the dialer, and the banner starts
 * UpdateService. The startService override and onActivityResult share the base class click lock.
 * onActivityResult also turns barcode scan results into navigation.
 */
package com.lorroza.app.ui.setting;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.UpdateService;
import com.lorroza.core.AppException;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.baseutils.DeviceUtils;
import com.lorroza.core.baseutils.GsonUtils;
import com.lorroza.core.baseutils.StringUtils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

/**
 * 关于系统
 *
 */
public class About extends BaseActivity implements View.OnClickListener
{

	private View versionNew;
	private TextView mVersionUpdate;
	private ImageView mBack;
	private View website;
	private View telephone;
	private View icon;
	private TextView mVersion;
	
	/**
	 * Counts icon taps. It never rises past 2, so every tap from the third on takes the final
	 * branch.
	 */
	int clickCount = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_about);

		 // 初始化视图控件
		initViews();
		// The cached update JSON comes from the app properties. An empty or missing value skips
		// the check, and versionNew keeps its layout visibility.
		String cache = AppContext.getInstance().getProperty("cache_update_info");
		UpdateService.UpdateInfo updateInfo;
		if(!StringUtils.isEmpty(cache))
		{
			try
			{
				
				updateInfo = GsonUtils.toCommonBean(cache,UpdateService.UpdateInfo.class).getResult();
				// The banner appears only when the record flags an update and its build code is
				// higher than the installed one. For example, cached code 12 against installed 11
				// shows "V " plus the cached version name, but 11 against 11 does not.
				if(updateInfo.isUpdate() && updateInfo.getCurrentCode()>DeviceUtils.getVersionCode())
				{
					versionNew.setVisibility(View.VISIBLE);
					mVersionUpdate.setText("V "+updateInfo.getCurrentVersion());
				}
				
			}
			catch(AppException e)
			{
				// A parse failure raised as AppException is only logged, so the screen still opens
				// without the banner.
				e.printStackTrace();
				
			}
		}
		
	}

	
	 /**
	  * 初始化视图控件
	  */
	private void initViews()
	{
		
		//版本提示框
		versionNew = findViewById(R.id.versionNew);
		//新版本号
		mVersionUpdate = (TextView)findViewById(R.id.version_update);
		//后退按钮
		mBack = (ImageView) findViewById(R.id.about_back);
		//跳转到官网网页
		website = findViewById(R.id.about_website);
		//拨打电话客服
		telephone = findViewById(R.id.about_telephone);
		//图标
		icon = findViewById(R.id.about_icon);
		//版本号
		mVersion = (TextView) findViewById(R.id.about_version);
		
		mBack.setOnClickListener(this);
		website.setOnClickListener(this);
		telephone.setOnClickListener(this);
		icon.setOnClickListener(this);
		//升级提示框，点击后开始升级
		findViewById(R.id.versionNewLayout).setOnClickListener(this);
		mVersion.setText("V "+DeviceUtils.getVersionName());
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		//后退：关于系统
		case R.id.about_back:
			finish();
			break;
		//图标：点击三次后显示清除缓存
		case R.id.about_icon:
			// Trace: the first tap toasts and sets the count to 1, and the second toasts and sets
			// it to 2. The third toasts without incrementing and falls through to store
			// clear_cache=show. Each later tap repeats that third branch.
			if(clickCount == 0)
			{
				Toast.makeText(About.this, "干嘛点我", Toast.LENGTH_SHORT).show();
				clickCount++;
				break;
			}else if(clickCount ==1)
			{
				Toast.makeText(About.this, "再点我一次试试?", Toast.LENGTH_SHORT).show();
				clickCount++;
				break;
			}else if(clickCount ==2)
			{
				Toast.makeText(About.this, "退出看看多了点什么..", Toast.LENGTH_SHORT).show();
			}
			// Reached only when clickCount is 2 or more, because the first two branches break
			// before this line.
			AppContext.getInstance().setProperty("clear_cache", "show");
			break;
		case R.id.about_website:
			//跳转到WEB view页面
			Intent browserIntent = new Intent(About.this, Browser.class);
			String browserTitle = getResources().getString(R.string.about_title);
			String url = getResources().getString(R.string.about_website_value);
			// Browser loads the page from browser_url, so this key must match exactly.
			browserIntent.putExtra("browser_title", browserTitle);
			browserIntent.putExtra("browser_url",url);
			startActivity(browserIntent);
			break;
		
		case R.id.about_telephone://拨打电话
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getResources().getString(R.string.about_telephone_value)));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			startActivity(intent);
			break;
		
		//升级
		case R.id.versionNewLayout:
			// This goes through the startService override below, so the click lock decides whether
			// the service really starts.
			startService(new Intent(About.this, UpdateService.class));			
			break;
		default:
			break;
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Releases the click lock whenever any activity result arrives.
		unLockClick();
		// parseActivityResult returns null for results that are not barcode scans, and those go to
		// the base class. A scan with null contents is treated as cancelled.
		final IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
		if (result != null)
		{
			if (result.getContents() == null)
				Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
			else
				AppNavigator.handleScanResult(this, result.getContents());
		}
		else
			super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public ComponentName startService(Intent service)
	{
		ComponentName result = null;
		// The service starts only when isClickLocked() returns true, with lockClick() called
		// first. Otherwise nothing starts and null is returned.
		if (isClickLocked())
		{
			lockClick();
			result = super.startService(service);
		}
		return result;
	}
}
