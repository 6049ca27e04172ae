/*
 * Request carrying only the id of the contact to delete; ContactTopRequest extends it.
 */
package com.beldetec.doafavour_user.http.bean.contact;

/**
 * contacts/del 的请求
 */
public class ContactDelRequest {

    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
