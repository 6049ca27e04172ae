/*
 * Holds a help-buy release reply with the same ten fields and types as HelpBuyResponseBean and
 * HelpDriveCarBean: price amounts, balance, red-bag values, an order id and a notify URL. Each
 * accessor only reads or writes its own field, so no total is derived here. Fields left out of a
 * reply keep Java defaults: 0 for ints and null for the two strings. The three classes are
 * separate types with no common parent, so code that handles one cannot take another without
 * conversion.
 */
package com.beldetec.doafavour_user.http.bean.release;

public class HelpBuyBean {

    /**
     * amount : 0
     * disAmount : 0
     * balance : 0
     * isUseBalance : 0
     * randomRed : 0
     * redBag : 0
     * orderId : 0
     * payPrice : 0
     * aliPayOrderNotifyUrl : 0
     * isRedBag : 0
     */

    private int amount;
    private int disAmount;
    private int balance;    //余额
    /**
     * isUseBalance and isRedBag are ints rather than booleans, and this class gives no meaning to
     * particular values.
     */
    private int isUseBalance;
    private int randomRed;
    private int redBag;
    private String orderId;
    private int payPrice;
    private String aliPayOrderNotifyUrl;
    private int isRedBag;   //是否为红包

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getIsRedBag() {
        return isRedBag;
    }

    public void setIsRedBag(int isRedBag) {
        this.isRedBag = isRedBag;
    }

    public int getDisAmount() {
        return disAmount;
    }

    public void setDisAmount(int disAmount) {
        this.disAmount = disAmount;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getIsUseBalance() {
        return isUseBalance;
    }

    public void setIsUseBalance(int isUseBalance) {
        this.isUseBalance = isUseBalance;
    }

    public int getRandomRed() {
        return randomRed;
    }

    public void setRandomRed(int randomRed) {
        this.randomRed = randomRed;
    }

    public int getRedBag() {
        return redBag;
    }

    public void setRedBag(int redBag) {
        this.redBag = redBag;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(int payPrice) {
        this.payPrice = payPrice;
    }

    public String getAliPayOrderNotifyUrl() {
        return aliPayOrderNotifyUrl;
    }

    public void setAliPayOrderNotifyUrl(String aliPayOrderNotifyUrl) {
        this.aliPayOrderNotifyUrl = aliPayOrderNotifyUrl;
    }
}
