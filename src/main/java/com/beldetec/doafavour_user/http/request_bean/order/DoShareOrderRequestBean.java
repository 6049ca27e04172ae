package com.beldetec.doafavour_user.http.request_bean.order;

/**
 * order/doShareOrder 的请求，只带 orderId
 */
public class DoShareOrderRequestBean extends GetOrderDetailRequestBean {
}
