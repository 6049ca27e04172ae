/*
 * Phone and type are fixed at construction with no setters, and both are sent.
 */
package com.beldetec.doafavour_user.http.request_bean.user;

/**
 * code 的请求；type 0 注册 1 找回密码 2 修改密码
 */
public class CodeRequestBean {

    private String phone;
    private int type;

    public CodeRequestBean(String phone, int type) {
        this.phone = phone;
        this.type = type;
    }
}
