package com.lorroza.app.settings;

/**
 * Turns map coordinates (GCJ-02, as the map and the chat location use) into the offset
 * coordinates (BD-09) that the Baidu map app expects.
 */
public class CoordinateTransform {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public static class OffsetPoint {
        public double lat;
        public double lng;

        public OffsetPoint(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }
    }

    public static OffsetPoint transformOffset(double lat, double lng) {
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new OffsetPoint(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}
