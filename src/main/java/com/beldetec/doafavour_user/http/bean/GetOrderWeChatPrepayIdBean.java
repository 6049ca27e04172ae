/*
 * Holds the prepay id that a WeChat prepay request returns.
 */
package com.beldetec.doafavour_user.http.bean;

/**
 * weChatPay/get*WeChatPrepayId 四个接口共用的返回
 */
public class GetOrderWeChatPrepayIdBean {

    private String prepayId;

    public String getPrepayId() {
        return prepayId;
    }
}
