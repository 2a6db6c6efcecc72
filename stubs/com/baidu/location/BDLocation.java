// Stand-in for the Baidu location SDK's BDLocation: a device fix from Android's LocationManager.
package com.baidu.location;

import android.location.Location;

public class BDLocation {
    private final double latitude;
    private final double longitude;

    BDLocation(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The city needs the Baidu address service, which is not reachable, so there is none. */
    public String getCity() {
        return null;
    }
}
