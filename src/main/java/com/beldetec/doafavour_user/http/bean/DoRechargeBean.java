/*
 * Reply of a recharge request: the recharge amount as a whole number, the recharge id and the
 * Alipay notify URL, all read through getters.
 */
package com.beldetec.doafavour_user.http.bean;

/**
 * 充值 recharge/doRecharge 的返回
 */
public class DoRechargeBean {

    private int rechargeAmount;
    private String rechargeId;
    private String aliPayRechargeNotifyUrl;

    public int getRechargeAmount() {
        return rechargeAmount;
    }

    public String getRechargeId() {
        return rechargeId;
    }

    public String getAliPayRechargeNotifyUrl() {
        return aliPayRechargeNotifyUrl;
    }
}
