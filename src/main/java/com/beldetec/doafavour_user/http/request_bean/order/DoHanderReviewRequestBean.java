/*
 * Review of an order: an orderId, an int review value and text. The int is always sent; the
 * strings are sent only when not null.
 */
package com.beldetec.doafavour_user.http.request_bean.order;

/**
 * order/doReview 的请求
 */
public class DoHanderReviewRequestBean {

    private String orderId;
    private int review;
    private String reviewContent;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setReview(int review) {
        this.review = review;
    }

    public void setReviewContent(String reviewContent) {
        this.reviewContent = reviewContent;
    }
}
