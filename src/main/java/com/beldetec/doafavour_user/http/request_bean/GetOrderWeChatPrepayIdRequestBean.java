package com.beldetec.doafavour_user.http.request_bean;

/**
 * weChatPay/getOrderWeChatPrepayId 的请求，只带 orderId
 */
public class GetOrderWeChatPrepayIdRequestBean extends IsShareOrderRequestBean {
}
