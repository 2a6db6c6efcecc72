// Stand-in for Fresco fbcore (Supplier): hands out a value on demand.
package com.facebook.common.internal;

public interface Supplier<T> {
    T get();
}
