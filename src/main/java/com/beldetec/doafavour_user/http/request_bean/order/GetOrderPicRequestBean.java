package com.beldetec.doafavour_user.http.request_bean.order;

/**
 * order/getOrderImg 的请求，只带 orderId
 */
public class GetOrderPicRequestBean extends GetOrderDetailRequestBean {
}
