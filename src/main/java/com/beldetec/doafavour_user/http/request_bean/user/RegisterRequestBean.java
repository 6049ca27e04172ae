/*
 * Adds an int login flag, which is always sent, and two city strings, omitted while null, to the
 * inherited phone, code and password fields.
 */
package com.beldetec.doafavour_user.http.request_bean.user;

/**
 * register 的请求：找回密码的字段加上登录标志和城市
 */
public class RegisterRequestBean extends FindPwdRequestBean {

    private int login;
    private String cityCode;
    private String cityName;

    public void setLogin(int login) {
        this.login = login;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
