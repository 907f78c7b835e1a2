// Stand-in for AMap's com.amap.api.maps.model.Marker (the AMap SDK is not served here): a marker
// the map holds, with its position, snippet and icon.
package com.amap.api.maps.model;

public final class Marker {
    private final LatLng mPosition;
    private final String mSnippet;
    private BitmapDescriptor mIcon;

    public Marker(MarkerOptions options) {
        mPosition = options.position;
        mSnippet = options.snippet;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
    }

    /**
     * This map draws no info window, so there is nothing to hide.
     */
    public void hideInfoWindow() {
    }
}
