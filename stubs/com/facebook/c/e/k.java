// Stand-in for Fresco fbcore (shrunk name of Suppliers): a supplier that always returns one value.
package com.facebook.c.e;

public class k {

    public static <T> j<T> a(final T instance) {
        return new j<T>() {
            @Override
            public T get() {
                return instance;
            }
        };
    }
}
