/*
 * Adds a businessName filter to the inherited paging, category and city ints; the ints are always
 * sent, even when businessName is not.
 */
package com.beldetec.doafavour_user.http.request_bean.live;

import com.beldetec.doafavour_user.http.request_bean.GetHomeLiveListRequestBean;

/**
 * 直播间列表 live/getLiveList 的请求；businessName 未设时不发送
 */
public class GetLiveListRequestBean extends GetHomeLiveListRequestBean {

    private String businessName;

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }
}
