/*
 * Three strings for a password change; each is omitted while null, and nothing here checks that
 * password and repassword match.
 */
package com.beldetec.doafavour_user.http.request_bean;

/**
 * user/updatePassword 的请求
 */
public class UpdatePasswordRequestBean {

    private String code;
    private String password;
    private String repassword;

    public void setCode(String code) {
        this.code = code;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRepassword(String repassword) {
        this.repassword = repassword;
    }
}
