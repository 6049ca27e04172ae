/*
 * Collects every field of a buy order: city, payment choice, redBag, goods description, weight,
 * amount, remark, and start and end points with contact and time settings. Only redBag and amount
 * have getters; every other field can only be written through its setter. Int and float fields are
 * always sent, while strings are sent only once set.
 */
package com.beldetec.doafavour_user.http.request_bean.release;

import java.io.Serializable;

/**
 * 帮买 release/helpBuy 的请求；随 PayActivity.start 传递。beginAddress 等未设时不发送
 */
public class HelpBuyRequestBean implements Serializable {

    private int cityId;
    private int isPay;
    private int payType;
    private int redBag;
    private String description;
    private int weight;
    private int amount;
    private String remark;
    private String beginAddress;
    /**
     * Coordinates are float and go out in Gson's decimal form. Unset ones are sent as 0.0 rather
     * than omitted, so a missing start point still sends 0.0 for beginLng and beginLat.
     */
    private float beginLng;
    private float beginLat;
    /**
     * endId is a string and, like the other strings, is dropped from the parameters while null.
     */
    private String endId;
    private String endAddress;
    private float endLng;
    private float endLat;
    private String endName;
    private String endPhone;
    /**
     * endTimeType is an int, so it is sent even when endTime is null.
     */
    private int endTimeType;
    private String endTime;

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getRedBag() {
        return redBag;
    }

    public void setRedBag(int redBag) {
        this.redBag = redBag;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setBeginAddress(String beginAddress) {
        this.beginAddress = beginAddress;
    }

    public void setBeginLng(float beginLng) {
        this.beginLng = beginLng;
    }

    public void setBeginLat(float beginLat) {
        this.beginLat = beginLat;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setEndLng(float endLng) {
        this.endLng = endLng;
    }

    public void setEndLat(float endLat) {
        this.endLat = endLat;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public void setEndPhone(String endPhone) {
        this.endPhone = endPhone;
    }

    public void setEndTimeType(int endTimeType) {
        this.endTimeType = endTimeType;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
