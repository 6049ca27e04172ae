package com.beldetec.doafavour_user.http.request_bean;

/**
 * wallet/doShare 的请求，只带 cityId
 */
public class DoShareRequestBean extends DoUserChooseCityRequestBean {
}
