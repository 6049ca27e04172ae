/*
 * Wraps a single token, fixed at construction because there is no setter.
 */
package com.beldetec.doafavour_user.http.bean.index;

/**
 * order/top 的请求
 */
public class IndexTopNewsRequest {

    private String token;

    public IndexTopNewsRequest(String token) {
        this.token = token;
    }
}
