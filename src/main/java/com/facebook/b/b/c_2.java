package com.facebook.b.b;

import com.facebook.common.disk.DiskTrimmableRegistry;
import com.facebook.common.disk.NoOpDiskTrimmableRegistry;
import com.facebook.common.internal.Preconditions;
import com.facebook.common.internal.Supplier;
import com.facebook.common.internal.Suppliers;

import java.io.File;

/**
 * Immutable settings, built through j() and the a_2 builder.
 */
public class c_2 {

    private final int a;
    private final String b;
    private final Supplier<File> c;
    private final long d_3;
    private final long e_3;
    private final long f;
    private final com.facebook.b.a.a_2 g;
    private final com.facebook.b.a.b_2 h_3;
    private final DiskTrimmableRegistry i;

    private c_2(a_2 builder) {
        a = builder.a;
        b = Preconditions.checkNotNull(builder.b);
        c = Preconditions.checkNotNull(builder.c);
        d_3 = builder.d;
        e_3 = builder.e;
        f = builder.f;
        // The three optional collaborators fall back to defaults when left null; b and c pass
        // through Preconditions.checkNotNull.
        g = builder.g == null ? com.facebook.b.a.d.a() : builder.g;
        h_3 = builder.h == null ? com.facebook.b.a.e.f() : builder.h;
        i = builder.i == null ? NoOpDiskTrimmableRegistry.getInstance() : builder.i;
    }

    public int a() {
        return a;
    }

    public String b() {
        return b;
    }

    public Supplier<File> c() {
        return c;
    }

    public long d() {
        return d_3;
    }

    public long e() {
        return e_3;
    }

    public long f() {
        return f;
    }

    public com.facebook.b.a.a_2 g() {
        return g;
    }

    public com.facebook.b.a.b_2 h() {
        return h_3;
    }

    public DiskTrimmableRegistry i() {
        return i;
    }

    public static a_2 j() {
        return new a_2();
    }

    /**
     * Fields are public and may be set directly; a() copies them at the moment it is called.
     */
    public static class a_2 {

        public int a;
        public String b;
        public Supplier<File> c;
        /**
         * The three size limits stay 0 unless set, and no ordering between them is checked.
         */
        public long d;
        public long e;
        public long f;
        public com.facebook.b.a.a_2 g;
        public com.facebook.b.a.b_2 h;
        public DiskTrimmableRegistry i;

        private a_2() {
            // The version defaults to 1.
            a = 1;
        }

        public a_2 a(String baseDirectoryName) {
            this.b = baseDirectoryName;
            return this;
        }

        /**
         * This and a(j) write the same field, so the last call wins.
         */
        public a_2 a(File directory) {
            c = Suppliers.of(directory);
            return this;
        }

        public a_2 a(Supplier<File> rootDirectorySupplier) {
            this.c = rootDirectorySupplier;
            return this;
        }

        /**
         * An int argument to a(...) binds here, as a long, not to another overload.
         */
        public a_2 a(long defaultSizeLimit) {
            this.d = defaultSizeLimit;
            return this;
        }

        public a_2 b(long lowDiskSpaceSizeLimit) {
            this.e = lowDiskSpaceSizeLimit;
            return this;
        }

        public a_2 c(long veryLowDiskSpaceSizeLimit) {
            this.f = veryLowDiskSpaceSizeLimit;
            return this;
        }

        public c_2 a() {
            return new c_2(this);
        }

    }

}
