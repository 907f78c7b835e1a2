// Stand-in for LeanCloud's com.avos.avoscloud.AVGeoPoint (LeanCloud is not served here).
package com.avos.avoscloud;

/**
 * A latitude/longitude pair, as a location message carries it.
 */
public class AVGeoPoint {
    private final double latitude;
    private final double longitude;

    public AVGeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
