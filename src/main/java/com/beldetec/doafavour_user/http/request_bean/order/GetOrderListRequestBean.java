/*
 * Reuses the inherited paging ints, which are always sent, and adds a boxed state that stays null
 * until set.
 */
package com.beldetec.doafavour_user.http.request_bean.order;

/**
 * order/getOrderList 的请求；state 未设时不发送，即全部状态
 */
public class GetOrderListRequestBean extends GetReviewListRequestBean {

    private Integer state;

    public void setState(int state) {
        this.state = state;
    }
}
