/*
 * Sends one orderId string, left out entirely while it is null.
 */
package com.beldetec.doafavour_user.http.request_bean;

/**
 * order/isShareOrder 的请求
 */
public class IsShareOrderRequestBean {

    private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
