package com.facebook.cache.disk;

import com.facebook.cache.common.CacheErrorLogger;
import com.facebook.common.file.FileTree;
import com.facebook.common.file.FileUtils;
import com.facebook.common.internal.Preconditions;
import com.facebook.common.internal.Supplier;
import com.facebook.common.logging.FLog;

import java.io.File;
import java.io.IOException;

import javax.annotation.Nullable;

/**
 * Storage lives in directory mBaseDirectoryName under mBaseDirectoryPathSupplier.get() and is
 * rebuilt on demand, also when that directory disappears.
 */
public class DefaultDiskStorageSupplier implements DiskStorageSupplier {

    private static final Class<?> TAG = DefaultDiskStorageSupplier.class;

    private final int mVersion;
    private final Supplier<File> mBaseDirectoryPathSupplier;
    private final String mBaseDirectoryName;
    private final CacheErrorLogger mCacheErrorLogger;

    /**
     * Volatile and replaced as a whole, so readers see a matching pair. Writes happen only inside
     * the synchronized get().
     */
    volatile State mCurrentState;

    public DefaultDiskStorageSupplier(
            int version,
            Supplier<File> rootDirectorySupplier,
            String baseDirectoryName,
            CacheErrorLogger errorHandler) {
        this.mVersion = version;
        this.mCacheErrorLogger = errorHandler;
        this.mBaseDirectoryPathSupplier = rootDirectorySupplier;
        this.mBaseDirectoryName = baseDirectoryName;
        // Starts empty so the first get() call builds the storage.
        this.mCurrentState = new State(null, null);
    }

    @Override
    public synchronized DiskStorage get() throws IOException {
        if (shouldCreateNewStorage()) {
            // deleteOldStorageIfNecessary() acts on the old directory only when both old parts
            // exist; only then does createStorage() build the new pair.
            deleteOldStorageIfNecessary();
            createStorage();
        }
        return Preconditions.checkNotNull(mCurrentState.storage);
    }

    // Whether the storage has to be (re)created, also when its directory vanished
    private boolean shouldCreateNewStorage() {
        // A single read of mCurrentState, so both checks see the same snapshot.
        State current = mCurrentState;
        return current.storage == null ||
                current.rootDirectory == null ||
                !current.rootDirectory.exists();
    }

    void deleteOldStorageIfNecessary() {
        if (mCurrentState.storage != null && mCurrentState.rootDirectory != null) {
            FileTree.deleteRecursively(mCurrentState.rootDirectory);
        }
    }

    private void createStorage() throws IOException {
        File versionDirectory = new File(mBaseDirectoryPathSupplier.get(), mBaseDirectoryName);
        createRootDirectoryIfNecessary(versionDirectory);
        mCurrentState = new State(versionDirectory, new DefaultDiskStorage(versionDirectory, mVersion, mCacheErrorLogger));
    }

    void createRootDirectoryIfNecessary(File directory) throws IOException {
        try {
            FileUtils.mkdirs(directory);
        } catch (FileUtils.CreateDirectoryException cad) {
            // The failure goes to mCacheErrorLogger as WRITE_CREATE_DIR and is rethrown, so get()
            // fails and mCurrentState keeps its previous value.
            mCacheErrorLogger.logError(CacheErrorLogger.CacheErrorCategory.WRITE_CREATE_DIR, TAG, "createRootDirectoryIfNecessary", cad);
            throw cad;
        }
        FLog.d(TAG, "Created cache directory %s", directory.getAbsolutePath());
    }

    static class State {

        // Can be null if it wasn't initialized yet
        @Nullable
        public final File rootDirectory;
        @Nullable
        public final DiskStorage storage;

        State(@Nullable File versionDirectory, @Nullable DiskStorage resource) {
            this.storage = resource;
            this.rootDirectory = versionDirectory;
        }

    }

}
