/*
 * Lets the user pick an address and hands it back to the caller with result code 200 as "address",
 * "lat" and "lng" extras. A Baidu map keeps a marker at its centre while it moves. When a move
 * ends, the centre is reverse-geocoded and up to five nearby places are listed in a header above a
 * paged list of the user's saved addresses fetched over HTTP. Tapping any of these rows finishes
 * the activity with that choice, and so does a pick made on the search screen opened by the head
 * search button. The start point comes from the intent extras when all three are present, and
 * otherwise from a location fix.
 */
package com.beldetec.doafavour_user.ui.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.beldetec.doafavour_user.BaseActivity;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.UserData;
import com.beldetec.doafavour_user.base.BaseRecyclerAdapter;
import com.beldetec.doafavour_user.base.BaseRecyclerViewHolder;
import com.beldetec.doafavour_user.base.OnItemClickListener;
import com.beldetec.doafavour_user.http.OnHttpResultListener;
import com.beldetec.doafavour_user.http.RetrofitClient;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.bean.release.GetUserAddressListBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.http.request_bean.message.GetUserAddressListRequestBean;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * The class is its own geocoder listener, so every reverse-geocode query sent through mSearch
 * reports back to onGetReverseGeoCodeResult.
 */
public class LocationActivity extends BaseActivity implements OnGetGeoCoderResultListener {
    @BindView(R.id.location_mapView)
    MapView mMapView;
    @BindView(R.id.location_history)
    XRecyclerView mList;
    private BaiduMap mBaiduMap;
    /**
     * One reverse geocoder serves the intent start point, location fixes and finished map moves,
     * and each of their results fills the same nearby-place rows.
     */
    private GeoCoder mSearch;
    private BaseRecyclerAdapter<GetUserAddressListBean.UserAddressInfoResultEntity> adapter;
    /**
     * Header view that holds both the nearby-place rows and the saved-address title; it is created
     * in initList.
     */
    private View head;
    private View historyTitle;
    /**
     * City that scopes the search screen's suggestions; it is replaced by the intent's city or by
     * a location fix's city.
     */
    private String cityName = "沈阳";
    /**
     * One-based page of saved addresses; load-more raises it and a transport failure lowers it
     * back.
     */
    private int page = 1;

    public static void start(Context context) {
        Intent starter = new Intent(context, LocationActivity.class);
        context.startActivity(starter);
    }

    public static void startResult(Activity context, int requestCode) {
        Intent starter = new Intent(context, LocationActivity.class);
        context.startActivityForResult(starter, requestCode);
    }

    /**
     * Passes a start point, which initView uses only when lat and lng are both non-zero and city
     * is non-empty; for example lat 41.8 with lng 0 falls back to the location request.
     */
    public static void startResult(Activity context, int requestCode, double lat, double lng, String city) {
        Intent starter = new Intent(context, LocationActivity.class);
        starter.putExtra("lat", lat);
        starter.putExtra("lng", lng);
        starter.putExtra("city", city);
        context.startActivityForResult(starter, requestCode);
    }

    /**
     * The fragment variants start from the fragment itself, so the result is delivered to that
     * fragment rather than to its activity.
     */
    public static void startResult(Fragment context, int requestCode) {
        Intent starter = new Intent(context.getActivity(), LocationActivity.class);
        context.startActivityForResult(starter, requestCode);
    }

    public static void startResult(Fragment context, int requestCode, double lat, double lng, String city) {
        Intent starter = new Intent(context.getActivity(), LocationActivity.class);
        starter.putExtra("lat", lat);
        starter.putExtra("lng", lng);
        starter.putExtra("city", city);
        context.startActivityForResult(starter, requestCode);
    }


    @Override
    protected void initView() {
        // The SDK is initialized before the layout containing the MapView is inflated.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_location);
        ButterKnife.bind(this);
        setTitle("地址选择");
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(1);
        // The map starts at zoom level 15; later moves only change the centre.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15));
        // The marker follows the centre on each status change during a drag, but the geocoder is
        // queried only when the move finishes, so one drag costs one lookup.
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            //地图状态改变的过程中,地图发生移动
            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                updateMapState(mapStatus.target);
            }

