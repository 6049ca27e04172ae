/*
 * A single int amount, which reads 0 when the response lacks it.
 */
package com.beldetec.doafavour_user.http.bean.release;

/**
 * release/getOrderTipAmount 的返回：起步小费
 */
public class GetOrderTipAmountBean {

    private int amount;

    public int getAmount() {
        return amount;
    }
}
