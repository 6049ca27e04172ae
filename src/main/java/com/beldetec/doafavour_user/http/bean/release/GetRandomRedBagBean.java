package com.beldetec.doafavour_user.http.bean.release;

/**
 * release/getRandomRedBag 的返回，内容不用
 */
public class GetRandomRedBagBean {
}
