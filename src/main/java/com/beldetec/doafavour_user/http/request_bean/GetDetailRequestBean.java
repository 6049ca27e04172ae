/*
 * Sends one loveId, which is 0 if the setter is never called.
 */
package com.beldetec.doafavour_user.http.request_bean;

/**
 * love/getDetail 的请求
 */
public class GetDetailRequestBean {

    private int loveId;

    public void setLoveId(int loveId) {
        this.loveId = loveId;
    }
}
