/*
 * Sends one questionId, which goes out as 0 when the setter has not run.
 */
package com.beldetec.doafavour_user.http.request_bean;

/**
 * question/getQuestionDetail 的请求
 */
public class GetQuestionDetailRequestBean {

    private int questionId;

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }
}
