/*
 * Holds the reply to a drive-car help order with the same ten fields as HelpBuyResponseBean and
 * HelpBuyBean: amounts, balance, red-bag values, an order id and a notify URL. The class only
 * stores and returns values, and no field is computed from another. For instance, payPrice is
 * whatever was set, not amount minus disAmount. Accessors for amount and isRedBag come first, but
 * their order has no effect on behaviour.
 */
package com.beldetec.doafavour_user.http.bean.help;

public class HelpDriveCarBean {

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
    private int balance;
    private int isUseBalance;
    private int randomRed;
    private int redBag;
    /**
     * orderId and aliPayOrderNotifyUrl are the only String fields here; the sample above lists 0
     * for them, but unset they read as null, not "0".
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
