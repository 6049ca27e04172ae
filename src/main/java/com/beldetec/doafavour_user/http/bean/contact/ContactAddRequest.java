/*
 * Request to add or edit a contact. The caller fills it field by field through setters, and no
 * getters exist.
 */
package com.beldetec.doafavour_user.http.bean.contact;

/**
 * contacts/edit 的请求；id 为空时新增
 */
public class ContactAddRequest {

    /**
     * Left null for a new contact; set it to an existing contact's id to edit that contact.
     */
    private String id;
    private String token;
    private String name;
    private String phone;
    private String addr;
    private String addrDetail;
    /**
     * Primitive fields default to 0 and 0.0 when never set, unlike the string fields, which stay
     * null.
     */
    private int sex;
    private double lat;
    private double lng;

    public void setId(String id) {
        this.id = id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setAddrDetail(String addrDetail) {
        this.addrDetail = addrDetail;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
