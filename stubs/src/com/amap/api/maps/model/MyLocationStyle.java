// Stand-in for AMap's com.amap.api.maps.model.MyLocationStyle (the AMap SDK is not served here):
// how the own location is shown, kept as set.
package com.amap.api.maps.model;

public class MyLocationStyle {
    /**
     * Locate once and centre on it, without following later moves.
     */
    public static final int LOCATION_TYPE_LOCATE = 1;

    private int mMyLocationType = LOCATION_TYPE_LOCATE;
    private BitmapDescriptor mMyLocationIcon;

    public MyLocationStyle myLocationType(int type) {
        mMyLocationType = type;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        mMyLocationIcon = icon;
        return this;
    }
}
