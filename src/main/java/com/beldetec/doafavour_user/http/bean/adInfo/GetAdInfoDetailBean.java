/*
 * Ad detail reply carrying content and a base URL, both read-only strings.
 */
package com.beldetec.doafavour_user.http.bean.adInfo;

/**
 * adInfo/getAdInfoDetail 的返回
 */
public class GetAdInfoDetailBean {

    private String content;
    private String baseUrl;

    public String getContent() {
        return content;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
