/*
 * Wallet type plus paging, all ints and so always sent; an unset walletType goes out as 0, the
 * first of the listed codes.
 */
package com.beldetec.doafavour_user.http.request_bean.wallet;

/**
 * wallet/getWalletDetailList 的请求；walletType 0 余额 1 红包
 */
public class GetWalletDetailListRequestBean {

    private int walletType;
    private int pageIndex;
    private int pageSize;

    public void setWalletType(int walletType) {
        this.walletType = walletType;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
