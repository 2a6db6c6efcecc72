// Stand-in for the Baidu location SDK fix: a device fix from Android's LocationManager, with
// shrunk getters b() latitude, c() longitude, h() city.
package com.baidu.location;

import android.location.Location;

public class BDLocation {
    private final double latitude;
    private final double longitude;

    BDLocation(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    public double b() {
        return latitude;
    }

    public double c() {
        return longitude;
    }

    /** The city needs the Baidu address service, which is not reachable, so there is none. */
    public String h() {
        return null;
    }
}
