/*
 * Mutable holder for a request with a begin point and an end point. Each point carries an address,
 * float coordinates, a contact name and phone, and an id. It also holds city, payment, expense,
 * driver, weight, amount and remark fields. Callers set and read each field through its own
 * accessor pair, and no method validates or derives a value. It is Serializable, so every field
 * goes into a serialized instance.
 */
package com.beldetec.doafavour_user.http.request_bean.release;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the JVM computes one from the class shape, so any field
 * change makes instances serialized earlier fail to deserialize with InvalidClassException.
 */
public class HelpSendRequestBean implements Serializable {

    /**
     * cityId : 1
     * redBag : 1
     * isPay : 1
     * expenseType: 0
     * payType :0
     * beginAddress : 甘肃省兰州市
     * beginLng : 36.072773
     * beginLat : 103.832730
     * description : 要求
     * beginName :
     * beginPhone :
     * beginTime : 2018-4-5 08:00
     * endAddress : 甘肃省会宁县
     * endLng : 36.072773
     * endLat : 103.832730
     * endName :
     * endPhone :
     * isExpense : 0
     * payprice : 10
     * amount : 50
     * remark : 急急急急急急急急急急
     * driver : 0
     */

    private int cityId;
    private int redBag;
    private int isPay;
    /**
     * expenseType, isExpense and payprice are independent ints; no method checks them against each
     * other, so each is sent exactly as set.
     */
    private int expenseType;
    private int payType;
    private String beginAddress;
    /**
     * The coordinates are floats, which keep about seven significant digits; a value such as
     * 36.072773 is stored as roughly 36.07277.
     */
    private float beginLng;
    private float beginLat;
    private String description;
    private String beginName;
    private String beginPhone;
    /**
     * beginTime is plain text and never parsed, and this class has no time-type field, so the time
     * is carried only as the caller's string.
     */
    private String beginTime;
    private String endAddress;
    private float endLng;
    private float endLat;
    private String endName;
    private String endPhone;
    private int isExpense;
    /**
     * payprice and amount are separate ints; neither setter changes the other, and both read as 0
     * until set.
     */
    private int payprice;
    private int amount;
    private String remark;
    /**
     * driver is an int that starts at 0 and has no range check.
     */
    private int driver;
    /**
     * beginId and endId are Strings that stay null until set, while cityId starts at 0.
     */
    private String beginId;
    private String endId;
    /**
     * weight is an int with no unit or bound defined here, so whole numbers only are held and any
     * value is stored as given.
     */
    private int weight;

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

    public int getExpenseType() {
        return expenseType;
    }

    public void setExpenseType(int expenseType) {
        this.expenseType = expenseType;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public int getDriver() {
        return driver;
    }

    public void setDriver(int driver) {
        this.driver = driver;
    }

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

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
