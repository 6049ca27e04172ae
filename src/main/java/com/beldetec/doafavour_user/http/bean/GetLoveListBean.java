/*
 * Reply of the love list request: a count and one page of entries, each with an id, a title and an
 * image URL.
 */
package com.beldetec.doafavour_user.http.bean;

import java.util.List;

/**
 * 爱心列表 love/getLoveList 的返回
 */
public class GetLoveListBean {

    /**
     * Sent beside the page, separate from the size of loveInfoResult.
     */
    private int count;
    private List<LoveInfoResultEntity> loveInfoResult;

    public int getCount() {
        return count;
    }

    public List<LoveInfoResultEntity> getLoveInfoResult() {
        return loveInfoResult;
    }

    public static class LoveInfoResultEntity {

        private int loveId;
        private String title;
        private String imageUrl;

        public int getLoveId() {
            return loveId;
        }

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
