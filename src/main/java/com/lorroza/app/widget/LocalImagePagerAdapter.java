/*
 * Feeds an AlbumViewPager one ImageView page per local file. Each page loads the file's full image
 * through the image loader, using the pager's display options and loading listener. A tap on any
 * page is passed to the pager's singleTapListener. Each page's view also serves as its key, which
 * isViewFromObject and destroyItem both rely on.
 */
package com.lorroza.app.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorroza.app.common.LocalImageHelper.LocalFile;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 本地图片大图翻页：每页一张原图，单击告知 pager 的 OnSingleTapListener
 */
public class LocalImagePagerAdapter extends PagerAdapter {

    private final AlbumViewPager pager;
    private final List<LocalFile> items;

    public LocalImagePagerAdapter(AlbumViewPager pager, List<LocalFile> items) {
        this.pager = pager;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LocalFile file = items.get(position);
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Turns the view by the file's orientation value, which setRotation takes as degrees.
        imageView.setRotation(file.getOrientation());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after the page was made still hears
                // the tap.
                if (pager.singleTapListener != null) {
                    pager.singleTapListener.onSingleTap();
                }
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Options and listener are read from the pager's fields when each page is created.
        ImageLoader.getInstance().displayImage(file.getOriginalUri(), imageView, pager.displayOptions,
                pager.imageLoadingListener);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
