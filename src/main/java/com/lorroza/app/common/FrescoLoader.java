/*
 * Shows remote and local images in Fresco drawee views and sets up the Fresco image pipeline. init
 * must run first: it stores the singleton with its context and starts Fresco with the memory and
 * disk cache limits from ConfigConstants, and getInstance throws until then. Each display call
 * builds a drawee hierarchy (placeholder, failure image, rounding, pressed overlay) from a
 * DraweeViewOption only the first time it sees a view, and marks the view with a tag. Every call
 * then builds a fresh controller for the request. Remote URIs on the matched image host get a
 * width suffix and can get a low-resolution first request.
 */
package com.lorroza.app.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.squareup.okhttp.OkHttpClient;
import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.core.baseutils.StringUtils;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.backends.okhttp.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;

import java.io.File;

/**
 * 结合系统组件和第三方SDK显示图片(imageLoader)
 * 
 */
public class FrescoLoader {

    /**
     * Width in pixels put into the low-resolution request suffix when the caller passes width 0.
     */
    private final static int SMALL_IMG_WIDTH = 60;

    /**
     * Context passed to init, held for the singleton's lifetime and used for resources and
     * drawables in every display call.
     */
    private Context context;

    /**
     * Set only by init; each init call replaces it.
     */
    private static FrescoLoader instance;

    private FrescoLoader(Context context) {
        this.context = context;
    }

    /**
     * Throws rather than creating an instance lazily, because a context is needed; callers must
     * run init first.
     */
    public static FrescoLoader getInstance() {
        if (instance == null)
            throw new RuntimeException("FrescoLoader is not init");
        return instance;
    }

    /**
     * Delegates through the five-argument overload with no postprocessor and width 0, so it ends
     * in the full version with no top-only rounding, no listener and the default low-res width.
     */
    public void lorrozaDisplayImage(String uri,
            SimpleDraweeView imageView, DraweeViewOption option) {
        lorrozaDisplayImage(uri, imageView, option, null, 0);
    }

    /**
     * Passes width 0, so any low-resolution request uses SMALL_IMG_WIDTH.
     */
    public void lorrozaDisplayImage(String uri,
            SimpleDraweeView imageView, DraweeViewOption option,
                                   Postprocessor postprocessor) {
        lorrozaDisplayImage(uri, imageView, option, false, postprocessor, null, 0);
    }

    /**
     * @param listener
     *            监听器
     */
    public void lorrozaDisplayImage(String uri,
            SimpleDraweeView simpleDraweeView, DraweeViewOption option,
                                   ControllerListener listener) {
        // The listener receives the controller's load events for this request; corners are rounded
        // on all sides and the low-res width defaults.
        lorrozaDisplayImage(uri, simpleDraweeView, option, false, null, listener, 0);
    }

    /**
     * 直接使用显示
     */
    public void lorrozaDisplayImage(String uri,
            SimpleDraweeView simpleDraweeView, DraweeViewOption option,
            Postprocessor postprocessor, int width) {
        // The width only affects the low-resolution request suffix; the full request uses the
        // option's image width.
        lorrozaDisplayImage(uri, simpleDraweeView, option, false, postprocessor, null, width);
    }

    /**
     * @param isOnlyTop
     *            是否只对上方两个角做圆角
     */
    public void lorrozaDisplayImage(String uri,
            SimpleDraweeView simpleDraweeView, DraweeViewOption option,
                                   boolean isOnlyTop) {
        // isOnlyTop takes effect only on the call that first builds the view's hierarchy, since
        // later calls skip that step.
        lorrozaDisplayImage(uri, simpleDraweeView, option, isOnlyTop, null, null, 0);
    }

