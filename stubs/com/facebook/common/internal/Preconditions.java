// Stand-in for Fresco fbcore (Preconditions): null check.
package com.facebook.common.internal;

public class Preconditions {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
