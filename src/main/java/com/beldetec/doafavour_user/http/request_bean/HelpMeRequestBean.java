/*
 * Mutable holder for one request's city, start contact, address, coordinates, payment flags,
 * amount and free text. Callers fill it through setters and read it through getters, and no method
 * checks a value or links one field to another. It implements Serializable with no transient
 * fields, so every field travels with a serialized instance.
 */
package com.beldetec.doafavour_user.http.request_bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding, removing
 * or retyping a field changes it, and instances serialized before the change then fail to
 * deserialize with InvalidClassException.
 */
public class HelpMeRequestBean implements Serializable  {


    /**
     * cityId : 1
     * beginName :
     * beginPhone :
     * amount : 50
     * isPay : 1
     * payType :0
     * description : 说明
     * beginAddress :
     * beginLng :
     * beginLat :
     * remark : 岗亭取钥匙
     */

    private int cityId;
    /**
     * String fields start as null and int fields as 0, so an unset int cannot be told apart from
     * an explicit 0.
     */
    private String beginName;
    private String beginPhone;
    private int amount;
    private int isPay;
    private int redBag;
    private int payType;
    private String description;
    private String beginAddress;
    /**
     * beginId is a String while cityId is an int, so an unset beginId reads as null and an unset
     * cityId as 0.
     */
    private String beginId;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public int getRedBag() {
        return redBag;
    }

    public void setRedBag(int redBag) {
        this.redBag = redBag;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * These fields follow the methods; Java lets fields be declared anywhere in a class, and with
     * no initializers their position has no effect.
     */
    private float beginLng;
    private float beginLat;
    private String remark;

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

    public String getBeginAddress() {
        return beginAddress;
    }

    public void setBeginAddress(String beginAddress) {
        this.beginAddress = beginAddress;
    }

    public float getBeginLng() {
        return beginLng;
    }

    /**
     * A float keeps about seven significant digits, so a coordinate such as 114.550819 is stored
     * as roughly 114.55082.
     */
    public void setBeginLng(float beginLng) {
        this.beginLng = beginLng;
    }

    public float getBeginLat() {
        return beginLat;
    }

    public void setBeginLat(float beginLat) {
        this.beginLat = beginLat;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getBeginId() {
        return beginId;
    }

    public void setBeginId(String beginId) {
        this.beginId = beginId;
    }
}
