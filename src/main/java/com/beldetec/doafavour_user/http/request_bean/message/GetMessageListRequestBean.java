/*
 * Paging pair for messages; both values are always sent, as 0 when unset.
 * GetUserAddressListRequestBean inherits both.
 */
package com.beldetec.doafavour_user.http.request_bean.message;

/**
 * message/getMessageList 的请求
 */
public class GetMessageListRequestBean {

    private int pageIndex;
    private int pageSize;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
