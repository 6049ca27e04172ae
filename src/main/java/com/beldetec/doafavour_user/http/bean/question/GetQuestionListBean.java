/*
 * One list row with an int id and a title; the id reads 0 if the response omits it.
 */
package com.beldetec.doafavour_user.http.bean.question;

/**
 * question/getQuestionList 的一项
 */
public class GetQuestionListBean {

    private int questionId;
    private String title;

    public int getQuestionId() {
        return questionId;
    }

    public String getTitle() {
        return title;
    }
}
