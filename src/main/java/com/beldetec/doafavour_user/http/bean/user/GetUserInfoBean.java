/*
 * A user's profile as read from a response: nickname, phone, avatar URL, sex code, birthday and
 * signature.
 */
package com.beldetec.doafavour_user.http.bean.user;

/**
 * user/getUserInfo 的返回；sex 1 男 2 女
 */
public class GetUserInfoBean {

    private String nickName;
    private String phone;
    private String headUrl;
    private int sex;
    /**
     * The birthday is kept as a raw string; AgeUtil needs a Date, so the string must be parsed
     * first.
     */
    private String birthDay;
    private String signature;

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public String getSignature() {
        return signature;
    }
}
