/*
 * Sends one msgId; ViewRequestBean reuses this class unchanged.
 */
package com.beldetec.doafavour_user.http.request_bean.message;

/**
 * message/delete 的请求
 */
public class DeleteRequestBean {

    private int msgId;

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }
}
