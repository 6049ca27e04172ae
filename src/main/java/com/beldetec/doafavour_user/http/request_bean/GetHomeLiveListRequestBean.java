/*
 * Paging and filter settings for the live list. All four fields are ints, so each one is always
 * sent, and any left unset goes out as 0. GetLiveListRequestBean inherits all four.
 */
package com.beldetec.doafavour_user.http.request_bean;

/**
 * 首页直播列表 live/getLiveList 的请求
 */
public class GetHomeLiveListRequestBean {

    private int pageIndex;
    private int pageSize;
    private int liveCategoryId;
    private int cityId;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setLiveCategoryId(int liveCategoryId) {
        this.liveCategoryId = liveCategoryId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
}
