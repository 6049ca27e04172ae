/*
 * Holds only the token string from the response; RegisterBean reuses this shape.
 */
package com.beldetec.doafavour_user.http.bean.user;

/**
 * login 的返回
 */
public class LoginBean {

    private String token;

    public String getToken() {
        return token;
    }
}
