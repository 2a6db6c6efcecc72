// Stand-in for Fresco imagepipeline (ImagePipelineFactory): owns the caches and the fetch/decode
// work (memory cache, then main disk cache, then the source: http(s), file, content or res URIs).
package com.facebook.imagepipeline.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.LruCache;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.DefaultDiskStorageSupplier;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.cache.disk.DiskStorageCache;
import com.facebook.common.internal.Preconditions;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImagePipelineFactory {

    private static ImagePipelineFactory instance;

    private final ImagePipelineConfig config;
    private final DiskStorageCache mainDiskCache;
    private final LruCache<String, Bitmap> memoryCache;
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    private ImagePipelineFactory(ImagePipelineConfig config) {
        this.config = config;
        // Only the main disk cache is built; the small-image config is never read, while Fresco
        // sends small-image requests to that cache.
        DiskCacheConfig disk = config.mainDiskCacheConfig;
        mainDiskCache = new DiskStorageCache(new DefaultDiskStorageSupplier(disk.getVersion(), disk.getBaseDirectoryPathSupplier(),
                disk.getBaseDirectoryName(), disk.getCacheErrorLogger()), disk.getDefaultSizeLimit());
        // Only maxCacheSize is used; the entry-count, eviction-queue and per-entry limits in
        // MemoryCacheParams, which Fresco enforces, are not read.
        int maxSize = config.bitmapMemoryCacheParamsSupplier != null
                ? config.bitmapMemoryCacheParamsSupplier.get().maxCacheSize
                : (int) (Runtime.getRuntime().maxMemory() / 8);
        memoryCache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public static synchronized void initialize(ImagePipelineConfig config) {
        instance = new ImagePipelineFactory(config);
    }

    /** Throws NullPointerException until the pipeline has been initialized. */
    public static synchronized ImagePipelineFactory getInstance() {
        return Preconditions.checkNotNull(instance);
    }

    public DiskStorageCache getMainDiskStorageCache() {
        return mainDiskCache;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    private static String memoryKey(ImageRequest request) {
        ResizeOptions resize = request.getResizeOptions();
        return resize == null ? request.getSourceUri().toString()
                : request.getSourceUri() + "#" + resize.width + "x" + resize.height;
    }

    public Bitmap fromMemory(ImageRequest request) {
        return memoryCache.get(memoryKey(request));
    }

    /** Runs on a background thread. */
    public Bitmap fetch(ImageRequest request) throws IOException {
        String key = memoryKey(request);
        Bitmap bitmap = memoryCache.get(key);
        if (bitmap != null) {
            return bitmap;
        }
        byte[] data = read(request);
        bitmap = decode(data, request.getResizeOptions());
        if (bitmap == null) {
            throw new IOException("cannot decode " + request.getSourceUri());
        }
        memoryCache.put(key, bitmap);
        return bitmap;
    }

    private byte[] read(ImageRequest request) throws IOException {
        Uri uri = request.getSourceUri();
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request);
            FileBinaryResource cached = mainDiskCache.getResource(cacheKey);
            if (cached != null) {
                return readAll(new FileInputStream(cached.getFile()));
            }
            byte[] data = download(uri.toString());
            mainDiskCache.insert(cacheKey, data);
            return data;
        }
        InputStream in;
        if ("file".equals(scheme)) {
            in = new FileInputStream(uri.getPath());
        } else if ("content".equals(scheme)) {
            in = config.context.getContentResolver().openInputStream(uri);
        } else if ("res".equals(scheme)) {
            in = config.context.getResources().openRawResource(Integer.parseInt(uri.getLastPathSegment()));
        } else {
            // Schemes Fresco can also load, such as asset, end here as unsupported.
            throw new IOException("unsupported uri: " + uri);
        }
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        return readAll(in);
    }

    private static byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            return readAll(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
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

    /** Samples down by powers of two while the image stays at least the resize size. */
    private static Bitmap decode(byte[] data, ResizeOptions resize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Sampling applies to any decodable format whether or not downsampling was enabled in the
        // config; Fresco resizes only JPEGs unless downsampling is enabled.
        if (resize != null && resize.width > 0 && resize.height > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= resize.width
                    && options.outHeight / (sample * 2) >= resize.height) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
