/*
 * Request for the contact list, carrying only the token set at construction.
 */
package com.beldetec.doafavour_user.http.bean.contact;

/**
 * contacts/list 的请求
 */
public class ContactlistRequestBean {

    private String token;

    public ContactlistRequestBean(String token) {
        this.token = token;
    }
}
