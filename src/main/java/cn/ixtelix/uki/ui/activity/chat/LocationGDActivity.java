/*
 * Lets the user send their current position from an AMap map back to the screen that opened it.
 * initEventAndData sets up the map, its controls, a reverse geocoder and the location layer.
 * Tapping the right toolbar button reads the map's last fix, stores its coordinates and starts an
 * asynchronous reverse-geocode query. When the address arrives in onRegeocodeSearched, the address
 * text and the stored latitude and longitude are returned with RESULT_OK, and the activity
 * finishes.
 */
package cn.ixtelix.uki.ui.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.base.SimpleActivity;
import cn.ixtelix.uki.util.SystemBarHelper;
import cn.ixtelix.uki.util.Utils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * Registers itself as the geocode listener, so query results arrive in the two callbacks at the
 * end of the class.
 */
public class LocationGDActivity extends SimpleActivity implements GeocodeSearch.OnGeocodeSearchListener {
    private static final String TAG = "map";
    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.btn_right)
    TextView mBtnRight;

    private Handler mSendHandler = new Handler();

    private AMap aMap;
    private GeocodeSearch mGeocoderSearch;
    private UiSettings mUiSettings;
    /**
     * Coordinates of the fix that was sent to the geocoder, saved because only the address is read
     * from the geocode result.
     */
    private double mLongitude, mLatitude;

    @OnClick(R.id.btn_back)
    void back() {
        finish();
    }

    /**
     * The send button only starts the lookup; the result is delivered and the activity closed once
     * the address arrives.
     */
    @OnClick(R.id.btn_right)
    void sendLocation() {
        getLocation();
    }


    @Override
    public void initToolBar() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        mTvToolbarTitle.setText("位置");
        mBtnRight.setText("发送");
        SystemBarHelper.immersiveStatusBar(this);
        SystemBarHelper.setStatusBarDarkMode(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_location_gaode;
    }

    /**
     * Order matters: initMap runs on the view before its map is read, and aMap must be set before
     * initUI and initPoint use it.
     */
    @Override
    protected void initEventAndData() {
        initMap(mMapView);
        aMap = mMapView.getMap();
        initUI();
        initGeoSearch();
        initPoint();
    }


    private void initPoint() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // LOCATION_TYPE_LOCATE locates once and moves the view to that fix, rather than following
        // later movement.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        // 自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromResource(R.mipmap.ic_location_chat));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.showIndoorMap(true);
        //设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationEnabled(true);
        // Zoom level 15 is applied at once, before any fix arrives.
        CameraUpdate mCameraUpdate = CameraUpdateFactory
                .zoomTo(15);
        aMap.moveCamera(mCameraUpdate);
    }

    private void initUI() {
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(true);
        mUiSettings.setCompassEnabled(true);
        mUiSettings.setMyLocationButtonEnabled(true);
        mUiSettings.setScaleControlsEnabled(true);
    }

    private void initGeoSearch() {
        mGeocoderSearch = new GeocodeSearch(this);
        mGeocoderSearch.setOnGeocodeSearchListener(this);
    }

    /**
     * If the map has no fix yet, getMyLocation() returns null and the tap does nothing, with no
     * message to the user.
     */
    private void getLocation() {
        //高德
        if (aMap.getMyLocation() != null) {
            LatLonPoint latLonPoint = new LatLonPoint(aMap.getMyLocation().getLatitude(), aMap.getMyLocation().getLongitude());
            // 200 is the search radius in metres around the point, and GeocodeSearch.AMAP marks
            // the point as AMap coordinates.
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
            // Saved here for onRegeocodeSearched, which reads only the address from its result.
            mLongitude = aMap.getMyLocation().getLongitude();
            mLatitude = aMap.getMyLocation().getLatitude();
            mGeocoderSearch.getFromLocationAsyn(query);
        }
    }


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


    /**
     * Any code other than 1000, AMap's success code, shows a failure toast and leaves the activity
     * open, so the user can tap send again.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        if (rCode != 1000) {
            Utils.showToast(mContext, "获取位置失败");
            return;
        }
        Intent intent = new Intent();
        // The result uses the keys LOCATION, LAT and LON; LocationGDShowActivity reads the same
        // keys to show a location.
        intent.putExtra("LOCATION", regeocodeResult.getRegeocodeAddress().getFormatAddress());
        intent.putExtra("LAT", mLatitude);
        intent.putExtra("LON", mLongitude);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Forward geocoding is never requested here, so this callback stays empty.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }
}
