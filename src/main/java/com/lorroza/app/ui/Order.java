/*
 * Shows orders in a four-page ViewPager of OrderFg fragments, with radio-button tabs and an
 * indicator bar one quarter of the screen wide. Each fragment gets a "status" argument from -1 to
 * 2. The "index" extra picks the starting page and the indicator offset. The pager adapter also
 * listens for page changes, and a separate listener handles tab checks. Tapping the tab strip
 * scrolls the current page to the top, and activity results go to the current page.
 */
package com.lorroza.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.lorroza.app.R;
import com.lorroza.app.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class Order extends BaseFragmentActivity implements View.OnClickListener {

	private ImageView backButton;
	RadioGroup tabGroup;
	View indicator;
	List<OrderFg> fragments;
	ViewPager viewPager ;

	OrderPagerAdapter pagerAdapter;
	int screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_order_layout);
		initViews();
		 // Requires extras carrying "index"; callers pass 0 to 3.
		 int initIndex = getIntent().getExtras().getInt("index");
		 viewPager.setCurrentItem(initIndex);
		 LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
		 // Multiplied before dividing to limit rounding: on a 1080-pixel screen, index 2 gives 2 *
		 // 1080 / 4 = 540.
		 layoutParams.leftMargin = initIndex * screenWidth / fragments.size();
		 indicator.setLayoutParams(layoutParams);
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_order_back);
		viewPager = (ViewPager) findViewById(R.id.vp_order);
		backButton.setOnClickListener(this);
		tabGroup = (RadioGroup) findViewById(R.id.rg_order);
		indicator = findViewById(R.id.order_indicator);
		fragments = new ArrayList<OrderFg>();
		for (int i = 0; i < 4; i++) {
			OrderFg f = new OrderFg();
			Bundle arguments = new Bundle();
			// Page i gets status i - 1, so pages 0 to 3 carry -1, 0, 1 and 2.
			arguments.putInt("status", i - 1);
			f.setArguments(arguments);
			fragments.add(f);
		}
		
		DisplayMetrics dm = new DisplayMetrics();   
		getWindowManager().getDefaultDisplay().getMetrics(dm);   
		screenWidth = dm.widthPixels;
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
		// The indicator spans one tab, screenWidth / 4.
		layoutParams.width = screenWidth / fragments.size();
		indicator.setLayoutParams(layoutParams);
		
		pagerAdapter = new OrderPagerAdapter(this,getSupportFragmentManager(),fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pagerAdapter);
		// Keeps all four pages alive, so each entry in fragments stays usable for scrollToTop and
		// refresh.
		viewPager.setOffscreenPageLimit(4);
		tabGroup.setOnCheckedChangeListener(new OrderCheckedChangeListener(this));
		
		findViewById(R.id.ll_order_tab).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fragments.get(viewPager.getCurrentItem()).scrollToTop();
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_order_back:// 返回
			finish();
			break;
		}
	}
	
	/**
	 * Valid for indexes 0 to 3; delegates to that page's refresh2.
	 */
	public void refresh(int i){
		fragments.get(i).refresh2();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the visible page receives the result.
		fragments.get(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
	}
}
