// Stand-in for Fresco cache (shrunk name of CacheEventListener): no cache events are reported here.
package com.facebook.b.a;

public interface b_2 {
}
