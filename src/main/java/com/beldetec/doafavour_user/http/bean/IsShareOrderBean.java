package com.beldetec.doafavour_user.http.bean;

/**
 * order/isShareOrder 的返回，与 IsShareBean 同形
 */
public class IsShareOrderBean extends IsShareBean {
}
