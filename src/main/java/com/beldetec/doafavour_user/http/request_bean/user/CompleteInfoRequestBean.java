/*
 * Profile fields to save: five strings and an int sex code. Each string is omitted while null, but
 * sex is always sent, so leaving it unset sends 0, which is neither of the listed codes.
 */
package com.beldetec.doafavour_user.http.request_bean.user;

/**
 * user/completeInfo 的请求；headUrl 未设时不发送；sex 1 男 2 女
 */
public class CompleteInfoRequestBean {

    private String nickName;
    private String headUrl;
    private String contact;
    private String birthDay;
    private int sex;
    private String signature;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
