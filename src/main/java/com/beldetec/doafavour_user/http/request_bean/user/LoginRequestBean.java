/*
 * Phone and password are fixed at construction and readable through getters; either one is omitted
 * from the parameters if passed as null.
 */
package com.beldetec.doafavour_user.http.request_bean.user;

/**
 * login 的请求
 */
public class LoginRequestBean {

    private String phone;
    private String password;

    public LoginRequestBean(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }
}
