package com.beldetec.doafavour_user.http.request_bean;

/**
 * release/getOrderTipAmount 的请求，只带 cityId
 */
public class GetOrderTipAmountRequestBean extends DoUserChooseCityRequestBean {
}
