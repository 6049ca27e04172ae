package com.beldetec.doafavour_user.http.request_bean;

/**
 * recharge/getRechargeList 的请求，只带 cityId
 */
public class GetRechargeListRequestBean extends DoUserChooseCityRequestBean {
}
