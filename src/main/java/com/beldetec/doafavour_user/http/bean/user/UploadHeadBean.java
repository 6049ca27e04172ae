/*
 * Two URL strings for one uploaded image; each is null if the response omits it.
 */
package com.beldetec.doafavour_user.http.bean.user;

/**
 * user/uploadHead 的返回：imageUrl 存入资料，showUrl 用于显示
 */
public class UploadHeadBean {

    private String imageUrl;
    private String showUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShowUrl() {
        return showUrl;
    }
}
