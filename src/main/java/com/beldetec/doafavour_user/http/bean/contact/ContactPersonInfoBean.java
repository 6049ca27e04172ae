/*
 * One contact as the detail reply gives it: id, name, phone, address, address detail, sex and
 * coordinates.
 */
package com.beldetec.doafavour_user.http.bean.contact;

/**
 * contacts/get 的返回；sex 0 男 1 女
 */
public class ContactPersonInfoBean {

    private String id;
    private String name;
    private String phone;
    private String addr;
    private String addrDetail;
    private int sex;
    /**
     * The coordinates arrive here as strings, whereas ContactAddRequest and the list entries hold
     * them as doubles.
     */
    private String lat;
    private String lng;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddr() {
        return addr;
    }

    public String getAddrDetail() {
        return addrDetail;
    }

    public int getSex() {
        return sex;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
