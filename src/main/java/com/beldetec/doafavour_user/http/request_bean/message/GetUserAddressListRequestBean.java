package com.beldetec.doafavour_user.http.request_bean.message;

/**
 * release/getUserAddressList 的请求，只带分页
 */
public class GetUserAddressListRequestBean extends GetMessageListRequestBean {
}
