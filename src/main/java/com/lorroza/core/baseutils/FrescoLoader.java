/*
 * Loads images into Fresco drawee views with per-view hierarchies and request options, and sets up
 * the Fresco pipeline. init must run first: it stores the singleton returned by getInstance and
 * passes cache settings from ConfigConstants to Fresco.initialize. Each lorrozaDisplayImage
 * overload fills in defaults and forwards to the seven-argument version. That version builds a
 * hierarchy once per view, with rounding from initRoundParams, placeholders from initHierarchy and
 * an optional MyPressDrawable overlay, then rewrites the URL through getFormatUrl and attaches a
 * new controller. localDisplay does the same for local sources with a square resize, while
 * findCacheFile and isGif inspect images already on disk.
 */
package com.lorroza.core.baseutils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.squareup.okhttp.OkHttpClient;
import com.lorroza.core.BaseAppContext;
import com.lorroza.core.R;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imageformat.ImageFormatChecker;
import com.facebook.imagepipeline.backends.okhttp.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FrescoLoader {
	/**
	 * Set only by init; getInstance throws until then, so every display call depends on init
	 * having run first.
	 */
	private static FrescoLoader instance;
	/**
	 * Supplies resources and drawables for the hierarchies built in initHierarchy and
	 * localDisplay.
	 */
	private Context context;

	private FrescoLoader(Context context) {
		this.context = context;
	}

	/**
	 * Fails fast with a RuntimeException rather than returning null when init has not been called.
	 */
	public static FrescoLoader getInstance() {
		if (instance == null) {
			throw new RuntimeException("FrescoLoader is not init");
		}
		return instance;
	}

	/**
	 * The short overloads pass false for isTopAngleRound and null for the postprocessor, listener
	 * and small URL, and all of them end in the seven-argument method.
	 */
	public void lorrozaDisplayImage(String url, DraweeView view,
			DraweeViewOption mOption) {
		lorrozaDisplayImage(url, view, mOption, null);
	}

	public void lorrozaDisplayImage(String url, DraweeView view,
			DraweeViewOption mOption, ControllerListener listener) {
		lorrozaDisplayImage(url, view, mOption, false, null, listener);
	}

	public void lorrozaDisplayImage(String url, DraweeView view,
			DraweeViewOption mOption, boolean isTopAngleRound) {
		lorrozaDisplayImage(url, view, mOption, isTopAngleRound, null, null);
	}

	public void lorrozaDisplayImage(String url, DraweeView view,
			@NonNull DraweeViewOption mOption, boolean isTopAngleRound,
			@Nullable Postprocessor postprocessor,
			@Nullable ControllerListener listener) {
		lorrozaDisplayImage(url, null, view, mOption, isTopAngleRound,
				postprocessor, listener);
	}

	// url, smallurl, view, option, imageListener
	public void lorrozaDisplayImage(String url, String smallUrl,
			DraweeView view, @NonNull DraweeViewOption mOption,
			boolean isTopAngleRound,
			@Nullable Postprocessor postprocessor,
			@Nullable ControllerListener listener) {
		// A null url is treated as empty, so the host checks below skip it and getFormatUrl
		// returns it unchanged instead of throwing.
		url = url == null ? "" : url;
		MyPressDrawable mPressDrawable = null;
		RoundingParams mRoundParms = null;
		GenericDraweeHierarchyBuilder mBuilder;

		// The tag marks a view whose hierarchy is already built, so options only take effect on
		// the first call; later calls with different rounding, placeholders or pressed overlay
		// leave the view's look unchanged.
		if (view.getTag(R.id.hierarchy) == null) {
			mRoundParms = initRoundParams(mOption, isTopAngleRound);
			mBuilder = initHierarchy(mOption);
			if (mOption.isNeedPressedImage()) {
				mPressDrawable = new MyPressDrawable(mOption, view);
			}
			mBuilder.setRoundingParams(mRoundParms);
			mBuilder.setPressedStateOverlay(mPressDrawable);
			view.setHierarchy(mBuilder.build());
			// Stores the hierarchy under the same tag that localDisplay checks, so whichever
			// method runs first on a view decides its hierarchy.
			view.setTag(R.id.hierarchy, view.getHierarchy());
		}

		ImageRequest lowResolutionRequest = null;
		// A low-resolution preview is requested only for URLs on the CDN host that do not already
		// carry the resize suffix; getLowUrl appends the suffix with width 60, and this preview
		// shows while the full request loads.
		if (mOption.isNeedLowImage() && url.contains("cdn-host.example")
				&& !url.contains("?imageView2")) {
			String lowUrl = getLowUrl(url);
			lowResolutionRequest = ImageRequest.fromUri(lowUrl);
		}

		// The main request uses getFormatUrl's output, so CDN images are fetched at the option's
		// width; the postprocessor, which may be null, runs on the decoded image.
		ImageRequest bigRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(getFormatUrl(url, mOption)))
				.setPostprocessor(postprocessor).build();

		ImageRequest[] requests = null;

		// A non-empty small URL goes before the full request in the first-available list, so
		// Fresco tries it first; an empty or null smallUrl leaves only the full request.
		if (!StringUtils.isEmpty(smallUrl)) {
			ImageRequest smallRequest = ImageRequest.fromUri(smallUrl);
			requests = new ImageRequest[] { smallRequest, bigRequest };
		} else {
			requests = new ImageRequest[] { bigRequest };
		}

		// Autoplay is off, so animated images do not start on their own; passing the old
		// controller lets Fresco reuse it instead of building a fresh one.
		PipelineDraweeController controller = Fresco
				.newDraweeControllerBuilder().setLowResImageRequest(lowResolutionRequest).setFirstAvailableImageRequests(requests).setAutoPlayAnimations(false)
				.setOldController(view.getController()).setControllerListener(listener).build();
		view.setController(controller);
	}

	/**
	 * Width used only for the low-resolution preview URL.
	 */
	private static final int SMALL_IMG_WIDTH = 60;
	public static final String QINIU_URL_FORMATE_SUFFIX = "?imageView2/0/q/50/format/webp/w/";

	/**
	 * Appends the suffix and width 60 without any host or existing-suffix check, so callers must
	 * filter first; "x.jpg" becomes "x.jpg?imageView2/0/q/50/format/webp/w/60".
	 */
	public static String getLowUrl(String url) {
		return url + QINIU_URL_FORMATE_SUFFIX + SMALL_IMG_WIDTH;
	}

	/**
	 * Returns the URL unchanged unless it is non-empty, on the CDN host, lacks a resize suffix and
	 * does not end in ".gif". The extension check ignores case, so ".GIF" is also left alone.
	 */
	public static String getFormatUrl(String url, DraweeViewOption option) {
		String descUrl = url;
		if (!StringUtils.isEmpty(url) && !url.contains("?imageView2")
				&& url.contains("cdn-host.example")
				&& !url.toLowerCase().endsWith(".gif")) {
			// The width comes from the option, or from the window width in BaseAppContext when
			// there is no option; a width of 300 gives url + suffix + "300".
			if (option != null) {
				descUrl += QINIU_URL_FORMATE_SUFFIX + option.getmImgWidth();
			} else {
				descUrl += QINIU_URL_FORMATE_SUFFIX
						+ BaseAppContext.getInstance().getWindowWidth();
			}
		}
		return descUrl;
	}

	/**
	 * Returns null, meaning no rounding, unless the option asks for a circle, rounded corners or a
	 * non-zero border; once params exist the border is always set, even at width 0.
	 */
	private RoundingParams initRoundParams(
			DraweeViewOption option,
			boolean isTopAngleRound) {
		RoundingParams mRoundParms = null;
		if (option.isCircleImage()
				|| option.isRoundImage()
				|| option.getBorderWidth() != 0) {
			mRoundParms = new RoundingParams();
			mRoundParms.setRoundAsCircle(option.isCircleImage());
			// Radii are given as top-left, top-right, bottom-right and bottom-left, so a radius of
			// 8 gives (8, 8, 0, 0) and square bottom corners.
			if (isTopAngleRound) {
				mRoundParms.setCornersRadii(
						option.getRadiusOfAngle(),
						option.getRadiusOfAngle(),
						0.0F,
						0.0F);
			} else {
				mRoundParms.setCornersRadius((float) option
						.getRadiusOfAngle());
			}
			mRoundParms.setBorder(
					option.getBorderColor(),
					option.getBorderWidth());
		}
		return mRoundParms;
	}

	/**
	 * Returns the builder unbuilt, so the caller can still add rounding and the pressed overlay
	 * before build(); fades last 200 ms.
	 */
	private GenericDraweeHierarchyBuilder initHierarchy(
			DraweeViewOption option) {
		GenericDraweeHierarchyBuilder mBuilder = GenericDraweeHierarchyBuilder.newInstance(context
				.getResources()).setFadeDuration(200);
		// A default image id of 0 means none. With no placeholder scale type set, circles crop to
		// the center and other shapes stretch with FIT_XY.
		if (option.getDefaultImage() != 0) {
			mBuilder
					.setPlaceholderImage(
							ContextCompat.getDrawable(context, option.getDefaultImage()),
							option.getmDefaultImgScaleType() == null ? (option
									.isCircleImage() ? ScalingUtils.ScaleType.CENTER_CROP
									: ScalingUtils.ScaleType.FIT_XY) : option
									.getmDefaultImgScaleType());
		} else {
			// Without a placeholder the actual image defaults to CENTER_INSIDE; an explicit scale
			// type from the option replaces either default just below.
			mBuilder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
		}
		if (option.getmScaleType() != null)
			mBuilder.setActualImageScaleType(option.getmScaleType());
		// A focus point only affects the image when the scale type is FOCUS_CROP.
		if (option.getScalePoint() != null)
			mBuilder.setActualImageFocusPoint(option.getScalePoint());
		// The failure image always stretches with FIT_XY, whatever scale types the option sets.
		if (option.getErrorImage() != 0) {
			mBuilder.setFailureImage(ContextCompat.getDrawable(
					context, option.getErrorImage()), ScalingUtils.ScaleType.FIT_XY);
		}
		return mBuilder;
	}

	public void lorrozaDisplayImage2(String url, SimpleDraweeView view,
			DraweeViewOption mOption, boolean isTopAngleRound,
			Postprocessor postprocessor,
			@Nullable ControllerListener listener) {
		// Changes the caller's option object, so CENTER_CROP placeholder scaling persists for
		// later uses of that option; it only shows if this view has no hierarchy yet.
		mOption.setmDefaultImgScaleType(ScalingUtils.ScaleType.CENTER_CROP);
		lorrozaDisplayImage(url, view, mOption, isTopAngleRound, postprocessor,
				listener);
	}

	/**
	 * Accepts a Uri, a String parsed as a URI, or anything else cast to Integer as a resource id;
	 * other types raise ClassCastException, and null fails on unboxing. Each branch resizes to a
	 * square of the option's width, so a width of 120 gives 120×120.
	 */
	public void localDisplay(Object imgsource, SimpleDraweeView view,
			DraweeViewOption mOption) {

		Resources res = context.getResources();

		GenericDraweeHierarchy hierarchy = null;
		MyPressDrawable mPressDrawable = null;

		// The same once-per-view rule applies as in lorrozaDisplayImage, using the same tag.
		if (view.getTag(R.id.hierarchy) == null) {
			// Unlike lorrozaDisplayImage, this path never applies rounding.
			if (mOption.isNeedPressedImage()) {
				mPressDrawable = new MyPressDrawable(mOption, view);
			}

			// With a placeholder, both placeholder and failure image stretch with FIT_XY, and a
			// failure id of 0 sets no failure image; without a placeholder the actual image uses
			// FOCUS_CROP and no failure image is set.
			if (mOption.getDefaultImage() != 0) {
				hierarchy = GenericDraweeHierarchyBuilder.newInstance(res)
						.setPlaceholderImage(res.getDrawable(
								mOption.getDefaultImage()), ScalingUtils.ScaleType.FIT_XY)
						.setFailureImage(mOption.getErrorImage() != 0 ? res.getDrawable(
								mOption.getErrorImage()) : null, ScalingUtils.ScaleType.FIT_XY).setFadeDuration(200)
						.setPressedStateOverlay(mPressDrawable)
						.build();
			} else {
				hierarchy = GenericDraweeHierarchyBuilder.newInstance(res).setFadeDuration(200)
						.setPressedStateOverlay(mPressDrawable)
						.setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
						.build();
			}
			view.setHierarchy(hierarchy);
			view.setTag(R.id.hierarchy, hierarchy);
		}

		// The three branches differ only in how the request source is built, and each passes the
		// view's current controller so Fresco can reuse it.
		if (imgsource instanceof Uri) {
			Uri uri = (Uri) imgsource;
			PipelineDraweeController controller = Fresco
					.newDraweeControllerBuilder().setOldController(view.getController())
					.setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri)
							.setResizeOptions(new ResizeOptions(mOption
									.getmImgWidth(), mOption.getmImgWidth()))
							.build())
					.build();
			view.setController(controller);
		} else if (imgsource instanceof String) {
			Uri uri = Uri.parse(imgsource.toString());
			PipelineDraweeController controller = Fresco
					.newDraweeControllerBuilder().setOldController(view.getController())
					.setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri)
							.setResizeOptions(new ResizeOptions(mOption
									.getmImgWidth(), mOption.getmImgWidth()))
							.build())
					.build();
			view.setController(controller);
		} else {
			// 资源ID
			int id = (Integer) imgsource;
			PipelineDraweeController controller = Fresco
					.newDraweeControllerBuilder().setOldController(view.getController())
					.setImageRequest(ImageRequestBuilder.newBuilderWithResourceId(id)
							.setResizeOptions(new ResizeOptions(mOption
									.getmImgWidth(), mOption.getmImgWidth()))
							.build())
					.build();
			view.setController(controller);
		}

	}

	// This method will find the local cached file for requested image
	public static File findCacheFile(String imageUrl) throws Exception {
		// Rebuilds the encoded cache key the pipeline uses for this URL and looks it up in the
		// main disk cache only, so images stored in the small-image cache are not found here.
		ImageRequest imageRequest = ImageRequest.fromUri(imageUrl);
		CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest);
		FileBinaryResource resource = ImagePipelineFactory.getInstance().getMainDiskStorageCache().getResource(cacheKey);
		File cachedFile = resource.getFile();
		return cachedFile;
	}

	// This method will find the local cached file for requested image
	public static File findCacheFile(Uri uri) throws Exception {
		// Same lookup as the String overload, starting from an already parsed Uri.
		ImageRequest imageRequest = ImageRequest.fromUri(uri);
		CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest);
		FileBinaryResource resource = ImagePipelineFactory.getInstance().getMainDiskStorageCache().getResource(cacheKey);
		File cachedFile = resource.getFile();
		return cachedFile;
	}

	/**
	 * Detects the format from the file's header bytes rather than its name, so a GIF saved under
	 * another extension is still detected; the stream is closed even when detection throws.
	 */
	public static boolean isGif(File file) throws IOException {
		ImageFormat imageType;
		FileInputStream in = new FileInputStream(file);
		try {
			imageType = ImageFormatChecker.getImageFormat(in);
		} finally {
			in.close();
		}
		switch (imageType) {
		case GIF:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Pressed-state overlay that draws a translucent black circle or rounded rectangle over the
	 * image while the view is pressed; for options that are neither circle nor round it draws
	 * nothing.
	 */
	private class MyPressDrawable extends ColorDrawable {
		private Paint mPaint = new Paint();
		private RectF mRect = null;
		private DraweeViewOption mOption = null;
		private boolean isCircle = false;
		private boolean isRound = false;
		private float borderWidth;
		DraweeView view;

		public MyPressDrawable(DraweeViewOption mOption, DraweeView view) {
			super();
			this.mOption = mOption;
			isRound = mOption.isRoundImage();
			isCircle = mOption.isCircleImage();
			borderWidth = mOption.getBorderWidth();
			this.view = view;
		}

		@Override
		public void draw(Canvas canvas) {
			// Sizes come from the view's measured size, not from bounds set by the hierarchy; the
			// circle radius is half the shorter side, so 100×60 gives 30.
			int width = view.getMeasuredWidth();
			int height = view.getMeasuredHeight();
			int radius = Math.min(width, height) / 2;
			// Calls the overridden setBounds, which only rebuilds mRect; the rounded-rectangle
			// branch needs that rectangle to exist before it draws.
			this.setBounds(0, 0, width, height);
			// Puts the option's alpha in the top byte with black RGB, so alpha 128 gives
			// "80000000". Parsing as long and then casting is needed because Integer.parseInt
			// rejects values of 128 and up, which exceed the int range.
			mPaint.setColor((int) Long.parseLong(
					Integer.toHexString(mOption.getAlphaPressed()) + "000000",
					16));
			mPaint.setAntiAlias(true);
			if (isCircle) {
				canvas.drawCircle(width / 2, height / 2, radius, mPaint);
			} else if (isRound) {
				canvas.drawRoundRect(mRect, mOption.getRadiusOfAngle(),
						mOption.getRadiusOfAngle(), mPaint);
			}

		}

		/**
		 * Overridden to record the rectangle used by draw instead of storing the bounds through
		 * ColorDrawable.
		 */
		@Override
		public void setBounds(int left, int top, int right, int bottom) {
			mRect = new RectF(left, top, right, bottom);
		}
	}

	/*------------------------------fresco初始化help类-------------------------------*/

	/**
	 * 初始化fresco image loadting
	 * 
	 * @param context
	 */
	public static void init(Context context) {
		// The singleton is set before the pipeline config is built, so getInstance works even when
		// Fresco itself is not initialized.
		instance = new FrescoLoader(context);

		ImagePipelineConfig config = ConfigConstants
				.configureCaches(context);
		// configureCaches returns null when BaseAppContext has no cache path, and then
		// Fresco.initialize is skipped entirely rather than falling back to defaults.
		if (config != null) {
			Fresco.initialize(context, config);
		}
	}

	public static class ConfigConstants {
		/**
		 * The long heap limit is cast to int, and a quarter of it caps the bitmap memory cache, so
		 * a 256 MB heap gives 64 MB.
		 */
		public static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime()
				.maxMemory();

		public static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 4;

		/**
		 * Disk limits in bytes for normal, low and very low free space: 50/30/10 MB for the main
		 * cache and 20/10/5 MB for the small-image cache.
		 */
		public static final int MAX_DISK_CACHE_SIZE = 50 * 1024 * 1024;
		public static final int MAX_DISK_CACHE_LOW_SIZE = 30 * 1024 * 1024;
		public static final int MAX_DISK_CACHE_VERYLOW_SIZE = 10 * 1024 * 1024;
		public static final int MAX_SMALL_DISK_CACHE_SIZE = 20 * 1024 * 1024;
		public static final int MAX_SMALL_DISK_LOW_CACHE_SIZE = 10 * 1024 * 1024;
		public static final int MAX_SMALL_DISK_VERYLOW_CACHE_SIZE = 5 * 1024 * 1024;

		private static final String IMAGE_PIPELINE_CACHE_DIR = "fresco_cache";
		private static final String IMAGE_PIPELINE_SMALL_CACHE_DIR = "fresco_cache_small";

		private static ImagePipelineConfig sImagePipelineConfig;

		private ConfigConstants() {
		}

		private static ImagePipelineConfig configureCaches(
				Context context) {
			// Arguments are max cache size, max entries, eviction queue size, eviction queue
			// entries and max single entry size; Integer.MAX_VALUE leaves single entries
			// unbounded.
			final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(
					MAX_MEMORY_CACHE_SIZE,
					50,
					MAX_MEMORY_CACHE_SIZE,
					50,
					Integer.MAX_VALUE);

			// Always returns the same params object, so the limits are fixed at init.
			Supplier<MemoryCacheParams> mBitmapCacheParamsSupplier = new Supplier<MemoryCacheParams>() {
				@Override
				public MemoryCacheParams get() {
					return bitmapCacheParams;
				}
			};

			// Returning null here is what tells init to skip Fresco initialization.
			if (BaseAppContext.getInstance().getCachePath() == null) {
				return null;
			}
			ImagePipelineConfig config = null;
			DiskCacheConfig small = DiskCacheConfig
					.newBuilder()
					.setBaseDirectoryPath(new File(BaseAppContext.getInstance().getCachePath()))
					.setBaseDirectoryName(IMAGE_PIPELINE_SMALL_CACHE_DIR)
					.setMaxCacheSize(
							MAX_SMALL_DISK_CACHE_SIZE)
					.setMaxCacheSizeOnLowDiskSpace(
							MAX_SMALL_DISK_LOW_CACHE_SIZE)
					.setMaxCacheSizeOnVeryLowDiskSpace(
							MAX_SMALL_DISK_VERYLOW_CACHE_SIZE).build();
			// Both disk caches share the base path and differ only in directory name and size
			// limits.
			DiskCacheConfig main = DiskCacheConfig
					.newBuilder()
					.setBaseDirectoryPath(new File(BaseAppContext.getInstance().getCachePath()))
					.setBaseDirectoryName(IMAGE_PIPELINE_CACHE_DIR)
					.setMaxCacheSize(MAX_DISK_CACHE_SIZE)
					.setMaxCacheSizeOnLowDiskSpace(
							MAX_DISK_CACHE_LOW_SIZE)
					.setMaxCacheSizeOnVeryLowDiskSpace(
							MAX_DISK_CACHE_VERYLOW_SIZE).build();
			// Network fetches go through a new OkHttpClient, and downsampling lets the pipeline
			// decode large images at a reduced size.
			config = OkHttpImagePipelineConfigFactory
					.newBuilder(context, new OkHttpClient())
					.setDownsampleEnabled(true)
					.setMainDiskCacheConfig(main).setSmallImageDiskCacheConfig(small)
					.setBitmapMemoryCacheParamsSupplier(
							mBitmapCacheParamsSupplier).build();

			return config;
		}
	}

}
