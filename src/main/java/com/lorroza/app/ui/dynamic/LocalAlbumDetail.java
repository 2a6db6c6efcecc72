/*
 * Shows the images of one local folder as a grid and as a full-screen pager, and lets the user
 * tick images into the selection held by LocalImageHelper. onCreate finishes at once if the helper
 * is not initialised; otherwise it binds views, reads the folder from the "local_folder_name"
 * extra, starts LocalAlbumDetailLoader on a thread, takes the helper's checked items as
 * checkedItems and clears the result flag. showImageAt swaps the grid for the pager at one
 * position and switchToGrid swaps back, refreshing the grid so ticks made in the pager show. The
 * check box's tag holds the LocalFile it refers to, and both finish buttons close LocalAlbum too
 * and set the result flag.
 */
package com.lorroza.app.ui.dynamic;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroza.core.AppManager;
import com.lorroza.app.R;
import com.lorroza.app.base.BaseActivity;
import com.lorroza.app.common.LocalImageHelper;
import com.lorroza.app.common.LocalImageHelper.LocalFile;
import com.lorroza.app.widget.AlbumViewPager;
import com.lorroza.app.widget.LocalImagePagerAdapter;
import com.lorroza.app.widget.OnSingleTapListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * 本地图片显示界面
 */
public class LocalAlbumDetail extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, OnSingleTapListener {
	GridView gridView;
	String folderName;
	LocalImageHelper imageHelper = LocalImageHelper.getInstance();
	TextView headerTitle;
	TextView topFinishText;
	TextView bottomFinishText;
	View gridContainer;

	// 图片pager样式
	View pagerContainer;
	TextView pageIndicator;
	AlbumViewPager imagePager;
	private ViewPager.OnPageChangeListener pageChangeListener = new LocalAlbumPageChangeListener(this);
	View bottomBar;
	ImageView backImage;
	CheckBox checkBox;

