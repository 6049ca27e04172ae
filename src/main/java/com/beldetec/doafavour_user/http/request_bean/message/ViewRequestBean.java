package com.beldetec.doafavour_user.http.request_bean.message;

/**
 * message/view 的请求，只带 msgId
 */
public class ViewRequestBean extends DeleteRequestBean {
}
