package com.beldetec.doafavour_user.http.bean;

/**
 * wallet/isShare 的返回；share 为 0 表示今日未分享
 */
public class IsShareBean {

    private int share;

    public int getShare() {
        return share;
    }
}
