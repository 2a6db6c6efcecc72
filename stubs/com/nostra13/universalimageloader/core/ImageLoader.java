// Stand-in for Universal Image Loader (ImageLoader): loads http(s), file, content and drawable:// URIs on
// background threads and shows them in the ImageView on the main thread; memory cache only.
package com.nostra13.universalimageloader.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

    private static ImageLoader instance;

    /** The URI each view is waiting for; main thread only. */
    private final Map<ImageView, String> viewUris = new WeakHashMap<ImageView, String>();
    private final LruCache<String, Bitmap> memoryCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Unlike Universal Image Loader, no init with a configuration is needed before use; the
     * library's displayImage throws IllegalStateException until it has one.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Options must not be null here, or a NullPointerException follows, while the library falls
     * back to the configuration's default options.
     */
    public void displayImage(final String uri, final ImageView imageView, final DisplayImageOptions options,
            ImageLoadingListener loadingListener) {
        final ImageLoadingListener listener =
                loadingListener != null ? loadingListener : new SimpleImageLoadingListener();
        if (TextUtils.isEmpty(uri)) {
            viewUris.remove(imageView);
            listener.onLoadingStarted(uri, imageView);
            if (options.imageResForEmptyUri != 0) {
                imageView.setImageResource(options.imageResForEmptyUri);
            } else {
                imageView.setImageDrawable(null);
            }
            listener.onLoadingComplete(uri, imageView, null);
            return;
        }
        viewUris.put(imageView, uri);
        final String key = options.imageSize == null ? uri
                : uri + "#" + options.imageSize.getWidth() + "x" + options.imageSize.getHeight();
        listener.onLoadingStarted(uri, imageView);
        Bitmap cached = options.cacheInMemory ? memoryCache.get(key) : null;
        if (cached != null) {
            viewUris.remove(imageView);
            options.displayer.display(cached, imageView);
            listener.onLoadingComplete(uri, imageView, cached);
            return;
        }
        if (options.imageResOnLoading != 0) {
            imageView.setImageResource(options.imageResOnLoading);
        }
        final Context context = imageView.getContext().getApplicationContext();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap result = null;
                Exception error = null;
                try {
                    result = decode(read(context, uri), options);
                    if (result == null) {
                        throw new IOException("cannot decode " + uri);
                    }
                    if (options.cacheInMemory) {
                        memoryCache.put(key, result);
                    }
                } catch (Exception e) {
                    error = e;
                }
                final Bitmap bitmap = result;
                final Exception failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!uri.equals(viewUris.get(imageView))) {
                            listener.onLoadingCancelled(uri, imageView);
                            return;
                        }
                        viewUris.remove(imageView);
                        if (bitmap != null) {
                            options.displayer.display(bitmap, imageView);
                            listener.onLoadingComplete(uri, imageView, bitmap);
                        } else {
                            if (options.imageResOnFail != 0) {
                                imageView.setImageResource(options.imageResOnFail);
                            }
                            listener.onLoadingFailed(uri, imageView, new FailReason(failure));
                        }
                    }
                });
            }
        });
    }

    private static byte[] read(Context context, String uri) throws IOException {
        InputStream in;
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
            try {
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + code + " for " + uri);
                }
                return readAll(connection.getInputStream());
            } finally {
                connection.disconnect();
            }
        } else if (uri.startsWith("file://")) {
            in = new FileInputStream(Uri.parse(uri).getPath());
        } else if (uri.startsWith("content://")) {
            in = context.getContentResolver().openInputStream(Uri.parse(uri));
        } else if (uri.startsWith("drawable://")) {
            in = context.getResources().openRawResource(Integer.parseInt(uri.substring("drawable://".length())));
        } else {
            throw new IOException("unsupported uri: " + uri);
        }
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        return readAll(in);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** A target side of 0 is not limited. */
    private static Bitmap decode(byte[] data, DisplayImageOptions options) {
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inPreferredConfig = options.bitmapConfig;
        ImageSize size = options.imageSize;
        int targetWidth = size == null ? 0 : size.getWidth();
        int targetHeight = size == null ? 0 : size.getHeight();
        if (targetWidth > 0 || targetHeight > 0) {
            decodeOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
            int sample = 1;
            while ((targetWidth == 0 || decodeOptions.outWidth / (sample * 2) >= targetWidth)
                    && (targetHeight == 0 || decodeOptions.outHeight / (sample * 2) >= targetHeight)) {
                sample *= 2;
            }
            decodeOptions.inJustDecodeBounds = false;
            decodeOptions.inSampleSize = sample;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
        if (bitmap != null && options.imageScaleType == ImageScaleType.EXACTLY) {
            float scale = 1;
            if (targetWidth > 0) {
                scale = Math.min(scale, (float) targetWidth / bitmap.getWidth());
            }
            if (targetHeight > 0) {
                scale = Math.min(scale, (float) targetHeight / bitmap.getHeight());
            }
            if (scale < 1) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
            }
        }
        return bitmap;
    }
}
