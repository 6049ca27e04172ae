package com.beldetec.doafavour_user.http.request_bean.release;

/**
 * release/getRandomRedBag 的请求，无参数
 */
public class GetRandomRedBagRequestBean {
}
