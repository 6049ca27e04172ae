/*
 * Pairs a count with a list of live entries; the nested entry type adds no fields, so it parses
 * exactly like its parent entry.
 */
package com.beldetec.doafavour_user.http.bean.live;

import com.beldetec.doafavour_user.http.bean.GetHomeLiveListBean;
import java.util.List;

/**
 * 直播间列表 live/getLiveList 的返回，列表项同首页直播列表
 */
public class GetLiveListBean {

    private int count;
    private List<LiveInfoResultEntity> liveInfoResult;

    public int getCount() {
        return count;
    }

    public List<LiveInfoResultEntity> getLiveInfoResult() {
        return liveInfoResult;
    }

    public static class LiveInfoResultEntity extends GetHomeLiveListBean.LiveInfoResultBean {
    }
}
