/*
 * Request for one contact's details, with the contact id and token fixed at construction.
 */
package com.beldetec.doafavour_user.http.bean.contact;

/**
 * contacts/get 的请求
 */
public class ContactPersonInfoRequest {

    private String id;
    private String token;

    public ContactPersonInfoRequest(String id, String token) {
        this.id = id;
        this.token = token;
    }
}
