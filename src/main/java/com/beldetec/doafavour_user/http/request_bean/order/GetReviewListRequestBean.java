/*
 * Page index and size are ints, so both are always sent, as 0 when unset; GetOrderListRequestBean
 * extends this class.
 */
package com.beldetec.doafavour_user.http.request_bean.order;

/**
 * order/getReviewList 的请求
 */
public class GetReviewListRequestBean {

    private int pageIndex;
    private int pageSize;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
