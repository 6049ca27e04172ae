/*
 * Holds one recharge option as four values matching the keys in the sample below: a boolean flag
 * and three ints, stored and returned unchanged.
 */
package com.beldetec.doafavour_user.http.bean;

public class GetRechargeListBean {
    /**
     * isc : true
     * rechargeAmount : 1000
     * rechargeConfId : 1
     * rechargeGive : 0
     */

    private boolean isc;
    private int rechargeAmount;
    private int rechargeConfId;
    private int rechargeGive;

    /**
     * Unset, this reads as false, while the three int fields read as 0.
     */
    public boolean isc() {
        return isc;
    }

    public void setIsc(boolean isc) {
        this.isc = isc;
    }

    public int getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeAmount(int rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public int getRechargeConfId() {
        return rechargeConfId;
    }

    public void setRechargeConfId(int rechargeConfId) {
        this.rechargeConfId = rechargeConfId;
    }

    public int getRechargeGive() {
        return rechargeGive;
    }

    public void setRechargeGive(int rechargeGive) {
        this.rechargeGive = rechargeGive;
    }
}
