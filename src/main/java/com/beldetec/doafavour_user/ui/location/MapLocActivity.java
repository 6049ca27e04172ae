/*
 * Shows one fixed point on a Baidu map. start passes latitude and longitude as float extras, and
 * initView reads them back and places a single marker at the centre of a zoom-15 map. After that,
 * nothing on the screen moves or updates.
 */
package com.beldetec.doafavour_user.ui.location;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.beldetec.doafavour_user.BaseActivity;
import com.beldetec.doafavour_user.R;

public class MapLocActivity extends BaseActivity {
    /**
     * These are floats to match the float extras written by start; getFloatExtra returns the
     * default 0 for a missing extra, so absent extras put the marker at 0,0.
     */
    private float lat, lng;
    @BindView(R.id.location_mapView)
    MapView mMapView;
    private BaiduMap mBaiduMap;

    public static void start(Context context, float lat, float lng) {
        Intent starter = new Intent(context, MapLocActivity.class);
        starter.putExtra("lat", lat);
        starter.putExtra("lng", lng);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        //注意该方法要再setContentView方法之前实现
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_map_loc);
        ButterKnife.bind(this);
        setTitle("位置查看");
        lat = getIntent().getFloatExtra("lat", 0);
        lng = getIntent().getFloatExtra("lng", 0);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(1);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15));

        setMapOverlay(new LatLng(lat, lng));
    }

    private void setMapOverlay(LatLng point) {
        mBaiduMap.clear();
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_lol);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);
        // Centring after the marker is added keeps the zoom level set in initView.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view is released, paused and resumed in step with the activity.
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }
}
