/*
 * Sends one cityId, which goes out as 0 when the setter is never called.
 */
package com.beldetec.doafavour_user.http.request_bean;

/**
 * city/doUserChooseCity 的请求
 */
public class DoUserChooseCityRequestBean {

    private int cityId;

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
}
