/*
 * Mutable holder for a request with a begin point and an end point. The begin side has address,
 * coordinates, time type, time text and contact, while the end side has only address and
 * coordinates. City, payment flags, amount and remarks complete it. Getters and setters store and
 * return values with no checks, and as a Serializable class every field is carried in a serialized
 * instance.
 */
package com.beldetec.doafavour_user.http.request_bean.release;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding or
 * removing a field makes previously serialized instances fail with InvalidClassException.
 */
public class HelpSendGuestRequestBean implements Serializable {


    /**
     * cityId : 1
     * redBag : 1
     * isPay : 1
     * payType :0
     * beginAddress :
     * beginLng :
     * beginLat :
     * beginTimeType : 1
     * beginTime : 2018-06-01T16:08:00
     * beginName :
     * beginPhone :
     * endAddress :
     * endLng :
     * endLat :
     * amount : 50
     * remark :
     */

    private int cityId;
    /**
     * Every int field starts at 0 because none has an initializer, so an unset redBag, isPay or
     * payType cannot be told apart from an explicit 0.
     */
    private int redBag;
    private int isPay;
    private int payType;
    private String beginAddress;
    /**
     * The coordinates are floats, keeping about seven significant digits; for example, 103.832730
     * becomes roughly 103.83273.
     */
    private float beginLng;
    private float beginLat;
    private int beginTimeType;
    /**
     * beginTime is plain text and never parsed; beginTimeType beside it is an independent int, and
     * neither setter reads the other.
     */
    private String beginTime;
    private String beginName;
    private String beginPhone;
    /**
     * The end side has no name, phone or id fields, only an address and two coordinates, which
     * start as null and 0.0f until set.
     */
    private String endAddress;
    private float endLng;
    private float endLat;
    /**
     * amount is an int with no range check, so any value, including a negative one, is stored as
     * given.
     */
    private int amount;
    private String remark;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getRedBag() {
        return redBag;
    }

    public void setRedBag(int redBag) {
        this.redBag = redBag;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getBeginAddress() {
        return beginAddress;
    }

    public void setBeginAddress(String beginAddress) {
        this.beginAddress = beginAddress;
    }

    public float getBeginLng() {
        return beginLng;
    }

    public void setBeginLng(float beginLng) {
        this.beginLng = beginLng;
    }

    public float getBeginLat() {
        return beginLat;
    }

    public void setBeginLat(float beginLat) {
        this.beginLat = beginLat;
    }

    public int getBeginTimeType() {
        return beginTimeType;
    }

    public void setBeginTimeType(int beginTimeType) {
        this.beginTimeType = beginTimeType;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getBeginName() {
        return beginName;
    }

    public void setBeginName(String beginName) {
        this.beginName = beginName;
    }

    public String getBeginPhone() {
        return beginPhone;
    }

    public void setBeginPhone(String beginPhone) {
        this.beginPhone = beginPhone;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public float getEndLng() {
        return endLng;
    }

    public void setEndLng(float endLng) {
        this.endLng = endLng;
    }

    public float getEndLat() {
        return endLat;
    }

    public void setEndLat(float endLat) {
        this.endLat = endLat;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
