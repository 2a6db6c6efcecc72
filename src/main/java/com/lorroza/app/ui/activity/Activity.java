/*
 * Hosts two UserActivityFg pages in a ViewPager, with a radio-group tab bar and a divider that
 * slides under the current tab. Both pages receive the intent's "activity_type", and each gets its
 * own status of 0 or 1. Checking a tab moves the pager; swiping moves the divider and checks the
 * matching radio button. Results from started activities are passed on to the page currently
 * shown.
 */
package com.lorroza.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorroza.app.R;
import com.lorroza.app.ui.user.UserActivityFg;
import com.lorroza.core.basecomponent.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class Activity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	private RadioGroup tabGroup;

	private List<UserActivityFg> fragments;
	private ViewPager viewPager;

	private View divider;
	private int screenWidth;

	private int activityType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity);
		// Bundle.getInt yields 0 when the key is missing, which selects the first title.
		activityType = getIntent().getExtras().getInt("activity_type");
		initViews();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.activity_back);
		viewPager = (ViewPager) findViewById(R.id.pagerOrder);

		backButton.setOnClickListener(this);

		tabGroup = (RadioGroup) findViewById(R.id.rdgTab);
		divider = findViewById(R.id.viewDivider);

		fragments = new ArrayList<>();

		// Exactly two pages with statuses 0 and 1, matching the two radio buttons handled below.
		for (int i = 0; i < 2; i++) {

			UserActivityFg fragment = new UserActivityFg();
			Bundle bundle = new Bundle();
			bundle.putInt("activity_type", activityType);
			bundle.putInt("activity_status", i);
			fragment.setArguments(bundle);
			fragments.add(fragment);
		}
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);  
		screenWidth = dm.widthPixels;
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) divider
				.getLayoutParams();
		// The divider spans one tab: on a 1080-pixel-wide screen it is 1080 / 2 = 540 pixels.
		layoutParams.width = screenWidth / fragments.size();
		divider.setLayoutParams(layoutParams);

		FragmentAdapter adapter = new FragmentAdapter(
				getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(adapter);
		// The limit of 4 is larger than the page count, so both pages stay alive while swiping.
		viewPager.setOffscreenPageLimit(4);

		tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rdbFirstTab:

					viewPager.setCurrentItem(0);

					break;
				case R.id.rdbSecondTab:

					viewPager.setCurrentItem(1);

					break;

				default:
					break;
				}

			}
		});
		
		// Type 0 shows "带领的活动"; any other value shows "想去".
		if(activityType == 0){
			((TextView) findViewById(R.id.activity_title)).setText("带领的活动");
		}else {
			((TextView)findViewById(R.id.activity_title)).setText("想去");
		}


	}

	public class FragmentAdapter extends FragmentStatePagerAdapter implements
			ViewPager.OnPageChangeListener {
		/**
		 * The same list the activity built, so the page count here matches the divider math.
		 */
		List<UserActivityFg> fragments;

		public FragmentAdapter(FragmentManager fm,
				List<UserActivityFg> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {

			return fragments.get(position);
		}

		@Override
		public int getCount() {

			return fragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {

			return String.valueOf(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) divider
					.getLayoutParams();
			// The divider follows the finger. At position 0 with an offset of 0.5 on a 1080-pixel
			// screen, leftMargin is 0.5 * 1080 / 2 = 270.
			layoutParams.leftMargin = (int) ((position + positionOffset)
					* screenWidth / fragments.size());
			divider.setLayoutParams(layoutParams);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageSelected(int position) {
			// This relies on the radio buttons being the group's children in page order. Checking
			// one fires the tab listener, which sets the same page again.
			RadioButton tab = (RadioButton) tabGroup.getChildAt(position);
			tab.setChecked(true);
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.activity_back:
			finish();
			
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * instantiateItem returns the pager's fragment for the current page, which then receives the
	 * result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		((Fragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem()))
				.onActivityResult(requestCode, resultCode, data);
	}

}
