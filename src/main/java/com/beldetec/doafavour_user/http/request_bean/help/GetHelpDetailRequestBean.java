/*
 * Identifies a help post, an optional reply cursor and a page size.
 */
package com.beldetec.doafavour_user.http.request_bean.help;

/**
 * help/getHelpDetail 的请求；helpReplyId 未设时不发送，即第一页
 */
public class GetHelpDetailRequestBean {

    private int helpId;
    private Integer helpReplyId;
    private int pageSize;

    public int getHelpId() {
        return helpId;
    }

    public void setHelpId(int helpId) {
        this.helpId = helpId;
    }

    /**
     * Returns null until setHelpReplyId is called, so unboxing the result to int would throw;
     * check it for null first.
     */
    public Integer getHelpReplyId() {
        return helpReplyId;
    }

    public void setHelpReplyId(int helpReplyId) {
        this.helpReplyId = helpReplyId;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
