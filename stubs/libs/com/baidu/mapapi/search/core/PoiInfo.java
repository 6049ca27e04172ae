package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu search SDK's PoiInfo: one named place (from com.baidu.stubdata.PlaceList).
 */
public class PoiInfo {
    public String name;
    public String address;
    public LatLng location;
}
