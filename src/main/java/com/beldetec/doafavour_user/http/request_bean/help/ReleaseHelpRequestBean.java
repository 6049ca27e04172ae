/*
 * Sends one content string, which is omitted while it is null.
 */
package com.beldetec.doafavour_user.http.request_bean.help;

/**
 * help/releaseHelp 的请求
 */
public class ReleaseHelpRequestBean {

    private String content;

    public void setContent(String content) {
        this.content = content;
    }
}
