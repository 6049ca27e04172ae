/*
 * Wraps one String, orderAppendId, behind a getter and setter; the value stays null until the
 * setter is called.
 */
package com.beldetec.doafavour_user.http.request_bean;

public class GetAppendWeChatPrepayIdRequestBean {

    /**
     * orderAppendId : 1
     */

    private String orderAppendId;

    public String getOrderAppendId() {
        return orderAppendId;
    }

    public void setOrderAppendId(String orderAppendId) {
        this.orderAppendId = orderAppendId;
    }
}