    /**
     * Suppresses the warning for Resources.getDrawable(int), which is used for the failure image
     * below.
     */
    @SuppressWarnings("deprecation")
    /**
     * 直接使用显示
     */
    public void lorrozaDisplayImage(String uri,
            SimpleDraweeView simpleDraweeView, DraweeViewOption option,
                                    boolean isOnlyTop, Postprocessor postprocessor,
                                   @Nullable ControllerListener listener, int width) {
        // Null becomes empty so the contains checks below can run; an empty URI gets no suffix and
        // no low-res request.
        if (uri == null) {
            uri = "";
        }
        Resources res = context.getResources();
        GenericDraweeHierarchy hierarchy;
        RoundingParams roundingParams = null;
        MyPressDrawable pressDrawable = null;
        // The tag stores the hierarchy, so it is built once per view: a view later shown with a
        // different option or isOnlyTop keeps its first rounding, placeholder and overlay.
        if (simpleDraweeView.getTag(R.id.tag_first) == null) {
            // Fresco draws this overlay only while the view is pressed.
            if (option.isNeedPressedImage()) {
                pressDrawable = new MyPressDrawable(option,
                        simpleDraweeView);
            }
            // A circle takes precedence over rounded corners, and only circles get the option's
            // border.
            if (option.isCircleImage()) {
                roundingParams = new RoundingParams();
                roundingParams.setBorder(option.getBorderColor(),
                        option.getBorderWidth());
                roundingParams.setRoundAsCircle(true);
            } else if (option.isRoundImage() && option.getRadiusOfAngle() > 0) {
                roundingParams = new RoundingParams();
                if (isOnlyTop) {
                    // Radii go top-left, top-right, bottom-right, bottom-left, so only the top
                    // corners are rounded; radius 12 gives 12, 12, 0, 0.
                    roundingParams.setCornersRadii(option.getRadiusOfAngle(),
                            option.getRadiusOfAngle(), 0, 0);
                } else {
                    roundingParams.setCornersRadius((float) option.getRadiusOfAngle());
                }
            }
            // A resource id of 0 means the option set no placeholder.
            if (0 != option.getDefaultImage()) {
                if (0 != option.getErrorImage()) {
                    // With both images set, a circle's placeholder is center-cropped to fill the
                    // circle and any other placeholder is stretched with FIT_XY; the failure image
                    // is always stretched.
                    hierarchy = GenericDraweeHierarchyBuilder.newInstance(res).setPlaceholderImage(
                            ContextCompat.getDrawable(context, option.getDefaultImage()), (option
                                    .isCircleImage() ? ScalingUtils.ScaleType.FOCUS_CROP
                                    : ScalingUtils.ScaleType.FIT_XY)).setFailureImage(res.getDrawable(option.getErrorImage()), ScalingUtils.ScaleType.FIT_XY)
                            .setRoundingParams(roundingParams).setFadeDuration(200).setPressedStateOverlay(pressDrawable).build();
                } else {
                    // Without an error image no failure drawable is set, and the placeholder is
                    // always center-cropped.
                    hierarchy = GenericDraweeHierarchyBuilder.newInstance(res).setPlaceholderImage(
                            ContextCompat.getDrawable(context, option.getDefaultImage()),
                            ScalingUtils.ScaleType.FOCUS_CROP).setRoundingParams(roundingParams).setFadeDuration(200).setPressedStateOverlay(pressDrawable).build();
                }
            } else {
                // With no placeholder, no rounding is applied even for circle or round options,
                // and the loaded image is scaled to fit inside the view without cropping.
                hierarchy = GenericDraweeHierarchyBuilder.newInstance(res).setFadeDuration(200).setPressedStateOverlay(pressDrawable).setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE).build();
            }
            simpleDraweeView.setHierarchy(hierarchy);
            // Marks the view as set up; this is the value the guard above checks.
            simpleDraweeView.setTag(R.id.tag_first, hierarchy);
        }

        // Stays null unless the option asks for a preview, and in that case the controller loads
        // only the full request.
        ImageRequest lowQuality = null;
        if (option.isNeedLowImage() && uri.contains("imagecdn.example") && !uri.contains("?imageView2")) {
            if (width == 0) {
                lowQuality = ImageRequest.fromUri(uri + "?imageView2/0/q/50/w/" + SMALL_IMG_WIDTH); 
            } else {
                lowQuality = ImageRequest.fromUri(uri + "?imageView2/0/q/50/w/" + width);
            }
        }
        
