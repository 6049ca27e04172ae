/*
 * Order history reply: a list of entries, each with an order type code, a creation time and a
 * message.
 */
package com.beldetec.doafavour_user.http.bean;

import java.util.List;

/**
 * order/new 的返回
 */
public class OrderHistoryResponseBean {

    private List<Data> orderInfoResult;

    public List<Data> getOrderInfoResult() {
        return orderInfoResult;
    }

    public static class Data {

        private int orderType;
        /**
         * Kept as the server's string; no date parsing happens here.
         */
        private String ctime;
        private String msg;

        public int getOrderType() {
            return orderType;
        }

        public String getCtime() {
            return ctime;
        }

        public String getMsg() {
            return msg;
        }
    }
}
