/*
 * Holds a page of orders: a count and a list of short entries, each with an id, type and state
 * codes, a creation time and the two addresses.
 */
package com.beldetec.doafavour_user.http.bean.order;

import java.io.Serializable;
import java.util.List;

/**
 * order/getOrderList 的返回
 */
public class GetOrderListBean {

    private int count;
    private List<OrderInfoResultEntity> orderInfoResult;

    public int getCount() {
        return count;
    }

    public List<OrderInfoResultEntity> getOrderInfoResult() {
        return orderInfoResult;
    }

    /**
     * 随 Intent 传到支付页
     */
    public static class OrderInfoResultEntity implements Serializable {

        /**
         * Every field is a String or an int, so the whole entry passes through default Java
         * serialization and can be put into an Intent extra.
         */
        private String orderId;
        private int orderType;
        private int state;
        private String ctime;
        private String beginAddress;
        private String endAddress;

        public String getOrderId() {
            return orderId;
        }

        public int getOrderType() {
            return orderType;
        }

        public int getState() {
            return state;
        }

        public String getCtime() {
            return ctime;
        }

        public String getBeginAddress() {
            return beginAddress;
        }

        public String getEndAddress() {
            return endAddress;
        }
    }
}
