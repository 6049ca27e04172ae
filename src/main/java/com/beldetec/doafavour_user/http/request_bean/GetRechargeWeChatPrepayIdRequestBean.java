/*
 * Wraps one String, rechargeId, behind a getter and setter; the value stays null until the setter
 * is called.
 */
package com.beldetec.doafavour_user.http.request_bean;

public class GetRechargeWeChatPrepayIdRequestBean {

    /**
     * rechargeId : 1
     */

    private String rechargeId;

    public String getRechargeId() {
        return rechargeId;
    }

    public void setRechargeId(String rechargeId) {
        this.rechargeId = rechargeId;
    }
}
