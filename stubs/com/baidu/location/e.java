// Stand-in for the Baidu location SDK listener (shrunk name e).
package com.baidu.location;

public interface e {
    void onReceiveLocation(BDLocation location);
}