    /**
     * The folder's images in grid order; null until the loader fills it, and showImageAt indexes
     * into it.
     */
    List<LocalFile> allItems = null;
	/**
	 * The ticked images, taken from the helper's checked items in onCreate.
	 */
	List<LocalFile> checkedItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_localalbum_detail);
        // Without an initialised helper the activity finishes before binding any view, so every
        // view field stays null.
        if(!LocalImageHelper.getInstance().isInited()){
            finish();
        }else{
            //找到grid相关的控件
            headerTitle = (TextView) findViewById(R.id.header_title);
            topFinishText = (TextView) findViewById(R.id.top_finish_text);
            bottomFinishText = (TextView) findViewById(R.id.bottom_finish_text);
            gridView = (GridView) findViewById(R.id.grid_view);
            gridContainer = findViewById(R.id.grid_container);
            // pager的相关控件
            imagePager = (AlbumViewPager) findViewById(R.id.image_pager);
            imagePager.setLocal(true);
            pagerContainer = findViewById(R.id.pager_container);
            pageIndicator = (TextView) findViewById(R.id.page_indecator);
            imagePager.setOnPageChangeListener(pageChangeListener);
            imagePager.setOnSingleTapListener(this);
            backImage = (ImageView) findViewById(R.id.back_image);
            bottomBar = findViewById(R.id.bottom_bar);
            checkBox = (CheckBox) findViewById(R.id.select_check);
            checkBox.setOnCheckedChangeListener(this);
            backImage.setOnClickListener(this);
            topFinishText.setOnClickListener(this);
            bottomFinishText.setOnClickListener(this);
            findViewById(R.id.back_button).setOnClickListener(this);
            folderName = getIntent().getExtras().getString("local_folder_name");
           //初始化加载图片
            Thread thread = new Thread(new LocalAlbumDetailLoader(this));
            thread.start();

            //设置初始对象
            checkedItems = imageHelper.getCheckedItems();
            // The result flag starts false here and is set true only by the finish buttons, so
            // leaving by back keeps it false.
            LocalImageHelper.getInstance().setResultOk(false);
        }
	}

	SimpleImageLoadingListener imageLoadingListener = new LocalAlbumImageLoadingListener(this);

    /**
     * index is a position in allItems; for example, index 0 of 12 images shows "1/12".
     */
    final void showImageAt(int index) {
        pagerContainer.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);
        findViewById(R.id.grid_container).setVisibility(View.GONE);
        imagePager.setAdapter(new LocalImagePagerAdapter(imagePager,allItems));
        imagePager.setCurrentItem(index);
        pageIndicator.setText((index +1)+ "/" + allItems.size());
        // Only index 0 binds the check box here, since moving to page 0 of a new adapter is not a
        // page change; other indexes leave the check box as it is here.
        if(index ==0){
            checkBox.setTag(allItems.get(index));
            checkBox.setChecked(checkedItems.contains(allItems.get(index)));
        }

        // 从grid到pager切换
        AnimationSet set = new AnimationSet(true);
        // The pager grows from 90% to full size around its centre over 300 ms while fading in from
        // 0.1 over 200 ms; the pivots use the container's size at the time of the call.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9F, 1.0F, 0.9F, 1.0F,Animation.ABSOLUTE, pagerContainer.getWidth() / 2, Animation.ABSOLUTE, pagerContainer.getHeight() / 2);
        scaleAnimation.setDuration(300);
        set.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1F, 1.0F);
        alphaAnimation.setDuration(200);
        set.addAnimation(alphaAnimation);
        pagerContainer.startAnimation(set);
    }

	/**
	 * 从pager返回grid时
	 */
	private void switchToGrid() {
		// The pager is hidden at once and the shrink-and-fade plays on it as it leaves.
		pagerContainer.setVisibility(View.GONE);
		gridView.setVisibility(View.VISIBLE);
		findViewById(R.id.grid_container).setVisibility(View.VISIBLE);
		AnimationSet set = new AnimationSet(true);
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.9F, 1.0F,
				0.9F, Animation.ABSOLUTE, pagerContainer.getWidth() / 2,
				Animation.ABSOLUTE, pagerContainer.getHeight() / 2);
		scaleAnimation.setDuration(200);
		set.addAnimation(scaleAnimation);

		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
		alphaAnimation.setDuration(200);
		set.addAnimation(alphaAnimation);
		pagerContainer.startAnimation(set);
		((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
	}

	@Override
	public void onSingleTap() {
		// A single tap on the pager toggles the bottom bar with a 300 ms fade.
		if (bottomBar.getVisibility() == View.VISIBLE) {
			AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
			alphaAnimation.setDuration(300);
			bottomBar.startAnimation(alphaAnimation);
			bottomBar.setVisibility(View.GONE);
		} else {
			bottomBar.setVisibility(View.VISIBLE);
			AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
			alphaAnimation.setDuration(300);
			bottomBar.startAnimation(alphaAnimation);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.back_image:
			switchToGrid();
			break;
		case R.id.top_finish_text:
		case R.id.bottom_finish_text:
			// Finishing closes LocalAlbum as well as this activity and sets the result flag so the
			// selection is kept.
			AppManager.getAppManager().finishActivity(LocalAlbum.class);
			LocalImageHelper.getInstance().setResultOk(true);
			finish();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back in the pager returns to the grid; back in the grid leaves the activity.
		if (pagerContainer.getVisibility() == View.VISIBLE) {
			switchToGrid();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// For example, with 4 current and 5 checked, ticking a new image hits 9: the toast shows,
		// setChecked(false) calls this method again with isChecked false, which removes nothing
		// and updates the labels, and result false skips the update here.
		boolean result = true;
		if (!isChecked) {
			if (checkedItems.contains(buttonView.getTag())) {
				checkedItems.remove(buttonView.getTag());
			}
		} else {
			if (!checkedItems.contains(buttonView.getTag())) {
				if (checkedItems.size()+ LocalImageHelper.getInstance().getCurrentSize() >= 9) {
					Toast.makeText(LocalAlbumDetail.this, "最多选择9张图片",
							Toast.LENGTH_SHORT).show();
					result = false;
					buttonView.setChecked(false);
				} else {
					checkedItems.add((LocalFile) buttonView.getTag());
				}
			}
		}
		if (result) {
			// For example, 2 checked plus 1 current shows "完成(3/9)" on both buttons; a total of 0
			// shows the plain label and disables both.
			if(checkedItems.size()+ LocalImageHelper.getInstance().getCurrentSize()>0){
				topFinishText.setText("完成(" + (checkedItems.size()+ LocalImageHelper.getInstance().getCurrentSize()) + "/9)");
                topFinishText.setEnabled(true);
				bottomFinishText.setText("完成(" + (checkedItems.size()+ LocalImageHelper.getInstance().getCurrentSize()) + "/9)");
                bottomFinishText.setEnabled(true);
			}else{
				topFinishText.setText("完成");
                topFinishText.setEnabled(false);
				bottomFinishText.setText("完成");
                bottomFinishText.setEnabled(false);
			}
		}
	}
}
