// Stand-in for AMap's com.amap.api.maps.model.MarkerOptions (the AMap SDK is not served here).
package com.amap.api.maps.model;

public final class MarkerOptions {
    LatLng position;
    String snippet;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }
}
