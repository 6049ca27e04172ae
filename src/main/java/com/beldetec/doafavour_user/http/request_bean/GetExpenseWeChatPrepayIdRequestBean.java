/*
 * Wraps one String, orderExpenseId, behind a getter and setter; the value stays null until the
 * setter is called.
 */
package com.beldetec.doafavour_user.http.request_bean;

public class GetExpenseWeChatPrepayIdRequestBean {

    /**
     * orderExpenseId : 63
     */

    private String orderExpenseId;

    public String getOrderExpenseId() {
        return orderExpenseId;
    }

    public void setOrderExpenseId(String orderExpenseId) {
        this.orderExpenseId = orderExpenseId;
    }
}
