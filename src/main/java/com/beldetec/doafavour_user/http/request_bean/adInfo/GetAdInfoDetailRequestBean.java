/*
 * Sends one adId, which goes out as 0 when never set.
 */
package com.beldetec.doafavour_user.http.request_bean.adInfo;

/**
 * adInfo/getAdInfoDetail 的请求
 */
public class GetAdInfoDetailRequestBean {

    private int adId;

    public void setAdId(int adId) {
        this.adId = adId;
    }
}
