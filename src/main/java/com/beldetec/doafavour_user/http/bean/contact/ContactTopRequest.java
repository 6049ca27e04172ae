/*
 * Request to pin or unpin a contact, adding the opt flag to the inherited id.
 */
package com.beldetec.doafavour_user.http.bean.contact;

/**
 * contacts/top 的请求；opt 1 置顶 0 取消
 */
public class ContactTopRequest extends ContactDelRequest {

    private int opt;

    public void setOpt(int opt) {
        this.opt = opt;
    }
}
