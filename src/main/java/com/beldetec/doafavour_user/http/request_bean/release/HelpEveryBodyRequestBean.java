/*
 * Mutable holder for a request with a single begin point: city, payment flags, a count, start
 * contact, address, float coordinates, a time type with time text, an amount and remarks. Callers
 * fill it through setters and read it through getters, with no checks or links between fields. It
 * implements Serializable, so every field is part of a serialized instance.
 */
package com.beldetec.doafavour_user.http.request_bean.release;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, the JVM computes one from the class shape, so any field
 * change breaks deserialization of instances written before it, raising InvalidClassException.
 */
public class HelpEveryBodyRequestBean implements Serializable {

    /**
     * cityId : 1
     * isPay : 1
     * redBag : 1
     * payType : 0
     * beginName :
     * beginPhone :
     * num : 0
     * description : ？？？？？？？？
     * beginAddress : 石家庄步步高
     * beginLng : 38.032496
     * beginLat : 114.550819
     * beginTimeType : 1
     * beginTime : 2018-06-04T10:00:00
     * amount : 66
     * remark :
     */

    private int cityId;
    /**
     * Every int field here defaults to 0, including beginTimeType, because no field has an
     * initializer.
     */
    private int isPay;
    private int redBag;
    private int payType;
    private String beginName;
    private String beginPhone;
    /**
     * num is stored as given with no lower or upper bound, so 0 and negative values pass through
     * unchanged.
     */
    private int num;
    private String description;
    private String beginAddress;
    /**
     * The floats keep about seven significant digits, so a coordinate such as 114.550819 is stored
     * as roughly 114.55082.
     */
    private float beginLng;
    private float beginLat;
    private int beginTimeType;
    /**
     * beginTime is kept as text and never parsed, so its format is whatever the caller supplies,
     * and it is null until set.
     */
    private String beginTime;
    private int amount;
    private String remark;
    /**
     * beginId does not appear in the sample above; it starts as null and is set and read like the
     * other Strings.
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

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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
