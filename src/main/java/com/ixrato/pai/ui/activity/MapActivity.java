/*
 * Lets the user pick a place by panning an AMap 2D map. Each time the camera stops moving, its
 * centre is reverse-geocoded and the address and coordinates are stored as the current pick. The
 * confirm button posts that pick in a MapEvent over EventBus and closes the screen. Because the
 * activity is the map's LocationSource, the map calls activate to start a location client, and the
 * first successful fix places the marker and stops that client. setMarker is shared by the
 * location and geocode callbacks, and the map lifecycle callbacks are forwarded to the MapView.
 */
package com.ixrato.pai.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.ixrato.pai.R;
import com.ixrato.pai.entity.MapEvent;

import org.greenrobot.eventbus.EventBus;

/**
 *   本类描述：地图  移动地图获取到具体地址
 */

public class MapActivity extends Activity implements AMap.OnMarkerClickListener,
        AMap.OnMapLoadedListener, AMap.OnMapClickListener,
        LocationSource, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnCameraChangeListener {
    private AMap mAMap;
    private MapView mMapView;

    private Marker mGPSMarker;// 蓝色：为获取本地经纬度的图标
    private MarkerOptions markOptions;
    /**
     * Created in activate and released in deactivate and onDestroy.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;// 定位的配置
    private OnLocationChangedListener mListener;
    private GeocodeSearch geocoderSearch;
    private ImageView img_back;

    /**
     * Last location callback value; onRegeocodeSearched reads its city for the marker title.
     */
    private AMapLocation location;// 高德地图定位data


    /**
     * These three are set only in onRegeocodeSearched, so they stay null until the first
     * successful reverse geocode.
     */
    private String curAddress;
    private String curLongitude;
    private String curLatitude;

    private String actualAddr;// 高德提供的逆地理位置（不准）
    private Double actualLon;
    private Double actualLat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // initMap runs first so the MapView receives savedInstanceState and the map exists before
        // anything else touches it.
        initMap(savedInstanceState);
        initView();
    }

    private void initView() {
        // 返回
        ImageView map_back = findViewById(R.id.map_back);
        map_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 确定
        TextView map_sure = findViewById(R.id.map_sure);
        map_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no reverse geocode has succeeded yet, all three values posted are null.
                EventBus.getDefault().post(new MapEvent(curLongitude, curLatitude, curAddress));

                finish();
            }
        });
    }

    /**
     * 初始化AMap对象
     */
    private void initMap(Bundle savedInstanceState) {
        mMapView = findViewById(R.id.map_view);
        // Forwarding onCreate with the saved state lets the MapView build its map and restore it
        // before getMap is called.
        mMapView.onCreate(savedInstanceState);// 创建地图
        geocoderSearch = new GeocodeSearch(MapActivity.this);
        mAMap = mMapView.getMap();

        mAMap.setOnMapLoadedListener(MapActivity.this);// 设置加载地图完成的监听
        mAMap.setOnMarkerClickListener(MapActivity.this);// 设置点击Marker事件监听器
        mAMap.setOnMapClickListener(MapActivity.this);// 设置点击可视区地图监听器
        // Registering this activity as location source makes the map call activate and deactivate
        // here.
        mAMap.setLocationSource(this);// 设置定位监听
        mAMap.setOnCameraChangeListener(this);// 对地图状态改变相关接口的回调。

        geocoderSearch.setOnGeocodeSearchListener(this);// 逆地理编码查询的回调函数

        MyLocationStyle myLocationPara = new MyLocationStyle();
        myLocationPara.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_green));
        mAMap.setMyLocationStyle(myLocationPara);// 自定义系统定位小蓝点


        mAMap.moveCamera(CameraUpdateFactory.zoomTo(17));// 移动到点8~19（默认缩放得分）
        mAMap.getUiSettings().setMyLocationButtonEnabled(true); // 显示定位层并可触发定位
        // Turning the location layer on is what leads the map to call activate.
        mAMap.setMyLocationEnabled(true);
    }

    @Override
    public void onMapLoaded() {
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        location = amapLocation;
        // Fixes are handled only while the map's listener is set, that is between activate and
        // deactivate.
        if (mListener != null && location != null) {
            if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                mListener.onLocationChanged(location);// 显示系统小蓝点

                setMarker(new LatLng(location.getLatitude(), location.getLongitude()),
                        location.getCity(), location.getAddress());

                actualAddr = location.getAddress() ;
                actualLon = location.getLongitude();
                actualLat = location.getLatitude();

                // Although the option asks for repeated fixes every 20000 ms, the client is
                // stopped after the first successful fix, so later fixes arrive only if activate
                // runs again.
                mLocationClient.stopLocation();
            } else {
                // On failure the client is left running, so it retries at the set interval and
                // shows this toast again on each failed attempt.
                String errText = "location Error, ErrCode:"
                        + location.getErrorCode() + ", errInfo:"
                        + location.getErrorInfo();
                Log.e("AmapError", errText);
                Toast.makeText(getApplicationContext(), "定位失败", Toast.LENGTH_LONG).show();
            }

        }
    }

    @Override
    public void onMapClick(LatLng point) {

    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // A new client is built on every activate call, using the application context.
        mListener = listener;
        // 初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        // 设置定位回调
        mLocationClient.setLocationListener(this);
        // 初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位参数
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(false);
        mLocationOption.setWifiActiveScan(true);
        // Mock locations are rejected.
        mLocationOption.setMockEnable(false);
        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(20000);
        mLocationClient.setLocationOption(mLocationOption);

        // 开始定位
        mLocationClient.startLocation();
    }

    @Override
    public void deactivate() {
        // Clearing the listener makes any late location callback a no-op.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    /**
     * 对marker标注点点击响应事件
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        } else {
            marker.showInfoWindow();
        }
        // Returning false leaves the click unconsumed, so the map's default marker handling also
        // runs.
        return false;
    }

    /**
     * 此方法就是让地图activity重新显示到窗口面向用户，和onPause方法对应
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * 方法必须重写，保存地图当前的状态
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 此方法是让地图activity暂停到后台，和onResume方法对应
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 此方法是让地图activity销毁，和onCreate方法对应
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client is released before the MapView is destroyed.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mMapView.onDestroy();
    }

    /**
     * 初始化Marker（蓝点）
     * @param latLng
     * @param cityName
     * @param address
     */
    private void setMarker(LatLng latLng, String cityName, String address) {
        // Only one marker exists at a time; each call replaces the previous one.
        if (null != mGPSMarker) {
            mGPSMarker.remove();
        }

        //获取WindowManager
        WindowManager wm = getWindowManager();
        int x = wm.getDefaultDisplay().getWidth() / 2;
        // Screen point near the centre: for a 1080 by 1920 display this gives x 540 and y 880,
        // that is 80 pixels above the middle.
        int y = wm.getDefaultDisplay().getHeight() / 2 - 80;

        markOptions = new MarkerOptions();//定义标记类型
        markOptions.draggable(true);//设定是否拖拽
        mGPSMarker = mAMap.addMarker(markOptions);//添加标记
        mGPSMarker.setPosition(latLng);//利用设定的经纬度定位标签点
        mGPSMarker.setTitle(cityName);
        mGPSMarker.setSnippet(address);
        // Pinning by pixels keeps the marker at that screen point while the map pans beneath it,
        // overriding the position set from latLng.
        mGPSMarker.setPositionByPixels(x, y);

        // The title is the city, which can be null, so the info window is shown only when there is
        // an address to display.
        if (!TextUtils.isEmpty(address)) {
            mGPSMarker.showInfoWindow();
        }
        mMapView.invalidate();
    }




    /**
     * Last camera centre; onRegeocodeSearched reads it to fill the current coordinates, and it is
     * null until a camera move has finished.
     */
    private LatLng latLng;
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // 地图移动结束后，按中心点查询地址
        latLng = cameraPosition.target;
        double latitude = latLng.latitude;
        double longitude = latLng.longitude;
        Log.e("latitude", latitude + "");
        Log.e("longitude", longitude + "");

        // Every finished pan or zoom starts a new asynchronous lookup.
        getAddress(latLng);
    }

    /**
     * 根据经纬度获取逆地理编码
     * @param latLonPoint
     */
    public void getAddress(final LatLng latLonPoint) {
        // The query searches a 500 metre radius around the point, with coordinates given in AMap's
        // own system.
        RegeocodeQuery query = new RegeocodeQuery(
                convertToLatLonPoint(latLonPoint), 500, GeocodeSearch.AMAP);
        // Asynchronous: the result arrives later in onRegeocodeSearched.
        geocoderSearch.getFromLocationAsyn(query);
    }
    /**
     * 经纬度转换  GEO对象
     * @param latlon
     * @return
     */
    private LatLonPoint convertToLatLonPoint(LatLng latlon) {
        return new LatLonPoint(latlon.latitude, latlon.longitude);
    }


    private String addressName;
    /**
     * 逆地理编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Failed or empty lookups are ignored and leave the previous pick in place, so confirm
        // still sends the last good address.
        if (rCode == AMapException.CODE_AMAP_SUCCESS && result!= null) {
            if (result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
                addressName = result.getRegeocodeAddress().getFormatAddress();
                curAddress = addressName;
                // Coordinates become Strings by concatenation, so a latitude of 34.75 is stored as
                // "34.75".
                curLongitude = "" + latLng.longitude;
                curLatitude = "" + latLng.latitude;
                // 定位尚未成功时没有城市名
                setMarker(latLng, location != null ? location.getCity() : null, addressName);
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    /**
     * Left empty so that only finished camera moves trigger address lookups.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

}
