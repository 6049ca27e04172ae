/*
 * Order history request holding the token and an optional page index.
 */
package com.beldetec.doafavour_user.http.bean;

/**
 * order/new 的请求；pageIndex 未设时不发送
 */
public class OrderHistoryRequestBean {

    private String token;
    /**
     * Boxed Integer, so the unset state is null; setPageIndex(0) still stores 0.
     */
    private Integer pageIndex;

    public OrderHistoryRequestBean(String token) {
        this.token = token;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