        // The full request gets the same suffix built from the option's image width, so 720 gives
        // ".../a.jpg?imageView2/0/q/50/w/720". This step runs after the preview step so that step
        // still sees the bare URI.
        if (!StringUtils.isEmpty(uri) && !uri.contains("?imageView2") && uri.contains("imagecdn.example")) {
            uri = uri + "?imageView2/0/q/50/w/" + option.getmImgWidth();
        }
        // The postprocessor, if any, applies only to the full image, not to the preview.
        ImageRequest max = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(uri)).setPostprocessor(postprocessor).build();
        // Passing the view's old controller lets Fresco reuse it instead of allocating a new one;
        // auto-play starts animated images once they are loaded.
        PipelineDraweeControllerBuilder controller = Fresco
                .newDraweeControllerBuilder().setLowResImageRequest(lowQuality).setImageRequest(max).setAutoPlayAnimations(true).setOldController(simpleDraweeView.getController());
        // setControllerListener returns the generic builder type, hence the cast back; a null
        // listener means no callbacks.
        PipelineDraweeControllerBuilder controller2 = (PipelineDraweeControllerBuilder) controller.setControllerListener(listener);
        simpleDraweeView.setController(controller2.build());
    }

    /**
     * Same flow as lorrozaDisplayImage, except that both CDN requests ask for quality 30 instead of
     * 50, and the placeholder always uses FIT_XY.
     */
    @SuppressWarnings("deprecation")
    /**
     * 直接使用显示
     */
    public void lorrozaDisplayImage2(String uri,
            SimpleDraweeView simpleDraweeView, DraweeViewOption option,
                                    boolean isOnlyTop, Postprocessor postprocessor,
                                    @Nullable ControllerListener listener, int width) {
        // The same null handling as in lorrozaDisplayImage, so the checks below never see null.
        if (uri == null) {
            uri = "";
        }
        Resources res = context.getResources();
        GenericDraweeHierarchy hierarchy;
        RoundingParams roundingParams = null;
        MyPressDrawable pressDrawable = null;
        // Uses the same tag as lorrozaDisplayImage and localDisplay, so whichever method first
        // shows a view fixes its hierarchy.
        if (simpleDraweeView.getTag(R.id.tag_first) == null) {
            if (option.isNeedPressedImage()) {
                pressDrawable = new MyPressDrawable(option,
                        simpleDraweeView);
            }
            if (option.isCircleImage()) {
                roundingParams = new RoundingParams();
                roundingParams.setBorder(option.getBorderColor(),
                        option.getBorderWidth());
                roundingParams.setRoundAsCircle(true);
            } else if (option.isRoundImage() && option.getRadiusOfAngle() > 0) {
                roundingParams = new RoundingParams();
                if (isOnlyTop) {
                    roundingParams.setCornersRadii(option.getRadiusOfAngle(),
                            option.getRadiusOfAngle(), 0, 0);
                } else {
                    roundingParams.setCornersRadius((float) option.getRadiusOfAngle());
                }
            }
            if (0 != option.getDefaultImage()) {
                if (0 != option.getErrorImage()) {
                    // Unlike lorrozaDisplayImage, both drawables come from ContextCompat here.
                    hierarchy = GenericDraweeHierarchyBuilder.newInstance(res).setPlaceholderImage(
                            ContextCompat.getDrawable(context,option.getDefaultImage()), ScalingUtils.ScaleType.FIT_XY).setFailureImage(ContextCompat.getDrawable(context,option.getErrorImage()), ScalingUtils.ScaleType.FIT_XY)
                            .setRoundingParams(roundingParams).setFadeDuration(200).setPressedStateOverlay(pressDrawable).build();
                } else {
                    hierarchy = GenericDraweeHierarchyBuilder.newInstance(res).setPlaceholderImage(
                            ContextCompat.getDrawable(context,option.getDefaultImage()), ScalingUtils.ScaleType.FIT_XY)
                            .setRoundingParams(roundingParams).setFadeDuration(200).setPressedStateOverlay(pressDrawable).build();
                }
            } else {
                hierarchy = GenericDraweeHierarchyBuilder.newInstance(res).setFadeDuration(200)
                        .setPressedStateOverlay(pressDrawable)
                        .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE).build();
            }
            simpleDraweeView.setHierarchy(hierarchy);
            simpleDraweeView.setTag(R.id.tag_first, hierarchy);
        }

        ImageRequest lowQuality = null;
        // Uses the same host and suffix test as lorrozaDisplayImage; width 0 ends the preview URI
        // in "/q/30/w/60".
        if (option.isNeedLowImage() && uri.contains("imagecdn.example") && !uri.contains("?imageView2")) {
            if (width == 0) {
                lowQuality = ImageRequest.fromUri(uri + "?imageView2/0/q/30/w/" + SMALL_IMG_WIDTH); //最大不超过60像素
            } else {
                lowQuality = ImageRequest.fromUri(uri + "?imageView2/0/q/30/w/" + width);
            }
        }
        
        // Must follow the preview step, which needs the URI without the suffix.
        if (!StringUtils.isEmpty(uri) && !uri.contains("?imageView2") && uri.contains("imagecdn.example")) {
            uri = uri + "?imageView2/0/q/30/w/" + option.getmImgWidth();
        }
        ImageRequest max = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(uri)).setPostprocessor(postprocessor).build();
        PipelineDraweeControllerBuilder controller = Fresco
                .newDraweeControllerBuilder().setLowResImageRequest(lowQuality).setImageRequest(max).setAutoPlayAnimations(true).setOldController(
                        simpleDraweeView.getController());
        PipelineDraweeControllerBuilder controller2 = (PipelineDraweeControllerBuilder) controller
                .setControllerListener(listener);
        simpleDraweeView.setController(controller2.build());
    }

    /**
     * 直接使用显示本地图片
     */
    public void localDisplay(String uri,
            SimpleDraweeView simpleDraweeView, DraweeViewOption option) {
        Resources res = context.getResources();
        GenericDraweeHierarchy hierarchy;
        RoundingParams roundingParams = null;
        MyPressDrawable pressDrawable = null;
        // Uses the same once-per-view tag guard as the display methods.
        if (simpleDraweeView.getTag(R.id.tag_first) == null) {
            if (option.isNeedPressedImage()) {
                pressDrawable = new MyPressDrawable(option,
                        simpleDraweeView);
            }
            if (option.isCircleImage()) {
                roundingParams = new RoundingParams();
                roundingParams.setBorder(option.getBorderColor(),
                        option.getBorderWidth());
                roundingParams.setRoundAsCircle(true);
            } else if (option.isRoundImage() && option.getRadiusOfAngle() > 0) {
                roundingParams = new RoundingParams();
                roundingParams.setCornersRadius((float) option.getRadiusOfAngle());
            }
            if (0 != option.getDefaultImage()) {
                // The failure image is optional: an error id of 0 passes null, which leaves no
                // failure drawable.
                hierarchy = GenericDraweeHierarchyBuilder.newInstance(res).setPlaceholderImage(
                        res.getDrawable(option.getDefaultImage()),
                        ScalingUtils.ScaleType.FIT_XY).setFailureImage(0 != option.getErrorImage() ? res.getDrawable(option.getErrorImage()) : null,
                        ScalingUtils.ScaleType.FIT_XY).setRoundingParams(roundingParams).setFadeDuration(200).setPressedStateOverlay(pressDrawable)
                        .build();
            } else {
                // Without a placeholder the image is center-cropped to fill the view, rather than
                // fitted inside as in the remote display methods.
                hierarchy = GenericDraweeHierarchyBuilder.newInstance(res).setFadeDuration(200).setPressedStateOverlay(pressDrawable).setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP).build();
            }
            simpleDraweeView.setHierarchy(hierarchy);
            simpleDraweeView.setTag(R.id.tag_first, hierarchy);
        }

        // getDimension returns pixels as a float and the cast truncates it, so 180.6 px becomes
        // 180.
        int width = (int) context.getResources().getDimension(R.dimen.shijie_item_bg_w);
        // Decoding is downsized toward a square of that size. No suffix, postprocessor, listener
        // or preview request is used for local images.
        ImageRequest max = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(uri)).setResizeOptions(new ResizeOptions(width, width)).build();
        PipelineDraweeControllerBuilder controller = Fresco
                .newDraweeControllerBuilder().setOldController(simpleDraweeView.getController()).setImageRequest(max);
        simpleDraweeView.setController(controller.build());
    }

    /**
     * Fresco.initialize must run before any display call, so this sets the singleton and the
     * pipeline in one step.
     */
    public static void init(Context con) {
        instance = new FrescoLoader(con);
        Fresco.initialize(con, ConfigConstants.configureCaches(con));
    }

    /**
     * 配置选择
     */
    public static class ConfigConstants {
        /**
         * 主缓存目录
         */
        private static final String IMAGE_PIPELINE_CACHE_DIR = "fresco_cache";
        /**
         * 小缓存目录
         */
        private static final String IMAGE_PIPELINE_SMALL_CACHE_DIR = "fresco_cache_small";

        /**
         * 系统给APP分配的最大运行的堆内存
         */
        public static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime()
                .maxMemory();
        /**
         * 最大内存缓存
         */
        public static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 4;
        /**
         * 最大硬盘缓存
         */
        public static final int MAX_DISK_CACHE_SIZE = 50 * 1024 * 1024;

        /**
         * Main disk cache limit when the device reports low free space.
         */
        public static final int MAX_DISK_CACHE_LOW_SIZE = 30 * 1024 * 1024;

        /**
         * Main disk cache limit when free space is very low.
         */
        public static final int MAX_DISK_CACHE_VERYLOW_SIZE = 10 * 1024 * 1024;

        /**
         * 最大小硬盘缓存
         */
        public static final int MAX_SMALL_DISK_CACHE_SIZE = 20 * 1024 * 1024;

        /**
         * Small-image disk cache limit when free space is low.
         */
        public static final int MAX_SMALL_DISK_LOW_CACHE_SIZE = 10 * 1024 * 1024;
        /**
         * Small-image disk cache limit when free space is very low.
         */
        public static final int MAX_SMALL_DISK_VERYLOW_CACHE_SIZE = 5 * 1024 * 1024;

        private static ImagePipelineConfig sImagePipelineConfig;

        private ConfigConstants() {
        };

        static ImagePipelineConfig configureCaches(Context context) {
            // The arguments are, in order: total bitmap bytes, maximum cached entries,
            // eviction-queue bytes, eviction-queue entries and the largest single entry. A 256 MB
            // heap gives 64 MB for both byte limits, with no cap on one bitmap's size.
            final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(MAX_MEMORY_CACHE_SIZE,
                    50, MAX_MEMORY_CACHE_SIZE,
                    50, Integer.MAX_VALUE);
            // The supplier returns the same object every time, so the limits are fixed when init
            // runs and never recomputed.
            Supplier<MemoryCacheParams> mBitmapCacheParamsSupplier = new Supplier<MemoryCacheParams>() {
                @Override
                public MemoryCacheParams get() {
                    return bitmapCacheParams;
                }
            };
            // Both disk caches share one base path from AppContext and differ only in directory
            // name and size limits.
            DiskCacheConfig smallDiskCacheConfig = DiskCacheConfig
                    .newBuilder()
                    .setBaseDirectoryPath((new File(
                            AppContext.getInstance().getCachePath())))
                    .setBaseDirectoryName(IMAGE_PIPELINE_SMALL_CACHE_DIR)
                    .setMaxCacheSize(MAX_SMALL_DISK_CACHE_SIZE)
                    .setMaxCacheSizeOnLowDiskSpace(MAX_SMALL_DISK_LOW_CACHE_SIZE)
                    .setMaxCacheSizeOnVeryLowDiskSpace(MAX_SMALL_DISK_VERYLOW_CACHE_SIZE).build();
            DiskCacheConfig mainDiskCacheConfig = DiskCacheConfig
                    .newBuilder()
                    .setBaseDirectoryPath((new File(
                            AppContext.getInstance().getCachePath())))
                    .setBaseDirectoryName(IMAGE_PIPELINE_CACHE_DIR)
                    .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                    .setMaxCacheSizeOnLowDiskSpace(MAX_DISK_CACHE_LOW_SIZE)
                    .setMaxCacheSizeOnVeryLowDiskSpace(MAX_DISK_CACHE_VERYLOW_SIZE)
                    .build();

            // The OkHttp factory makes the pipeline fetch images through the given OkHttpClient.
            ImagePipelineConfig sImagePipelineConfig = OkHttpImagePipelineConfigFactory.newBuilder(
                    context,
                    new OkHttpClient())
                    .setSmallImageDiskCacheConfig(smallDiskCacheConfig).setMainDiskCacheConfig(mainDiskCacheConfig)
                    .setBitmapMemoryCacheParamsSupplier(mBitmapCacheParamsSupplier).build();
            return sImagePipelineConfig;
        }
    }

    /**
     * 自定义获取焦点时的效果背景
     * 
     */
    class MyPressDrawable extends ColorDrawable {
        private Paint mPaint = new Paint();
        /**
         * setBounds rebuilds it on every draw, so it matches the view's current measured size.
         */
        private RectF mRect = null;
        private DraweeViewOption mOption = null;
        /**
         * Shape flags copied from the option at construction; draw checks circle before round.
         */
        private boolean isCircle = false;
        private boolean isRound = false;
        private int borderWidth;
        SimpleDraweeView view;

        /**
         * Built only when a view's hierarchy is first created, so it keeps the option and view
         * from that call.
         */
        public MyPressDrawable(DraweeViewOption option, SimpleDraweeView view) {
            super();
            this.mOption = option;
            isRound = option.isRoundImage();
            isCircle = option.isCircleImage();
            borderWidth = option.getBorderWidth();
            this.view = view;
        }

        @Override
        public void draw(Canvas canvas) {
            // Uses the view's measured size, not bounds set from outside, to size the shape.
            int maxWidth = this.view.getMeasuredWidth();
            int maxHeight = this.view.getMeasuredHeight();
            // The integer division happens before the float conversion, so a 101 by 80 view gives
            // 40.0.
            float avgRadius = Math.min(maxWidth, maxHeight) / 2;

            // Calls the override below, which only records the rectangle that drawRoundRect uses.
            setBounds(0, 0, maxWidth, maxHeight);
            // 按下时的颜色：透明度取自配置，颜色为黑色
            mPaint.setColor((int) Long.parseLong(
                    Integer.toHexString(this.mOption.getAlphaPressed()) + "000000",
                    16));
            // The color above puts the option's alpha in the top byte: alpha 128 gives hex
            // "80000000", which is beyond the int range, hence Long.parseLong and the cast back to
            // 0x80000000, half-transparent black.
            mPaint.setAntiAlias(true);
            // If the option is neither circle nor round, nothing is drawn and the overlay has no
            // visible effect.
            if (isCircle) {
                canvas.drawCircle(maxWidth / 2, maxHeight / 2,
                        avgRadius, mPaint);
            } else if (isRound) {
                // Uses the option's radius on all four corners, even when the image itself was
                // rounded only on top.
                canvas.drawRoundRect(mRect,
                        this.mOption.getRadiusOfAngle(),
                        this.mOption.getRadiusOfAngle(), mPaint);
            }
        }

        @Override
        public void setBounds(int left, int top, int right, int bottom) {
            // Does not call the superclass, so the drawable's own bounds stay as they were; only
            // the rectangle for drawRoundRect changes.
            mRect = new RectF(left, top, right, bottom);
        }
    }
}
