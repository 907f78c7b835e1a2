// Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptor (the AMap SDK is not served here):
// names the drawable resource of an icon; nothing is drawn from it.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final int mResourceId;

    BitmapDescriptor(int resourceId) {
        mResourceId = resourceId;
    }

    public int getResourceId() {
        return mResourceId;
    }
}
