/*
 * Carries the reply to a help-buy order request: price figures, balance and red-bag values, the
 * order id and a notify URL, each as a plain field with a getter and setter. Only orderId and
 * aliPayOrderNotifyUrl are strings. The other eight values are ints, so two-state values such as
 * isUseBalance and isRedBag are not booleans and read as 0 when unset. HelpDriveCarBean and
 * HelpBuyBean declare the same ten fields, so a change to one reply shape may need the same change
 * in the others.
 */
package com.beldetec.doafavour_user.http.bean.help;

public class HelpBuyResponseBean {

    /**
     * amount : 123
     * disAmount : 123
     * balance : 123
     * isUseBalance : 123
     * randomRed : 123
     * redBag : 123
     * orderId : 123
     * payPrice : 123
     * aliPayOrderNotifyUrl : 123
     * isRedBag : 123
     */

    private int amount;  //原价
    private int disAmount;
    private int balance;  //余额
    private int isUseBalance;
    private int randomRed;
    private int redBag;
    /**
     * Held as text, so callers get the id as a String and need no number conversion.
     */
    private String orderId;
    private int payPrice;
    private String aliPayOrderNotifyUrl;
    private int isRedBag; //是否为红包支付

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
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

    public int getIsRedBag() {
        return isRedBag;
    }

    public void setIsRedBag(int isRedBag) {
        this.isRedBag = isRedBag;
    }
}
