// Stand-in for Fresco cache (shrunk name of CacheKey): a key made from the request URI.
package com.facebook.b.a;

public class c_2 {

    private final String key;

    public c_2(String key) {
        this.key = key;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof c_2 && key.equals(((c_2) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return key;
    }
}
