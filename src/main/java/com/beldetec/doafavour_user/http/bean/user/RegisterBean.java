package com.beldetec.doafavour_user.http.bean.user;

/**
 * register 的返回，与 LoginBean 同形
 */
public class RegisterBean extends LoginBean {
}
