/*
 * Holds a page of reviews: two top-level ints, num and count, and a list of entries, each with an
 * avatar, a nickname, a time string, handerReview and orderType.
 */
package com.beldetec.doafavour_user.http.bean.order;

import java.util.List;

/**
 * order/getReviewList 的返回
 */
public class GetReviewListBean {

    /**
     * num and count are separate values; nothing here ties either one to the size of the list.
     */
    private int num;
    private int count;
    private List<OrderAcceptResultEntity> orderAcceptResult;

    public int getNum() {
        return num;
    }

    public int getCount() {
        return count;
    }

    /**
     * Null when the response has no list.
     */
    public List<OrderAcceptResultEntity> getOrderAcceptResult() {
        return orderAcceptResult;
    }

    public static class OrderAcceptResultEntity {

        private String headUrl;
        private String nickName;
        private String ctime;
        private int handerReview;
        private int orderType;

        public String getHeadUrl() {
            return headUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public String getCtime() {
            return ctime;
        }

        public int getHanderReview() {
            return handerReview;
        }

        public int getOrderType() {
            return orderType;
        }
    }
}
