/*
 * Shows one local image folder as a grid and, when a cell is tapped, as a full-screen pager with a
 * selection checkbox and a toolbar that single taps show and hide. onCreate starts an
 * AlbumFolderLoader thread for the folder, and showDetail later reads the files from allItems.
 * Selections go into the image helper's checked list. The nine-image limit counts that list plus
 * the helper's current size. Either finish button marks the helper's result OK and also closes the
 * LocalAlbum activity; the done button only closes this screen.
 */
package com.lorroza.app.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroza.app.R;
import com.lorroza.app.base.BaseActivity;
import com.lorroza.app.common.LocalImageHelper;
import com.lorroza.app.common.LocalImageHelper.LocalFile;
import com.lorroza.app.widget.AlbumPagerAdapter;
import com.lorroza.app.widget.AlbumViewPager;
import com.lorroza.app.widget.OnSingleTapListener;
import com.lorroza.core.AppManager;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;
import java.util.Objects;

public class LocalAlbumDetail extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, OnSingleTapListener {
    TextView titleView;
    TextView topFinishView;
    TextView bottomFinishView;
    AlbumViewPager viewPager;
    View detailContainer;
    TextView pageIndicator;
    ImageView backButton;
    CheckBox checkBox;
    /**
     * Starts as null. showDetail calls size() and get() on it, so it must hold the folder's files
     * before any detail view opens.
     */
    List<LocalFile> allItems = null;
    GridView gridView;
    View gridContainer;
    String folderName;
    /**
     * Set in onCreate from the image helper's getCheckedItems. onCheckedChanged adds and removes
     * LocalFile entries in this list directly.
     */
    List<LocalFile> checkedItems;
    LocalImageHelper imageHelper = LocalImageHelper.getInstance();
    View toolbarView;

