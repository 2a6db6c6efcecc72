/*
 * Holds the settings a disk cache is built from: a version, a base directory name, a supplier of
 * the parent directory, three size limits, and three collaborators for error logging, cache events
 * and trim registration. A caller gets a Builder from newBuilder(), fills it through its setters
 * or by assigning its public fields, and calls build(). build() hands the builder to the private
 * constructor, which reads each field once into a final field. The supplier and collaborators are
 * kept as the same objects, not copies, so anything they do later is still seen through the
 * config.
 */
package com.facebook.cache.disk;

import com.facebook.cache.common.CacheErrorLogger;
import com.facebook.cache.common.CacheEventListener;
import com.facebook.cache.common.NoOpCacheErrorLogger;
import com.facebook.cache.common.NoOpCacheEventListener;
import com.facebook.common.disk.DiskTrimmableRegistry;
import com.facebook.common.disk.NoOpDiskTrimmableRegistry;
import com.facebook.common.internal.Preconditions;
import com.facebook.common.internal.Supplier;
import com.facebook.common.internal.Suppliers;

import java.io.File;

/**
 * Immutable settings, built through newBuilder() and the Builder.
 */
public class DiskCacheConfig {

    private final int mVersion;
    private final String mBaseDirectoryName;
    private final Supplier<File> mBaseDirectoryPathSupplier;
    private final long mDefaultSizeLimit;
    private final long mLowDiskSpaceSizeLimit;
    private final long mMinimumSizeLimit;
    private final CacheErrorLogger mCacheErrorLogger;
    private final CacheEventListener mCacheEventListener;
    private final DiskTrimmableRegistry mDiskTrimmableRegistry;

    /**
     * Private, so a config can only come from Builder.build(). A null base directory name or path
     * supplier makes Preconditions.checkNotNull throw, so build() fails instead of returning a
     * config.
     */
    private DiskCacheConfig(Builder builder) {
        mVersion = builder.mVersion;
        mBaseDirectoryName = Preconditions.checkNotNull(builder.mBaseDirectoryName);
        mBaseDirectoryPathSupplier = Preconditions.checkNotNull(builder.mBaseDirectoryPathSupplier);
        // The builder and config name these differently: mMaxCacheSize becomes the default limit,
        // OnLowDiskSpace the low-disk limit, and OnVeryLowDiskSpace the minimum limit. No checks
        // apply, so 0 or a negative value passes straight through.
        mDefaultSizeLimit = builder.mMaxCacheSize;
        mLowDiskSpaceSizeLimit = builder.mMaxCacheSizeOnLowDiskSpace;
        mMinimumSizeLimit = builder.mMaxCacheSizeOnVeryLowDiskSpace;
        // The three optional collaborators fall back to defaults when left null; the base
        // directory name and path supplier pass through Preconditions.checkNotNull.
        mCacheErrorLogger = builder.mCacheErrorLogger == null ? NoOpCacheErrorLogger.getInstance() : builder.mCacheErrorLogger;
        mCacheEventListener = builder.mCacheEventListener == null ? NoOpCacheEventListener.getInstance() : builder.mCacheEventListener;
        mDiskTrimmableRegistry = builder.mDiskTrimmableRegistry == null ? NoOpDiskTrimmableRegistry.getInstance() : builder.mDiskTrimmableRegistry;
    }

    public int getVersion() {
        return mVersion;
    }

    public String getBaseDirectoryName() {
        return mBaseDirectoryName;
    }

    /**
     * Returns the supplier itself, not a File, so the directory is looked up when a consumer calls
     * get() on it, not when the config is built.
     */
    public Supplier<File> getBaseDirectoryPathSupplier() {
        return mBaseDirectoryPathSupplier;
    }

    public long getDefaultSizeLimit() {
        return mDefaultSizeLimit;
    }

    public long getLowDiskSpaceSizeLimit() {
        return mLowDiskSpaceSizeLimit;
    }

    public long getMinimumSizeLimit() {
        return mMinimumSizeLimit;
    }

    /**
     * Never null on a built config, because the constructor put the no-op logger in place of a
     * null builder field; the same holds for the event listener and trim registry.
     */
    public CacheErrorLogger getCacheErrorLogger() {
        return mCacheErrorLogger;
    }

    public CacheEventListener getCacheEventListener() {
        return mCacheEventListener;
    }

    public DiskTrimmableRegistry getDiskTrimmableRegistry() {
        return mDiskTrimmableRegistry;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Fields are public and may be set directly; build() copies them at the moment it is called.
     */
    public static class Builder {

        public int mVersion;
        public String mBaseDirectoryName;
        public Supplier<File> mBaseDirectoryPathSupplier;
        /**
         * The three size limits stay 0 unless set, and no ordering between them is checked.
         */
        public long mMaxCacheSize;
        public long mMaxCacheSizeOnLowDiskSpace;
        public long mMaxCacheSizeOnVeryLowDiskSpace;
        public CacheErrorLogger mCacheErrorLogger;
        public CacheEventListener mCacheEventListener;
        public DiskTrimmableRegistry mDiskTrimmableRegistry;

        /**
         * Private, so builders come only from newBuilder(). Reference fields start null, which
         * build() either rejects or replaces with a no-op default.
         */
        private Builder() {
            // The version defaults to 1.
            mVersion = 1;
        }

        public Builder setBaseDirectoryName(String baseDirectoryName) {
            this.mBaseDirectoryName = baseDirectoryName;
            return this;
        }

        /**
         * This and setBaseDirectoryPathSupplier write the same field, so the last call wins.
         */
        public Builder setBaseDirectoryPath(File directory) {
            // Wraps a fixed File in a supplier, so the config always stores a Supplier whichever
            // setter was used.
            mBaseDirectoryPathSupplier = Suppliers.of(directory);
            return this;
        }

        public Builder setBaseDirectoryPathSupplier(Supplier<File> rootDirectorySupplier) {
            this.mBaseDirectoryPathSupplier = rootDirectorySupplier;
            return this;
        }

        /**
         * An int argument binds here as a long.
         */
        public Builder setMaxCacheSize(long defaultSizeLimit) {
            this.mMaxCacheSize = defaultSizeLimit;
            return this;
        }

        public Builder setMaxCacheSizeOnLowDiskSpace(long lowDiskSpaceSizeLimit) {
            this.mMaxCacheSizeOnLowDiskSpace = lowDiskSpaceSizeLimit;
            return this;
        }

        public Builder setMaxCacheSizeOnVeryLowDiskSpace(long veryLowDiskSpaceSizeLimit) {
            this.mMaxCacheSizeOnVeryLowDiskSpace = veryLowDiskSpaceSizeLimit;
            return this;
        }

        /**
         * Each call makes a new config from the fields as they are now, so one builder can yield
         * several. For example, build(), then setMaxCacheSize(20), then build() gives two configs
         * whose default limits are 0 and 20.
         */
        public DiskCacheConfig build() {
            return new DiskCacheConfig(this);
        }

    }

}
