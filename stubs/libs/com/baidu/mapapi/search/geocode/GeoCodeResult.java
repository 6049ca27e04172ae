package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK's GeoCodeResult. The app never asks for forward geocoding, so
 * the stand-in GeoCoder never makes one.
 */
public class GeoCodeResult extends SearchResult {
}