    /**
     * Registered on the pager in onCreate, so page changes in the detail view go through this
     * listener.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new AlbumPageChangeListener(this);
    SimpleImageLoadingListener imageLoadingListener = new AlbumImageLoadingListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903109);
        // Closes the screen before any view is looked up, so when the helper is not initialized
        // none of the view fields are set.
        if (!LocalImageHelper.getInstance().isInited()) {
            finish();
            return;
        }
        titleView = (TextView) findViewById(R.id.local_album_detail_title);
        topFinishView = (TextView) findViewById(R.id.local_album_detail_finish);
        bottomFinishView = (TextView) findViewById(R.id.local_album_detail_finish2);
        gridView = (GridView) findViewById(R.id.local_album_detail_folder_grid_view);
        gridContainer = findViewById(R.id.local_album_detail_grid_layout);
        viewPager = (AlbumViewPager) findViewById(R.id.local_album_detail_view_pager);
        viewPager.setLocal(true);
        detailContainer = findViewById(R.id.local_album_detail_view_pager_layout);
        pageIndicator = (TextView) findViewById(R.id.local_album_detail_view_pager_indicator);
        viewPager.setOnPageChangeListener(pageChangeListener);
        viewPager.setOnSingleTapListener(this);
        backButton = (ImageView) findViewById(R.id.local_album_detail_view_pager_back);
        toolbarView = findViewById(R.id.local_album_detail_toolbar);
        checkBox = (CheckBox) findViewById(R.id.local_album_detail_toolbar_checkbox);
        checkBox.setOnCheckedChangeListener(this);
        backButton.setOnClickListener(this);
        topFinishView.setOnClickListener(this);
        bottomFinishView.setOnClickListener(this);
        findViewById(R.id.local_album_detail_done).setOnClickListener(this);
        // The launching intent must carry extras, because getExtras() is dereferenced directly.
        // The folder name comes from the "local_folder_name" key.
        folderName = getIntent().getExtras().getString("local_folder_name");
        // The loader runs on its own thread, so onCreate returns before the folder's files are
        // available.
        new Thread(new AlbumFolderLoader(this)).start();
        checkedItems = imageHelper.getCheckedItems();
        // Resets the shared flag so that only a later click on a finish button marks the selection
        // as accepted.
        LocalImageHelper.getInstance().setResultOk(false);
    }

    /**
     * Called from the grid cell click listener. It hides the grid, builds a fresh pager adapter
     * over allItems and jumps to the tapped page. The indicator is 1-based: tapping position 2 in
     * a folder of 10 shows "3/10".
     */
    final void showDetail(int position) {
        detailContainer.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);
        findViewById(R.id.local_album_detail_grid_layout).setVisibility(View.GONE);
        viewPager.setAdapter(new AlbumPagerAdapter(Objects.requireNonNull(viewPager), allItems));
        viewPager.setCurrentItem(position);
        pageIndicator.setText((position + 1) + "/" + allItems.size());
        // Only position 0 binds the checkbox here. The tag is set before setChecked because a
        // state change fires onCheckedChanged, which reads the tag to find the file.
        if (position == 0) {
            checkBox.setTag(allItems.get(position));
            checkBox.setChecked(checkedItems.contains(allItems.get(position)));
        }
        // Entry effect: the container scales from 90% to full size over 300 ms and fades from 0.1
        // to full opacity over 200 ms. The true argument makes both parts share one interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        // The pivot is the container's centre. If the container has not been laid out yet, its
        // width and height are 0 and the pivot falls on its top-left corner.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1, 0.9f, 1, detailContainer.getWidth() / 2, detailContainer.getHeight() / 2);
        scaleAnimation.setDuration(300);
        animationSet.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1);
        alphaAnimation.setDuration(200);
        animationSet.addAnimation(alphaAnimation);
        detailContainer.startAnimation(animationSet);
    }

    /**
     * Reverses showDetail: the pager container is hidden, the grid is shown again, and a
     * shrink-and-fade plays on the container.
     */
    private void hideDetail() {
        detailContainer.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        findViewById(R.id.local_album_detail_grid_layout).setVisibility(View.VISIBLE);
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.9f, 1, 0.9f, detailContainer.getWidth() / 2, detailContainer.getHeight() / 2);
        scaleAnimation.setDuration(200);
        animationSet.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(200);
        animationSet.addAnimation(alphaAnimation);
        // The grid adapter is notified after returning so that its cells show any checkbox changes
        // made while paging.
        detailContainer.startAnimation(animationSet);
        ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onSingleTap() {
        // On hide, the fade-out starts before the view is set GONE. On show, the view is made
        // VISIBLE first so the 300 ms fade-in can be seen.
        if (toolbarView.getVisibility() == View.VISIBLE) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(300);
            toolbarView.startAnimation(alphaAnimation);
            toolbarView.setVisibility(View.GONE);
        } else {
            toolbarView.setVisibility(View.VISIBLE);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(300);
            toolbarView.startAnimation(alphaAnimation);
        }
    }

    @Override
    public void onClick(View view) {
        // Back returns to the grid. Done closes this screen and leaves the result flag false. The
        // two finish buttons also close LocalAlbum and set the flag true before finishing.
        switch (view.getId()) {
            case R.id.local_album_detail_view_pager_back:
                hideDetail();
                break;
            case R.id.local_album_detail_done:
                finish();
                break;
            case R.id.local_album_detail_finish:
            case R.id.local_album_detail_finish2:
                AppManager.getAppManager().finishActivity(LocalAlbum.class);
                LocalImageHelper.getInstance().setResultOk(true);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the pager is open, back only returns to the grid; a second press leaves the
        // activity.
        if (detailContainer.getVisibility() == View.VISIBLE) {
            hideDetail();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The checkbox tag holds the LocalFile shown on the current page. Unchecking removes it from
     * the list if present. Checking adds it only if it is not already listed. Afterwards both
     * finish labels are rebuilt from the combined count.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (!b) {
            if (checkedItems.contains(compoundButton.getTag())) {
                checkedItems.remove(compoundButton.getTag());
            }
        } else if (!checkedItems.contains(compoundButton.getTag())) {
            // The limit counts this list plus the helper's current size. With 3 current and 6
            // checked, the total is 9, so a tenth image is refused with a toast.
            if (checkedItems.size() + LocalImageHelper.getInstance().getCurrentSize() >= 9) {
                Toast.makeText(this, "最多选择9张图片", Toast.LENGTH_SHORT).show();
                // Unchecking here calls this method again with false. The file is not in the list,
                // so nothing is removed, and the labels are updated before the outer call returns.
                compoundButton.setChecked(false);
                return;
            }
            checkedItems.add((LocalFile) compoundButton.getTag());
        }
        // With a combined count of 4, both buttons read "完成(4/9)" and are enabled. At 0 they read
        // "完成" and are disabled.
        if (checkedItems.size() + LocalImageHelper.getInstance().getCurrentSize() > 0) {
            topFinishView.setText("完成(" + (checkedItems.size() + LocalImageHelper.getInstance().getCurrentSize()) + "/9)");
            topFinishView.setEnabled(true);
            bottomFinishView.setText("完成(" + (checkedItems.size() + LocalImageHelper.getInstance().getCurrentSize()) + "/9)");
            bottomFinishView.setEnabled(true);
        } else {
            topFinishView.setText("完成");
            topFinishView.setEnabled(false);
            bottomFinishView.setText("完成");
            bottomFinishView.setEnabled(false);
        }
    }
}
