/*
 * Title and body text of one question; both are null if the response omits them.
 */
package com.beldetec.doafavour_user.http.bean.question;

/**
 * question/getQuestionDetail 的返回
 */
public class GetQuestionDetailBean {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
