/*
 * Filter, paging and cursor settings for the help list.
 */
package com.beldetec.doafavour_user.http.request_bean.help;

/**
 * help/getHelpList 的请求；content、lastHelpId 未设时不发送，lastHelpId 未设即第一页
 */
public class GetHelpListRequestBean {

    private String content;
    private int pageSize;
    private Integer lastHelpId;
    private int isMyRelease;

    public void setContent(String content) {
        this.content = content;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Maps an unset cursor to 0, so callers cannot tell "never set" from an explicit 0. For
     * example, it returns 0 before setLastHelpId(35) is called and 35 after.
     */
    public int getLastHelpId() {
        return lastHelpId == null ? 0 : lastHelpId;
    }

    public void setLastHelpId(int lastHelpId) {
        this.lastHelpId = lastHelpId;
    }

    public void setIsMyRelease(int isMyRelease) {
        this.isMyRelease = isMyRelease;
    }
}
