package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocation: one position fix as the stand-in
 * LocationClient builds it. Coordinates are those Android's LocationManager gave, unchanged;
 * city, city code, address and description come from com.baidu.stubdata.PlaceList and
 * are null when the point has no city there (or the option did not ask for them).
 * getLocType() uses Baidu's codes: 61 GPS fix, 161 network fix (both success), 62 no fix to be
 * had, 167 no location permission.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private int locType = TypeCriteriaException;
    private double latitude;
    private double longitude;
    private String city;
    private String cityCode;
    private String addrStr;
    private String locationDescribe;

    public BDLocation() {
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    void setLocType(int locType) {
        this.locType = locType;
    }

    void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    void setCity(String city) {
        this.city = city;
    }

    void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }


    void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    void setLocationDescribe(String locationDescribe) {
        this.locationDescribe = locationDescribe;
    }
}
