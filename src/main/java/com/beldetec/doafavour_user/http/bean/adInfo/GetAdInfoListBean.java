/*
 * One ad of the ad list: its id, image URL, target kind and content.
 */
package com.beldetec.doafavour_user.http.bean.adInfo;

/**
 * adInfo/getAdInfoList 的一项；skip: 1 详情 2 网页 3 直播间
 */
public class GetAdInfoListBean {

    private int adId;
    private String imgUrl;
    /**
     * Only 1, 2 and 3 are named in the class note; other values have no listed meaning.
     */
    private int skip;
    private String content;

    public int getAdId() {
        return adId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getSkip() {
        return skip;
    }

    public String getContent() {
        return content;
    }
}
