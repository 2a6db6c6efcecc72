/*
 * Settings screen that shows the app's cache size and invite numbers and routes each row to its
 * screen, to logout or to cache clearing. initData adds up the sizes of the internal files and
 * cache directories plus the external cache path, and getDirSize walks subdirectories.
 * formatFileSize turns the total into text. onResume rereads stored properties on every return. It
 * shows the invitee number and locks its row, or shows an empty hint, and it shows the clear-cache
 * row only when the clear_cache property is non-empty.
 */
package com.lorroza.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.base.BaseSwapBackActivity;
import com.lorroza.app.widget.FontManager;
import com.lorroza.core.baseutils.StringUtils;

import java.io.File;
import java.text.DecimalFormat;

public class Setting extends BaseSwapBackActivity implements OnClickListener {
	private final int defaultValue = 0;
	private ImageView backButton;
	private View suggestItem, aboutItem, logoutItem, clearCacheItem,
			inviteItem, inviteEmptyHint;
	private TextView inviteNumberText, inviteNumberValue;
	TextView cacheSizeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initViews();
		initData();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(2131231221);
		suggestItem = findViewById(R.id.suggest);
		aboutItem = findViewById(R.id.about);
		logoutItem = findViewById(R.id.logout);
		clearCacheItem = findViewById(R.id.clear_cache);
		cacheSizeText = (TextView) findViewById(R.id.cache_size);
		inviteNumberText = (TextView) findViewById(R.id.invite_number_tips);
		FontManager.getInstance().applyFont(inviteNumberText);
		inviteNumberValue = (TextView) findViewById(R.id.invite_number);
		inviteEmptyHint = findViewById(R.id.invite_number_empty_hint);
		inviteItem = findViewById(R.id.layout_invite_number);
		// Setup listeners.
		backButton.setOnClickListener(this);
		suggestItem.setOnClickListener(this);
		aboutItem.setOnClickListener(this);
		logoutItem.setOnClickListener(this);
		clearCacheItem.setOnClickListener(this);
		inviteItem.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		String inviteeNumber = mApplication
				.getProperty("user.inviteenumber");
		if (!StringUtils.isEmpty(inviteeNumber)) {
			inviteNumberValue.setText(inviteeNumber);
			inviteEmptyHint.setVisibility(View.GONE);
			inviteNumberValue.setVisibility(View.VISIBLE);
			// Once a number is stored, the row no longer opens InviteNumber.
			inviteItem.setClickable(false);
		} else {
			inviteEmptyHint.setVisibility(View.VISIBLE);
			inviteNumberValue.setVisibility(View.GONE);
			inviteItem.setClickable(true);
		}
		if (StringUtils.isEmpty(mApplication
				.getProperty("clear_cache"))) {
			clearCacheItem.setVisibility(View.GONE);
		} else {
			clearCacheItem.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Initializations data.
	 */
	@Override
	public void initData() {
		String cacheSize;
		long dataSize = defaultValue;
		File filesDir = getFilesDir();
		File cacheDir = getCacheDir();
		dataSize += getDirSize(filesDir);
		dataSize += getDirSize(cacheDir);
		// 2.2版本才有将应用缓存转移到sd卡的功能
		if (AppContext.isMethodsCompat(android.os.Build.VERSION_CODES.FROYO)) {
			File externalCacheDir = new File(
					AppContext.getInstance().getCachePath());
			dataSize += getDirSize(externalCacheDir);
		}

		// A total of 0 is shown as 0KB, because the "#.00" pattern would print it as .00B.
		if (dataSize > 0) {
			cacheSize = formatFileSize(dataSize);
		} else {
			cacheSize = "0KB";
		}
		cacheSizeText.setText(cacheSize);
		// Reads the user.invitenumber property, a different key from the user.inviteenumber read
		// in onResume.
		inviteNumberText.setText(mApplication.getProperty("user.invitenumber"));
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case 2131231221:
			finish();
			break;
		case R.id.suggest:
			startActivity(new Intent(this, Suggest.class));
			break;
		case R.id.about:
			startActivity(new Intent(this, About.class));
			break;
		case R.id.logout:
			// Login info is cleared before Login starts, and finish removes this screen so Back
			// does not return to it.
			mApplication.cleanLoginInfo();
			startActivity(new Intent(this, Login.class));
			overridePendingTransition(R.anim.fade_in_activity,
					R.anim.fade_out_activity);
			finish();
			break;
		case R.id.clear_cache:
			clearAppCache();
			break;
		case R.id.layout_invite_number:
			startActivity(new Intent(this, InviteNumber.class));
			break;
		default:
			break;
		}
	}

	public void clearAppCache() {
		final ClearCacheCallback callback = new ClearCacheCallback(this);
		// Clearing runs on its own thread, which is given a callback built with this activity.
		new ClearCacheThread(this, callback).start();
	}

	/**
	 * 获取文件夹中文件的大小
	 */
	public static long getDirSize(File dir) {
		// A null argument, a non-directory and an unreadable listing all count as 0.
		if (dir == null) {
			return 0;
		}
		if (!dir.isDirectory()) {
			return 0;
		}
		long dirSize = 0;
		File[] files = dir.listFiles();
		if (files == null) {
			return 0;
		}
		for (File file : files) {
			if (file.isFile()) {
				dirSize += file.length();
			} else if (file.isDirectory()) {
				// A subdirectory adds the length of its own entry as well as the sizes of
				// everything under it.
				dirSize += file.length();
				dirSize += getDirSize(file); // 递归调用继续统计
			}
		}
		return dirSize;
	}

	/**
	 * 转换文件大小
	 */
	public static String formatFileSize(long fileSize) {
		// Limits are powers of 1024, and "#.00" always prints two decimals: 512 gives 512.00B,
		// 1536 gives 1.50KB and 3145728 gives 3.00MB. Sizes from 1073741824 up use the G suffix.
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		if (fileSize < 1024) {
			fileSizeString = df.format((double) fileSize) + "B";
		} else if (fileSize < 1048576) {
			fileSizeString = df.format((double) fileSize / 1024) + "KB";
		} else if (fileSize < 1073741824) {
			fileSizeString = df.format((double) fileSize / 1048576) + "MB";
		} else {
			fileSizeString = df.format((double) fileSize / 1073741824) + "G";
		}
		return fileSizeString;
	}
}
