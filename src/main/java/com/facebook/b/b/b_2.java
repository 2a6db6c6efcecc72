package com.facebook.b.b;

import com.facebook.common.file.FileTree;
import com.facebook.common.file.FileUtils;
import com.facebook.common.internal.Preconditions;
import com.facebook.common.internal.Supplier;
import com.facebook.common.logging.FLog;

import java.io.File;
import java.io.IOException;

import javax.annotation.Nullable;

/**
 * Storage lives in directory e under d.get() and is rebuilt on demand, also when that directory
 * disappears.
 */
public class b_2 implements g {

    private static final Class<?> b = b_2.class;

    private final int c;
    private final Supplier<File> d;
    private final String e;
    private final com.facebook.b.a.a_2 f;

    /**
     * Volatile and replaced as a whole, so readers see a matching pair. Writes happen only inside
     * the synchronized a().
     */
    volatile a_2 a;

    public b_2(
            int version,
            Supplier<File> rootDirectorySupplier,
            String baseDirectoryName,
            com.facebook.b.a.a_2 errorHandler) {
        this.c = version;
        this.f = errorHandler;
        this.d = rootDirectorySupplier;
        this.e = baseDirectoryName;
        // Starts empty so the first a() call builds the storage.
        this.a = new a_2(null, null);
    }

    @Override
    public synchronized e a() throws IOException {
        if (c()) {
            // b() acts on the old directory only when both old parts exist; only then does d()
            // build the new pair.
            b();
            d();
        }
        return Preconditions.checkNotNull(a.a);
    }

    // Whether the storage has to be (re)created, also when its directory vanished
    private boolean c() {
        // A single read of a, so both checks see the same snapshot.
        a_2 current = a;
        return current.a == null ||
                current.b == null ||
                !current.b.exists();
    }

    void b() {
        if (a.a != null && a.b != null) {
            FileTree.deleteRecursively(a.b);
        }
    }

    private void d() throws IOException {
        File versionDirectory = new File(d.get(), e);
        a(versionDirectory);
        a = new a_2(versionDirectory, new com.facebook.b.b.a_2(versionDirectory, c, f));
    }

    void a(File directory) throws IOException {
        try {
            FileUtils.mkdirs(directory);
        } catch (FileUtils.CreateDirectoryException cad) {
            // The failure goes to f as WRITE_CREATE_DIR and is rethrown, so a() fails and a keeps
            // its previous value.
            f.a(com.facebook.b.a.a_2.a_3.WRITE_CREATE_DIR, b, "createRootDirectoryIfNecessary", cad);
            throw cad;
        }
        FLog.d(b, "Created cache directory %s", directory.getAbsolutePath());
    }

    static class a_2 {

        // Can be null if it wasn't initialized yet
        @Nullable
        public final File b;
        @Nullable
        public final e a;

        a_2(@Nullable File versionDirectory, @Nullable e resource) {
            this.a = resource;
            this.b = versionDirectory;
        }

    }

}
