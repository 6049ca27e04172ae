/*
 * Reply of the love detail request: title, content, a base URL and a list of image entries, each
 * holding only an image URL.
 */
package com.beldetec.doafavour_user.http.bean;

import java.util.List;

/**
 * 爱心详情 love/getDetail 的返回
 */
public class GetDetailBean {

    private String title;
    private String content;
    /**
     * Kept apart from the image entries; this class does not combine the two.
     */
    private String baseUrl;
    private List<LoveImageResultListEntity> loveImageResultList;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public List<LoveImageResultListEntity> getLoveImageResultList() {
        return loveImageResultList;
    }

    public static class LoveImageResultListEntity {

        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
