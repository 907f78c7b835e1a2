// Stand-in for AMap's com.amap.api.services.geocoder.GeocodeResult (the AMap SDK is not served
// here): the answer to a forward search, which this stand-in never runs.
package com.amap.api.services.geocoder;

public class GeocodeResult {
    private GeocodeResult() {
    }
}
