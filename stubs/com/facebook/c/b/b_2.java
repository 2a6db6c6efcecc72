// Stand-in for Fresco fbcore (shrunk name of DiskTrimmableRegistry): the disk caches take no trim requests here.
package com.facebook.c.b;

public interface b_2 {
}
