// Stand-in for the Baidu location SDK's LocationClientOption; only the scan span matters to a
// device fix. The shrunk a/b/c(boolean) switches are kept: their callers do not show which is which.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    int scanSpan;

    /** Location mode; the device gives what its providers have. */
    public void setLocationMode(LocationMode mode) {
    }

    /** Coordinate type; fixes stay in the device's own coordinates. */
    public void setCoorType(String coorType) {
    }

    /** Interval between fixes, in milliseconds. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void a(boolean on) {
    }

    public void b(boolean on) {
    }

    public void c(boolean on) {
    }
}
