// Stand-in for Fresco fbcore (shrunk name of Preconditions): null check.
package com.facebook.c.e;

public class h {

    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
