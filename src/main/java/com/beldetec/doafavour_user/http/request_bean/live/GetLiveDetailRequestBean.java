/*
 * Wraps one int, liveId, behind a getter and setter; it reads as 0 until set, the same as an
 * explicit 0.
 */
package com.beldetec.doafavour_user.http.request_bean.live;

public class GetLiveDetailRequestBean {


    /**
     * liveId : 22
     */

    private int liveId;

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }
}
