/*
 * Holds an int helpId and a String replyContent behind plain accessors. An unset helpId reads as 0
 * and an unset replyContent as null, and neither setter validates its argument.
 */
package com.beldetec.doafavour_user.http.request_bean.help;

public class ReplyHelpRequestBean {

    /**
     * helpId : 31
     * replyContent : 请多多指教
     */

    private int helpId;
    private String replyContent;

    public int getHelpId() {
        return helpId;
    }

    public void setHelpId(int helpId) {
        this.helpId = helpId;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }
}
