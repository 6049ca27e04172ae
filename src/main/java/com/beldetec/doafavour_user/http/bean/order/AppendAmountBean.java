/*
 * Holds an append-amount reply: a notify URL, an int amount and an append id, each stored and
 * returned unchanged.
 */
package com.beldetec.doafavour_user.http.bean.order;

public class AppendAmountBean {

    /**
     * amount : 123
     */

    private String aliPayAppendNotifyUrl;
    /**
     * The sample above names only amount; aliPayAppendNotifyUrl and orderAppendId read as null
     * until set.
     */
    private int amount;
    private String orderAppendId;

    public String getAliPayAppendNotifyUrl() {
        return aliPayAppendNotifyUrl;
    }

    public void setAliPayAppendNotifyUrl(String aliPayAppendNotifyUrl) {
        this.aliPayAppendNotifyUrl = aliPayAppendNotifyUrl;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getOrderAppendId() {
        return orderAppendId;
    }

    public void setOrderAppendId(String orderAppendId) {
        this.orderAppendId = orderAppendId;
    }
}
