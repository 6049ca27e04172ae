/*
 * Paging pair for the love list; both values are always sent, as 0 if never set.
 */
package com.beldetec.doafavour_user.http.request_bean;

/**
 * love/getLoveList 的请求
 */
public class GetLoveListRequestBean {

    private int pageIndex;
    private int pageSize;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
