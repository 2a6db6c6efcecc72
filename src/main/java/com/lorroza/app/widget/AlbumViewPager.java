/*
 * A ViewPager for album images that stops taking touch events from its pages while a page reports
 * a move in progress. The OnMovingListener start and end callbacks set and clear a flag, and
 * onInterceptTouchEvent checks that flag. It also builds two image display option sets sized to
 * the window width and keeps a local flag, a single-tap listener and an image loading listener,
 * which the code here only stores.
 */
package com.lorroza.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.lorroza.app.AppContext;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class AlbumViewPager extends ViewPager implements OnMovingListener {
	/**
	 * True between onMovingStart and onMovingEnd; while it is true the pager does not intercept,
	 * so the page keeps the gesture instead of it turning into a page swipe.
	 */
	private boolean intercepting = false;
	OnSingleTapListener singleTapListener;
	private boolean local = false;

	ImageLoadingListener imageLoadingListener = new ImageLoadingAdapter(this);
	
	DisplayImageOptions displayOptions;
	DisplayImageOptions exactOptions;
	
	/**
	 * The application context must be an AppContext, or the casts below throw ClassCastException.
	 */
	public AlbumViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);

		// create display options
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.setImageSize(new ImageSize(((AppContext)context.getApplicationContext()).getWindowWidth(), 0))
				.displayer(new SimpleBitmapDisplayer()).build();

		// Unlike displayOptions, these skip the disk cache and scale images EXACTLY. Both sets
		// decode to RGB_565 and ask for the window width with a height of 0.
		exactOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(false).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY)
				.setImageSize(new ImageSize(((AppContext)context.getApplicationContext()).getWindowWidth(), 0))
				.displayer(new SimpleBitmapDisplayer()).build();
	}
	
	public void setLocal(boolean local) {
		this.local = local;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent arg0) {
		// While a page is moving, every event passes straight to the page; otherwise ViewPager
		// decides as usual.
		if (intercepting)
			return false;
		return super.onInterceptTouchEvent(arg0);
	}

	@Override
	public void onMovingStart() {
		intercepting = true;
	}

	@Override
	public void onMovingEnd() {
		intercepting = false;
	}

	public void setOnSingleTapListener(OnSingleTapListener l) {
		this.singleTapListener = l;
	}
	/** Loading listener of the pager's images; it adds nothing to the loader's own display. */
	static class ImageLoadingAdapter extends SimpleImageLoadingListener {
		final AlbumViewPager pager;

		ImageLoadingAdapter(AlbumViewPager pager) {
			this.pager = pager;
		}
	}
}
