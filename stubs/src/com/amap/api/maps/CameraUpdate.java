// Stand-in for AMap's com.amap.api.maps.CameraUpdate (the AMap SDK is not served here): a camera
// change, either a new zoom level or a whole new position.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    private final CameraPosition mPosition;
    private final float mZoom;

    CameraUpdate(CameraPosition position, float zoom) {
        mPosition = position;
        mZoom = zoom;
    }

    CameraPosition applyTo(CameraPosition current) {
        if (mPosition != null) {
            return mPosition;
        }
        // The zoom is taken as given; AMap keeps it within the map's zoom range.
        return new CameraPosition(current.target, mZoom, current.tilt, current.bearing);
    }
}
