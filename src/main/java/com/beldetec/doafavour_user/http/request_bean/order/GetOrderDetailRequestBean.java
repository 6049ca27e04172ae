/*
 * Sends one orderId, omitted while null; three order requests extend this class unchanged.
 */
package com.beldetec.doafavour_user.http.request_bean.order;

/**
 * order/getOrderDetail 的请求
 */
public class GetOrderDetailRequestBean {

    private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
