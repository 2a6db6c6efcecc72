/*
 * Shows the app's about screen with the version name and routes each tap through onClick. Back
 * closes the screen, the intro row opens Browser with a title and URL from resources, and the
 * contact row opens the dialer. Taps on the logo step through a short toast sequence. From the
 * third tap on, each tap sets the application property "clear_cache" to "show".
 */
package com.lorroza.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroza.app.R;
import com.lorroza.app.base.BaseSwapBackActivity;
import com.lorroza.core.baseutils.DeviceUtils;

public class About extends BaseSwapBackActivity implements View.OnClickListener{
	private ImageView backButton;
	private View introButton, phoneButton, logoView;
	private TextView versionText;
	/**
	 * Counts logo taps but stops rising at 2, so the third and every later tap lands in the final
	 * branch and sets the property again.
	 */
	int clickCount = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		
		initViews();
	}
	private void initViews(){
		backButton = (ImageView) findViewById(R.id.navigation_back);
		introButton = findViewById(R.id.about_app_intro);
		phoneButton = findViewById(R.id.about_contact);
		logoView = findViewById(R.id.app_logo);
		versionText = (TextView) findViewById(R.id.app_version);
		
		backButton.setOnClickListener(this);
		introButton.setOnClickListener(this);
		phoneButton.setOnClickListener(this);
		logoView.setOnClickListener(this);
		
		// The version name is shown prefixed with "V ", for example "V 2.1" for version name
		// "2.1".
		versionText.setText("V " + DeviceUtils.getVersionName());;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigation_back:
			finish();
			break;
		case R.id.about_app_intro:
			Intent intent = new Intent(this, Browser.class);
			String title = getResources().getString(R.string.about_app_intro);
			String url = getResources().getString(R.string.about_app_url);
			intent.putExtra("browser_title", title);
			intent.putExtra("browser_url", url);
			startActivity(intent);
			break;
		case R.id.about_contact:
			Intent intent2 = new Intent(android.content.Intent.ACTION_DIAL, Uri.parse("tel:"+getResources().getString(R.string.company_phone)));
			// NEW_TASK makes the dialer start in its own task rather than on top of this screen's
			// back stack.
			intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent2);
			break;
		case R.id.app_logo:
			if(clickCount == 0) {
				Toast.makeText(this, "干嘛点我", Toast.LENGTH_SHORT).show();
				clickCount++;
			} else if(clickCount == 1) {
				Toast.makeText(this, "再点我一次试试?", Toast.LENGTH_SHORT).show();
				clickCount++;
			} else {
				Toast.makeText(this, "退出看看多了点什么..", Toast.LENGTH_SHORT).show();
				mApplication.setProperty("clear_cache", "show");
			}
			break;
		}
		
	}
	
}
