/*
 * Tabbed screen of two ActivityFg pages in a ViewPager. Both pages get the same "activity_type"
 * from the launch intent, plus an "activity_status" of 0 or 1. ActivityPagerAdapter both supplies
 * the pages and listens for page changes, and TabCheckListener2 handles the radio tabs. A bottom
 * indicator is sized to one tab's width. Activity results and scroll-to-top taps go to whichever
 * fragment is currently shown.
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
import android.widget.TextView;

import com.lorroza.app.R;
import com.lorroza.app.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class Activity extends BaseFragmentActivity implements View.OnClickListener {
	private ImageView backButton;
    RadioGroup tabGroup;
    View indicator;
    ViewPager pager;
    List<ActivityFg> fragments;
    int screenWidth;
    private int activityType;

 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page);
        // Assumes the launch intent has extras. getExtras returns null otherwise, and this line
        // would throw.
        activityType = getIntent().getExtras().getInt("activity_type");
        initViews();
    }
    
    private void initViews() {
		backButton = (ImageView) findViewById(R.id.activity_navigation_back);
        pager = (ViewPager) findViewById(R.id.pager);
    	backButton.setOnClickListener(this);

        tabGroup = (RadioGroup) findViewById(R.id.activity_radio_group);
        indicator = findViewById(R.id.indicator);
        
        fragments = new ArrayList<ActivityFg>();
        // Creates two pages, and the loop index becomes each page's status, 0 for the first page
        // and 1 for the second.
        for (int i = 0; i < 2; i++) {
        	ActivityFg fg = new ActivityFg();
        	Bundle args = new Bundle();
        	args.putInt("activity_type", activityType);
        	args.putInt("activity_status", i);
        	fg.setArguments(args);
            fragments.add(fg);
        }
        
        // 获取屏幕的宽度
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) indicator.getLayoutParams();
        // Splits the screen width evenly among the pages. For example, 1080 pixels across two
        // pages gives a 540-pixel indicator.
        lp.width = screenWidth / fragments.size();
        
        indicator.setLayoutParams(lp);
        
        ActivityPagerAdapter adapter = new ActivityPagerAdapter(this, getSupportFragmentManager(), fragments);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(adapter);        
        pager.setOffscreenPageLimit(4);
        
        tabGroup.setOnCheckedChangeListener(new TabCheckListener2(this));
 
		View scrollToTopView = findViewById(R.id.scroll_to_top);
		scrollToTopView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fragments.get(pager.getCurrentItem()).scrollToTop();
			}
		});
        
		// Type 0 gets the "带领的活动" title, and any other value gets "想去".
		if(activityType == 0) {
			((TextView)findViewById(R.id.activity_title)).setText("带领的活动");
		} else {
			((TextView)findViewById(R.id.activity_title)).setText("想去");
		}
        
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_navigation_back:
			finish();
			break;
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards the result only to the fragment on the visible page, which uses the pager's
		// current index as the list position.
		fragments.get(pager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
	}

}
