/*
 * Shows a location received in the launching Intent as a marker on an AMap map. It reuses the
 * picker's layout and hides the send button. It then places a marker at the LAT and LON extras,
 * with the LOCATION address as its snippet, and centres the camera there at zoom 15. Tapping the
 * marker's info window hides it again, and back closes the screen.
 */
package cn.ixtelix.uki.ui.activity.chat;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.base.SimpleActivity;
import cn.ixtelix.uki.util.SystemBarHelper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.geocoder.GeocodeSearch;

public class LocationGDShowActivity extends SimpleActivity {
    private static final String TAG = "map";
    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.btn_right)
    TextView mBtnRight;

    private AMap aMap;
    private GeocodeSearch mGeocoderSearch;
    private UiSettings mUiSettings;
    private double mLongitude, mLatitude;
    private Marker mMarker;

    @OnClick(R.id.btn_back)
    void back() {
        finish();
    }

    @Override
    public void initToolBar() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        mTvToolbarTitle.setText("位置");
        // The shared layout includes the send button, which has no use when only viewing.
        mBtnRight.setVisibility(View.GONE);
        SystemBarHelper.immersiveStatusBar(this);
        SystemBarHelper.setStatusBarDarkMode(this);
    }

    @Override
    protected int getLayout() {
        // This is the same layout as LocationGDActivity, so both screens bind the same ids.
        return R.layout.activity_location_gaode;
    }

    @Override
    protected void initEventAndData() {
        initMap(mMapView);
        aMap = mMapView.getMap();
        initUI();
        initMark();
    }


    private void initMark() {
        // Missing LAT or LON extras default to 0, which puts the marker and camera at latitude 0,
        // longitude 0; a missing LOCATION leaves the snippet null.
        double longitude = getIntent().getDoubleExtra("LON", 0);
        double latitude = getIntent().getDoubleExtra("LAT", 0);
        String location = getIntent().getStringExtra("LOCATION");
        LatLng latLng = new LatLng(latitude, longitude);
        mMarker = aMap.addMarker(new MarkerOptions().position(latLng).snippet(location));
        mMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_chat));
        CameraUpdate mCameraUpdate = CameraUpdateFactory
                .newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), 15/*缩放级别*/, 0/*俯仰角度*/, 0/*旋转角度*/));
        aMap.moveCamera(mCameraUpdate);
        // listener is a field initialiser, so it is already set when this runs during
        // initEventAndData.
        aMap.setOnInfoWindowClickListener(listener);
    }

    private void initUI() {
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(true);
        mUiSettings.setCompassEnabled(true);
        mUiSettings.setMyLocationButtonEnabled(true);
        mUiSettings.setScaleControlsEnabled(true);
    }

    /**
     * Hides the window through mMarker, the only marker added here, rather than through the marker
     * argument.
     */
    AMap.OnInfoWindowClickListener listener = new AMap.OnInfoWindowClickListener() {
        // marker 信息窗口点击回调函数
        @Override
        public void onInfoWindowClick(Marker marker) {
            mMarker.hideInfoWindow();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }
}
