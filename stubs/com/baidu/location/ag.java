// Stand-in for the Baidu location SDK client options (shrunk name ag); only the scan span
// matters to a device fix.
package com.baidu.location;

public class ag {
    int scanSpan;

    /** Location mode; the device gives what its providers have. */
    public void a(ai mode) {
    }

    /** Coordinate type; fixes stay in the device's own coordinates. */
    public void a(String coorType) {
    }

    /** Interval between fixes, in milliseconds. */
    public void a(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void a(boolean on) {
    }

    public void b(boolean on) {
    }

    public void c(boolean on) {
    }
}
