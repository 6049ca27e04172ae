/*
 * Mutable container for a request with a begin point and an end point. Each point has an id,
 * contact name and phone, a time type and time text, an address and float coordinates. Car, store,
 * return-address, expense, payment, amount and hour fields sit beside them. Callers fill it
 * through setters and read it through getters, and no method checks values or derives one field
 * from another. It is Serializable, so every field is carried in a serialized instance, including
 * the two time-type defaults.
 */
package com.beldetec.doafavour_user.http.request_bean.help;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the fields and methods; changing
 * them makes instances serialized earlier fail to deserialize with InvalidClassException.
 */
public class HelpDriveCarRequestBean implements Serializable {

    /**
     * isPay : 1
     * payType : 0
     * description : 需要描述
     * beginName :
     * beginPhone :
     * beginTimeType : 1
     * beginTime :
     * beginAddress :
     * beginLng :
     * beginLat :
     * remark : 发改委
     */

    private int isPay;
    /**
     * The sample above lists only some fields; carType, store, the end group, backAddress,
     * isExpense, payprice, hour and expenseType are set and read in the same plain way.
     */
    private int redBag;
    private int payType;
    private String description;
    private String store;
    private int carType;
    /**
     * beginId and endId are Strings and start as null, while cityId is an int and starts at 0.
     */
    private String beginId;
    private String endId;
    private String beginName;
    private String beginPhone;
    /**
     * beginTimeType is the only begin field with an initializer, so a new instance reports 1
     * rather than 0 until setBeginTimeType runs. On Java deserialization the stored value is used
     * instead, because this class's initializers do not run then.
     */
    private int beginTimeType = 1;
    /**
     * beginTime is plain text with no parsing, so its format is whatever the caller supplies, and
     * it stays null even though beginTimeType already reads 1.
     */
    private String beginTime;
    private String beginAddress;
    /**
     * The coordinates are floats, which keep about seven significant digits; for example,
     * 38.032496 is held as roughly 38.0325.
     */
    private float beginLng;
    private float beginLat;
    private int cityId;
    private String endName;
    private String endPhone;
    /**
     * endTimeType also starts at 1, so an end time type left unset reads as 1 while endTime itself
     * stays null.
     */
    private int endTimeType = 1;
    private String endTime;
    private String endAddress;
    private float endLng;
    private float endLat;
    /**
     * backAddressType and backAddress are separate fields; setting one leaves the other unchanged,
     * and nothing here keeps them consistent.
     */
    private int backAddressType;
    private String backAddress;
    /**
     * isExpense, payprice and amount are independent ints; no method here computes one from
     * another, so each holds exactly what its setter was given.
     */
    private int isExpense;
    private int payprice;
    private int amount;
    private String remark;
    /**
     * hour and expenseType have no range checks, so any int, including a negative one, is stored
     * as given.
     */
    private int hour;
    private int expenseType;

    public String getBeginId() {
        return beginId;
    }

    public void setBeginId(String beginId) {
        this.beginId = beginId;
    }

    public String getEndId() {
        return endId;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getExpenseType() {
        return expenseType;
    }

    public void setExpenseType(int expenseType) {
        this.expenseType = expenseType;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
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

    public String getEndName() {
        return endName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public String getEndPhone() {
        return endPhone;
    }

    public void setEndPhone(String endPhone) {
        this.endPhone = endPhone;
    }

    public int getEndTimeType() {
        return endTimeType;
    }

    /**
     * Replaces the initial 1; a 0 passed here is stored and returned unchanged by getEndTimeType.
     */
    public void setEndTimeType(int endTimeType) {
        this.endTimeType = endTimeType;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getBackAddressType() {
        return backAddressType;
    }

    public void setBackAddressType(int backAddressType) {
        this.backAddressType = backAddressType;
    }

    public String getBackAddress() {
        return backAddress;
    }

    public void setBackAddress(String backAddress) {
        this.backAddress = backAddress;
    }

    public int getIsExpense() {
        return isExpense;
    }

    public void setIsExpense(int isExpense) {
        this.isExpense = isExpense;
    }

    public int getPayprice() {
        return payprice;
    }

    public void setPayprice(int payprice) {
        this.payprice = payprice;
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
