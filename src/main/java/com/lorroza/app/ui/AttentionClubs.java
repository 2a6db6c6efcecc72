/*
 * Screen listing followed clubs in an XListView with pull-to-refresh and load-more enabled.
 * onCreate starts a spinner and calls loadData(true), which runs AttentionClubsLoadTask on a new
 * thread. The helper classes receive this activity, and handler2 is built on
 * AttentionClubsHandler. The retry button hides the hint view, shows the spinner again and reruns
 * the first load.
 */
package com.lorroza.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.lorroza.app.R;
import com.lorroza.app.widget.XListView;

public class AttentionClubs extends BaseSwapBackActivity implements View.OnClickListener{
	private ImageView backButton;
	XListView listView;
	View hintView;
	private Button retryButton;
	View loadingView;
	ImageView loadingImage;
	int pageIndex = 1;
	final Handler handler2 = new AttentionClubsHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_attention_clubs);
		initViews();
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.login_image_rotate);
		// The spinner starts before loadData so it is already turning while the first load runs.
		loadingImage.startAnimation(animation);
		loadData(true);
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.all_back_iv);
		listView = (XListView) findViewById(R.id.attentionClubsXListView);
		hintView = findViewById(R.id.loading);
		loadingImage = (ImageView) findViewById(R.id.call_loading_image);
		retryButton = (Button) findViewById(R.id.retry_btn);
		retryButton.setOnClickListener(this);
		loadingView = findViewById(R.id.call_loading);
		listView.setOnItemClickListener(new AttentionClubsItemClickListener(this));
		listView.setXListViewListener(new AttentionClubsRefreshListener(this));
		listView.setPullLoadEnable(true);
		backButton.setOnClickListener(this);
	}

	final void loadData(boolean isRefresh) {
		// loadingView is hidden each time a load starts, before the worker thread is launched.
		loadingView.setVisibility(View.GONE);
		new Thread(new AttentionClubsLoadTask(this, isRefresh)).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.retry_btn:
			hintView.setVisibility(View.GONE);
			((View) loadingImage.getParent()).setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.login_image_rotate);
			loadingImage.startAnimation(animation);
			loadData(true);
			break;
		case R.id.all_back_iv:
			// After finish, control falls through to default, which only breaks.
			finish();
		default:
			break;
		}
	}
}
