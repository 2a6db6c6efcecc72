// Stand-in for Fresco fbcore (DiskTrimmableRegistry): the disk caches take no trim requests here.
package com.facebook.common.disk;

public interface DiskTrimmableRegistry {
}
