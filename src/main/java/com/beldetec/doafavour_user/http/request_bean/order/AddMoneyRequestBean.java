/*
 * Holds an int amount and an orderId. With only int and String fields it passes through default
 * Java serialization, and AppendAmountRequestBean extends it.
 */
package com.beldetec.doafavour_user.http.request_bean.order;

import java.io.Serializable;

/**
 * 加小费：随 Intent 传到 PayAddActivity
 */
public class AddMoneyRequestBean implements Serializable {

    private int amount;
    private String orderId;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
