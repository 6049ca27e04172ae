/*
 * Holds an expense-price reply with a notify URL, an int amount and an expense id that match the
 * sample keys below; values are stored and returned as set.
 */
package com.beldetec.doafavour_user.http.bean.order;

public class ExpensePriceBean {

    /**
     * aliPayExpenseNotifyUrl : 123
     * amount : 345653
     * orderExpenseId : asbjasjdsa
     */

    private String aliPayExpenseNotifyUrl;
    private int amount;
    /**
     * A String, so text ids like the one in the sample pass through without numeric parsing.
     */
    private String orderExpenseId;

    public String getAliPayExpenseNotifyUrl() {
        return aliPayExpenseNotifyUrl;
    }

    public void setAliPayExpenseNotifyUrl(String aliPayExpenseNotifyUrl) {
        this.aliPayExpenseNotifyUrl = aliPayExpenseNotifyUrl;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getOrderExpenseId() {
        return orderExpenseId;
    }

    public void setOrderExpenseId(String orderExpenseId) {
        this.orderExpenseId = orderExpenseId;
    }
}
