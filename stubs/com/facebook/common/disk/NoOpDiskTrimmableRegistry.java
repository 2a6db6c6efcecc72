// Stand-in for Fresco fbcore (NoOpDiskTrimmableRegistry).
package com.facebook.common.disk;

public class NoOpDiskTrimmableRegistry implements DiskTrimmableRegistry {

    private static NoOpDiskTrimmableRegistry instance;

    public static synchronized NoOpDiskTrimmableRegistry getInstance() {
        if (instance == null) {
            instance = new NoOpDiskTrimmableRegistry();
        }
        return instance;
    }
}
