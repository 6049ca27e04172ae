package com.beldetec.doafavour_user.http.request_bean.adInfo;

/**
 * Declares no fields, so an instance carries no values of its own.
 */
public class GetAdInfoListRequestBean {
}
