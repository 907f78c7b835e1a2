// Stand-in for AMap's com.amap.api.maps.UiSettings (the AMap SDK is not served here): the map's
// control switches, kept as set.
package com.amap.api.maps;

public class UiSettings {
    private boolean mZoomControlsEnabled;
    private boolean mCompassEnabled;
    private boolean mMyLocationButtonEnabled;
    private boolean mScaleControlsEnabled;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        mCompassEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        mMyLocationButtonEnabled = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        mScaleControlsEnabled = enabled;
    }
}
