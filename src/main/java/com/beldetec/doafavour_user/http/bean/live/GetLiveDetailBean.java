/*
 * Extends the live-list entry with an introduction text, a base URL and a list of image entries,
 * so one detail response holds every inherited list field plus these three.
 */
package com.beldetec.doafavour_user.http.bean.live;

import com.beldetec.doafavour_user.http.bean.GetHomeLiveListBean;
import java.util.List;

/**
 * live/getLiveDetail 的返回：列表项加图片、介绍和网页基址
 */
public class GetLiveDetailBean extends GetHomeLiveListBean.LiveInfoResultBean {

    private String introduction;
    private String baseUrl;
    private List<LiveImageResultEntity> liveImageResult;

    public String getIntroduction() {
        return introduction;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Null if the response lists no images.
     */
    public List<LiveImageResultEntity> getLiveImageResult() {
        return liveImageResult;
    }

    public static class LiveImageResultEntity {

        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
