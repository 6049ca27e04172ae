/*
 * One city of the server's city list, serializable so it can travel in an Intent; its id, code and
 * name have getters only.
 */
package com.beldetec.doafavour_user.http.bean;

import java.io.Serializable;

/**
 * 城市列表 city/getCityList 的一项；随 Intent 传递
 */
public class GetCityListBean implements Serializable {

    private int cityId;
    private String cityCode;
    private String cityName;

    public int getCityId() {
        return cityId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }
}
