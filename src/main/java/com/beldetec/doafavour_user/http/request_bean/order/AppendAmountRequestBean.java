/*
 * Adds payType to the inherited amount and orderId, so all three are sent together.
 */
package com.beldetec.doafavour_user.http.request_bean.order;

/**
 * order/appendAmount 的请求
 */
public class AppendAmountRequestBean extends AddMoneyRequestBean {

    private int payType;

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
