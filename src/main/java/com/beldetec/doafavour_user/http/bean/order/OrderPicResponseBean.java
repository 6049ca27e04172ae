/*
 * One image of an order, given only as a URL string.
 */
package com.beldetec.doafavour_user.http.bean.order;

/**
 * order/getOrderImg 的一项
 */
public class OrderPicResponseBean {

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
