// Stand-in for Fresco fbcore (shrunk name of Supplier): hands out a value on demand.
package com.facebook.c.e;

public interface j<T> {
    T get();
}