            //地图状态改变的结果,地图发生移动
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                getPOI(mapStatus);
            }
        });

        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);


        // initList inflates head, so it must run before poiParent and historyTitle are looked up
        // from head below.
        initList();
        // Fetches page 1 of saved addresses; the reply is handled asynchronously in
        // getUserAddressList's listener.
        getUserAddressList();

        poiParent = (LinearLayout) head.findViewById(R.id.location_poi);

        historyTitle = head.findViewById(R.id.location_history_title);

        // Zero is the default for a missing extra, so a start point lying exactly on latitude 0 or
        // longitude 0 is treated as absent.
        double lat = getIntent().getDoubleExtra("lat", 0);
        double lng = getIntent().getDoubleExtra("lng", 0);
        String city = getIntent().getStringExtra("city");
        if (lat != 0 && lng != 0 && city != null && !city.isEmpty()) {
            LatLng point = new LatLng(lat, lng);
            setMapOverlay(point);
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
            // These are the same steps as for a location fix: place the marker, centre the map,
            // then reverse-geocode the point to fill the nearby list.
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(point));
            cityName = city;
        } else {
            // Without a complete start point the permission request runs instead, and cityName
            // keeps its default until locationResult sets it.
            requestPermissionsLocation();
        }


    }


    /**
     * Requests 10 saved addresses for the current page. An empty or rejected first page clears the
     * list and hides the title view; an empty later page leaves the list unchanged.
     */
    private void getUserAddressList() {
        GetUserAddressListRequestBean requestBean = new GetUserAddressListRequestBean();
        requestBean.setPageSize(10);
        requestBean.setPageIndex(page);
        // The user's token from UserData goes with each request; success, rejection and transport
        // failure each end the list's loading state.
        RetrofitClient.getInstance().getUserAddressList(context, new HttpRequest<>(requestBean),
                UserData.getToken(this), new OnHttpResultListener<HttpResult<GetUserAddressListBean>>() {
                    @Override
                    public void onResponse(Call<HttpResult<GetUserAddressListBean>> call,
                                           HttpResult<GetUserAddressListBean> httpResult) {
                        if (httpResult.isSuccessful()) {
                            // A null data object and an empty address list are handled the same
                            // way.
                            if (httpResult.getData() == null || httpResult.getData().getUserAddressInfoResult().size() == 0) {
                                if (page == 1) {
                                    adapter.setData(new ArrayList<GetUserAddressListBean.UserAddressInfoResultEntity>());
                                    historyTitle.setVisibility(View.GONE);
                                }
                            } else {
                                if (page == 1) {
                                    adapter.setData(httpResult.getData().getUserAddressInfoResult());
                                } else {
                                    // Later pages are appended to the rows already shown, and the
                                    // server's count is passed along with them.
                                    adapter.addMoreData(httpResult.getData().getUserAddressInfoResult(), httpResult.getData().getCount());
                                }
                                // The title is shown whenever any page returns at least one
                                // address.
                                historyTitle.setVisibility(View.VISIBLE);
                            }

                        } else {
                            toast(httpResult.getMsg());
                            if (page == 1) {
                                adapter.setData(new ArrayList<GetUserAddressListBean.UserAddressInfoResultEntity>());
                                historyTitle.setVisibility(View.GONE);
                            }

                        }
                        // This runs after every response, including rejected ones.
                        if (mList != null) {
                            mList.reset();
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResult<GetUserAddressListBean>> call, Throwable t) {
                        if (mList != null) {
                            mList.reset();
                        }
                        // A failed load-more is asked for again on the next load-more.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    /**
     * Sets up the saved-address list: pull-to-refresh is off, head becomes a header, and load-more
     * fetches the next page into the same adapter.
     */
    private void initList() {
        setVerticalRecyclerView(mList);
        mList.setPullRefreshEnabled(false);
        // Inflated against mList without attaching it, so addHeaderView alone decides where the
        // header is placed.
        head = LayoutInflater.from(this).inflate(R.layout.include_location_head, mList, false);
        mList.addHeaderView(head);
        // The adapter starts with no data and is filled only by getUserAddressList.
        adapter = new BaseRecyclerAdapter<GetUserAddressListBean.UserAddressInfoResultEntity>(this, null, false) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_location;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, GetUserAddressListBean.UserAddressInfoResultEntity item) {
                holder.setText(R.id.item_location_tv, item.getAddress());

            }
        };
        mList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // For example, page goes from 1 to 2 and the fetch asks for page 2; if that
                // request fails, onFailure sets page back to 1.
                page++;
                getUserAddressList();
            }
        });
        mList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // the list position counts the refresh header and the head view
                Intent intent = new Intent();
                // For example, the first saved address sits at list position 2 and reads adapter
                // index 0.
                intent.putExtra("address", adapter.getData().get(position - 2).getAddress());
                intent.putExtra("lat", adapter.getData().get(position - 2).getLat());
                intent.putExtra("lng", adapter.getData().get(position - 2).getLng());
                // Uses code 200, the same code as the nearby-place rows and forwarded search
                // picks.
                setResult(200, intent);
                finish();
            }
        });
    }

    @Override
    protected void locationResult(BDLocation location) {
        super.locationResult(location);
        // A fix with zero latitude or longitude is ignored, and so is a fix that arrives before
        // mBaiduMap is set.
        if (location.getLatitude() != 0 && location.getLongitude() != 0 && mBaiduMap != null) {
            LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
            setMapOverlay(point);
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(point));
            cityName = location.getCity();
        }
    }

    /**
     * Reverse-geocodes the centre where the map came to rest; the result arrives in
     * onGetReverseGeoCodeResult.
     */
    private void getPOI(MapStatus mapStatus) {
        LatLng ptCenter = mapStatus.target;
        // 反Geo搜索
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
    }

    private void updateMapState(LatLng mCenterLatLng) {
        setMapOverlay(mCenterLatLng);
    }

    /**
     * Clearing first removes every overlay, so exactly one marker shows even though this runs on
     * every map status change.
     */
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

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view and the geocoder are released together with the activity.
        mMapView.onDestroy();
        mSearch.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view is paused and resumed in step with the activity.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    /**
     * Container inside head for the nearby-place rows; it is emptied and rebuilt on each
     * successful reverse geocode.
     */
    LinearLayout poiParent;

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // On a failed lookup only a toast is shown, and the previous rows stay in place.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            toast("抱歉，未能找到结果");
        } else {
            poiParent.removeAllViews();
            if (result.getPoiList() != null && result.getPoiList().size() != 0) {
                // show at most five nearby places
                int index = 0;
                for (PoiInfo poiInfo : result.getPoiList()) {
                    View parent = LayoutInflater.from(context).inflate(R.layout.item_location, poiParent, false);
                    TextView tv = (TextView) parent.findViewById(R.id.item_location_tv);
                    // The row text is the address and the name joined by a space, and that same
                    // text is returned as "address".
                    tv.setText(poiInfo.address + " " + poiInfo.name);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra("address", tv.getText().toString());
                            intent.putExtra("lat", poiInfo.location.latitude);
                            intent.putExtra("lng", poiInfo.location.longitude);
                            setResult(200, intent);
                            finish();
                        }
                    });
                    poiParent.addView(parent);
                    // With eight places, adding the fifth row makes index 5 and the loop stops.
                    if (++index == 5) break;
                }
            }

        }
    }

    @OnClick(R.id.head_search_bt)
    public void onClick() {
        // Request code 1000 is matched in onActivityResult, and cityName limits the suggestions to
        // that city.
        PoiActivity.start(this, 1000, cityName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PoiActivity answers with RESULT_OK; its intent is forwarded unchanged under code 200, so
        // callers receive the same extras as from the rows here.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            setResult(200, data);
            finish();
        }
    }
}
