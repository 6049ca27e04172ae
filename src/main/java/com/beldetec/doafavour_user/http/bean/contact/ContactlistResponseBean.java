/*
 * One entry of the contact list with its pinned state, plus a local hidden flag for search
 * filtering.
 */
package com.beldetec.doafavour_user.http.bean.contact;

/**
 * contacts/list 的一项；hidden 是本地搜索过滤用的，不来自服务器
 */
public class ContactlistResponseBean {

    private String id;
    private String name;
    private String phone;
    private String addr;
    private String addrDetail;
    private double lat;
    private double lng;
    /**
     * Pinned state as sent by the server, read through isTop.
     */
    private boolean top;
    /**
     * Marked transient, so serialization that honours the modifier skips it. It starts false, and
     * only setHidden changes it.
     */
    private transient boolean hidden;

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

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public boolean isTop() {
        return top;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
