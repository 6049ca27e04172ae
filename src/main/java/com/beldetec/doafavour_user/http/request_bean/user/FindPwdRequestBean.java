/*
 * Phone, code and a password entered twice. Getters exist only for phone and password.
 * RegisterRequestBean extends this class, so all four fields are also sent on registration.
 */
package com.beldetec.doafavour_user.http.request_bean.user;

/**
 * findPwd 的请求
 */
public class FindPwdRequestBean {

    private String phone;
    private String code;
    private String password;
    private String repassword;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRepassword(String repassword) {
        this.repassword = repassword;
    }
}
