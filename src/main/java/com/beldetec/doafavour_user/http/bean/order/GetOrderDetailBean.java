/*
 * Holds the full detail of one order as parsed from a response: type and state codes, goods and
 * vehicle settings, start and end points each with address, contact, time and coordinates, money
 * figures, remarks, payment time, the user's review and the list of takers. Every field is
 * read-only here; numbers left out of the response read as 0, and strings and the list read as
 * null, so a 0 cannot be told apart from a missing value.
 */
package com.beldetec.doafavour_user.http.bean.order;

import java.util.List;

/**
 * order/getOrderDetail 的返回
 */
public class GetOrderDetailBean {

    private int orderType;
    private int state;
    private int carType;
    private int weight;
    private int driver;
    private int num;
    private int washHour;
    private String beginAddress;
    private String beginName;
    private String beginPhone;
    private String beginTime;
    /**
     * Coordinates are float, so near a longitude of 113 they resolve only in steps of about
     * 0.0000076 degrees; the address list bean uses double instead.
     */
    private float beginLat;
    private float beginLng;
    private String endAddress;
    private String endName;
    private String endPhone;
    private String endTime;
    private float endLat;
    private float endLng;
    /**
     * Money figures are whole ints with no fraction; amount and expensePrice are separate values,
     * and nothing here adds them together.
     */
    private int amount;
    /**
     * Kept as an int rather than a boolean, so any code the response sends is preserved as is.
     */
    private int isExpense;
    private int expensePrice;
    private String remark;
    private String description;
    private String payTime;
    /**
     * userReview and the handerReview in each list entry are independent ints; a 0 may be a real
     * score or an absent field.
     */
    private int userReview;
    private String reviewContent;
    /**
     * Null when the response omits it, so check it before iterating.
     */
    private List<HanderListResultEntity> handerListResult;

    public int getOrderType() {
        return orderType;
    }

    public int getState() {
        return state;
    }

    public int getCarType() {
        return carType;
    }

    public int getWeight() {
        return weight;
    }

    public int getDriver() {
        return driver;
    }

    public int getNum() {
        return num;
    }

    public int getWashHour() {
        return washHour;
    }

    public String getBeginAddress() {
        return beginAddress;
    }

    public String getBeginName() {
        return beginName;
    }

    public String getBeginPhone() {
        return beginPhone;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public float getBeginLat() {
        return beginLat;
    }

    public float getBeginLng() {
        return beginLng;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getEndName() {
        return endName;
    }

    public String getEndPhone() {
        return endPhone;
    }

    public String getEndTime() {
        return endTime;
    }

    public float getEndLat() {
        return endLat;
    }

    public float getEndLng() {
        return endLng;
    }

    public int getAmount() {
        return amount;
    }

    public int getIsExpense() {
        return isExpense;
    }

    public int getExpensePrice() {
        return expensePrice;
    }

    public String getRemark() {
        return remark;
    }

    public String getDescription() {
        return description;
    }

    public String getPayTime() {
        return payTime;
    }

    public int getUserReview() {
        return userReview;
    }

    public String getReviewContent() {
        return reviewContent;
    }

    public List<HanderListResultEntity> getHanderListResult() {
        return handerListResult;
    }

    /**
     * 接单人
     */
    public static class HanderListResultEntity {

        private String headUrl;
        private String nickName;
        private String contact;
        private int handerReview;
        private int serverNum;

        public String getHeadUrl() {
            return headUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public String getContact() {
            return contact;
        }

        public int getHanderReview() {
            return handerReview;
        }

        public int getServerNum() {
            return serverNum;
        }
    }
}
