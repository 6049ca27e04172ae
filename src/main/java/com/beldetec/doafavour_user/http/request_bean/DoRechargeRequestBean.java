/*
 * Carries two int values, rechargeConfId and payType, through getters and setters that store
 * whatever they are given.
 */
package com.beldetec.doafavour_user.http.request_bean;

public class DoRechargeRequestBean {

    /**
     * rechargeConfId : 1
     * payType : 0
     */

    private int rechargeConfId;
    /**
     * Both fields are primitive ints, so an unset field reads as 0 and cannot be told apart from
     * an explicit 0.
     */
    private int payType;

    public int getRechargeConfId() {
        return rechargeConfId;
    }

    public void setRechargeConfId(int rechargeConfId) {
        this.rechargeConfId = rechargeConfId;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
