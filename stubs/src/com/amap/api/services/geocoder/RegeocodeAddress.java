// Stand-in for AMap's com.amap.api.services.geocoder.RegeocodeAddress (the AMap SDK is not served
// here).
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String mFormatAddress;

    RegeocodeAddress(String formatAddress) {
        mFormatAddress = formatAddress;
    }

    /**
     * The whole address in one line; null when the geocoder had none.
     */
    public String getFormatAddress() {
        return mFormatAddress;
    }
}
