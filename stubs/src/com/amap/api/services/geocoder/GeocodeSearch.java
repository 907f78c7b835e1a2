// Stand-in for AMap's com.amap.api.services.geocoder.GeocodeSearch (the AMap SDK is not served
// here): reverse geocoding through Android's own Geocoder.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.io.IOException;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    /**
     * Answer codes: 1000 as AMap answers on success; 1900 when the geocoder is unavailable or
     * failed, 1901 when it knows no address for the point.
     */
    private static final int CODE_SUCCESS = 1000;
    private static final int CODE_GEOCODER_FAILED = 1900;
    private static final int CODE_NO_ADDRESS = 1901;

    /**
     * One Geocoder for the process, so that a run or a test can set the answers it gives.
     */
    private static Geocoder sGeocoder;

    private final Context mContext;
    private OnGeocodeSearchListener mListener;

    public GeocodeSearch(Context context) {
        mContext = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    /**
     * Looks the point up on a worker thread and answers onRegeocodeSearched on the main thread.
     * Without an answer the result still comes, with an address whose getFormatAddress is null.
     */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        new Thread(() -> {
            String address = null;
            int code;
            try {
                LatLonPoint point = query.getPoint();
                // Only the point is read; the query's radius and coordinate type are ignored here,
                // while AMap's service searches within that radius.
                List<Address> found = Geocoder.isPresent()
                        ? geocoder(mContext).getFromLocation(point.getLatitude(), point.getLongitude(), 1)
                        : null;
                if (found == null) {
                    code = CODE_GEOCODER_FAILED;
                } else if (found.isEmpty()) {
                    code = CODE_NO_ADDRESS;
                } else {
                    address = formatAddress(found.get(0));
                    code = address.isEmpty() ? CODE_NO_ADDRESS : CODE_SUCCESS;
                }
            } catch (IOException | IllegalArgumentException e) {
                code = CODE_GEOCODER_FAILED;
            }
            RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(code == CODE_SUCCESS ? address : null));
            int rCode = code;
            new Handler(Looper.getMainLooper()).post(() -> mListener.onRegeocodeSearched(result, rCode));
        }).start();
    }

    public static synchronized Geocoder geocoder(Context context) {
        if (sGeocoder == null) {
            sGeocoder = new Geocoder(context.getApplicationContext());
        }
        return sGeocoder;
    }

    /**
     * The address lines joined with a space.
     */
    private static String formatAddress(Address address) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(address.getAddressLine(i));
        }
        return sb.toString();
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
