// Stand-in for Fresco fbcore (Suppliers): a supplier that always returns one value.
package com.facebook.common.internal;

public class Suppliers {

    public static <T> Supplier<T> of(final T instance) {
        return new Supplier<T>() {
            @Override
            public T get() {
                return instance;
            }
        };
    }
}
