package com.beldetec.doafavour_user.http.request_bean.order;

/**
 * order/doUserCancelOrder 的请求，只带 orderId
 */
public class DoUserCancelOrderRequestBean extends GetOrderDetailRequestBean {
}
